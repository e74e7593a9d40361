/*
 * Takes the search text from the "Key" extra, fetches matching products with a GET on a background
 * thread and fills a one-column RecyclerView with SearchModel rows through SearchAdapater. While
 * the request runs only the progress bar is shown; onTaskCompleted then shows the list, the
 * not-found text, or a failure toast when the reply is not JSON. searchModelList is filled by the
 * parse loop, handed to the adapter and cleared each time a reply is handled.
 */
package com.jalbetec.viruser;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.adapter.SearchAdapater;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.SearchModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search results for the text Home passes under the "Key" extra, drawn by SearchAdapater.
 */
public class SearchListActivity extends AppCompatActivity {

    RecyclerView search_recycler_view;
    TextView txtViewName, txtNotFound;
    ImageView menuHamberBack;
    ProgressBar simpleProgressBar;
    String key;
    /**
     * The same list instance is given to the adapter, so it is cleared and refilled rather than
     * replaced.
     */
    private List<SearchModel> searchModelList = new ArrayList<>();
    private SearchAdapater searchAdapater;
    /**
     * Task id passed to onTaskCompleted; this screen sends only this one request.
     */
    final int STask = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing "Key" give an empty search text, which is still sent as
        // "key=".
        if (extras == null || extras.getString("Key") == null) {
            key = "";
        } else {
            key = extras.getString("Key");
        }

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Search");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        menuHamberBack = findViewById(R.id.menuHamberBack);
        menuHamberBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon just closes this screen, returning to the one that opened it.
                finish();
            }
        });
        txtNotFound = findViewById(R.id.txtNotFound);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        search_recycler_view = findViewById(R.id.search_recycler_view);
        // Tells the RecyclerView that item changes don't change its own size, so it can skip a
        // full relayout.
        search_recycler_view.setHasFixedSize(true);
        // A grid with one span lays rows out as a single column.
        search_recycler_view.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));

        getSearchList();
    }

    private void getSearchList() {
        // When offline this toast is all that happens; none of the visibility changes below are
        // made.
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both outcomes are hidden first, so only the progress bar shows while loading.
        search_recycler_view.setVisibility(View.GONE);
        txtNotFound.setVisibility(View.GONE);
        simpleProgressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String str;
                try {
                    // The text is URL-encoded, so "red shoes" is sent as "red+shoes" and a "&" as
                    // "%26", keeping it inside the key parameter.
                    str = new HttpRequest("http://beta.shop.example/api/v1/products/search?key=" + URLEncoder.encode(key, "UTF-8"))
                            .prepare(HttpRequest.Method.GET)
                            .sendAndReadString();
                } catch (Exception e) {
                    // Failure text is returned as the reply; it is not JSON, so onTaskCompleted
                    // ends in its catch and shows the failure toast.
                    str = e.toString();
                }
                return str;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onTaskCompleted(result, STask);
            }
        }.execute();
    }

    private void onTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                // Parsing comes before hiding the progress bar, which is why the catch hides it as
                // well.
                JSONObject jsonObject = new JSONObject(response);
                simpleProgressBar.setVisibility(View.GONE);
                // Cleared before the "success" check, so a reply without success leaves the list
                // empty and shows the not-found text.
                searchModelList.clear();
                if (jsonObject.getString("success").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // A missing key throws JSONException mid-loop; rows added so far stay in
                        // the list, but the catch shows only the toast, with neither the list nor
                        // the not-found text.
                        searchModelList.add(new SearchModel("" + obj.getString("product_id"),
                                "" + obj.getString("product_name"),
                                "" + obj.getString("description"),
                                "" + obj.getString("image"),
                                "" + obj.getString("shop_id"),
                                "" + obj.getString("shop_name"),
                                "" + obj.getString("seller_id")));
                    }
                }
                // Empty when success is not "true" or when "data" has no elements.
                if (searchModelList.isEmpty()) {
                    txtNotFound.setVisibility(View.VISIBLE);
                } else {
                    // A new adapter is made for each reply over the same list instance.
                    searchAdapater = new SearchAdapater(searchModelList);
                    search_recycler_view.setAdapter(searchAdapater);
                    search_recycler_view.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
