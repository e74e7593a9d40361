/*
 * Shows a one-column list of shops fetched from the server, with a search box that filters it and
 * a chip bar and back button that switch to other screens. onResume calls getShopList, which
 * checks the network, shows the progress bar and runs a background GET. The body comes back on the
 * main thread to onShopListTaskCompleted, which parses the JSON, refills shopModelList, attaches a
 * new ShopAdapter and hooks the search box up to filter. shopModelList is the full list that
 * parsing, filter and the short-input reset all share, so filter narrows only what the last
 * successful response produced.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.adapter.ShopAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.ShopModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Bottom chip bar; its listener registered in onCreate switches screens.
     */
    ChipNavigationBar navigationView;


    RecyclerView shop_recycler_view;
    /**
     * Request code handed from the fetch to onShopListTaskCompleted, where it is the only case
     * handled.
     */
    final int STask = 1;
    TextView txtViewName;
    RelativeLayout MenuButtonBlacknew;
    LinearLayout MainToolbarLayout;
    ImageView menuHamber;
    EditText editsearch;
    private ShopAdapter shopAdapter;
    /**
     * Full list of parsed shops. It is created in the constructor, so it is never null, and it is
     * cleared and refilled on each successful response before filter reads it.
     */
    private List<ShopModel> shopModelList;
    TextView txtNotFound;
    ProgressBar simpleProgressBar;
    LinearLayout lnrLayout;
    ScrollView scrollBar;
    public ShopActivity() {
        shopModelList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        shop_recycler_view = findViewById(R.id.shop_recycler_view);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the items do not force it to re-measure itself.
        shop_recycler_view.setHasFixedSize(true);

        // A span count of 1 gives a single column, so the grid behaves as a plain vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        shop_recycler_view.setLayoutManager(mLayoutManager);

        MainToolbarLayout = findViewById(R.id.MainToolbarLayout);
        // The toolbar stays hidden until the first server response has been parsed in
        // onShopListTaskCompleted.
        MainToolbarLayout.setVisibility(View.GONE);

        navigationView = findViewById(R.id.menu);

        // The shop chip is marked selected before the listener below is attached, so this initial
        // selection reaches none of this activity's handlers.
        navigationView.setItemSelected(R.id.navigation_shop, true);

        // Every branch starts an activity and finish runs afterwards in all cases, so an unknown
        // id just closes this screen. Picking the shop chip opens a fresh ShopActivity in place of
        // this one.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {

                if (id == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                } else if (id == R.id.navigation_cart) {

                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                } else if (id == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                } else if (id == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        });
        editsearch = findViewById(R.id.editsearch);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        lnrLayout = findViewById(R.id.lnrLayout);
        txtNotFound = findViewById(R.id.txtNotFound);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("My Shop");
        // INVISIBLE hides the title but keeps its space in the layout, unlike GONE.
        txtViewName.setVisibility(View.INVISIBLE);
        MenuButtonBlacknew = findViewById(R.id.MenuButtonBlacknew);

        txtViewName.setTextColor(Color.parseColor("#FA4248"));

        // Opens home and finishes, so this screen is not left on the back stack.
        MenuButtonBlacknew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShopActivity.this, HomeActivity.class));
                finish();
            }
        });
    }

    /**
     * The fetch runs in onResume, so the list reloads every time the screen comes back to the
     * front, not only when it is first created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            getShopList();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network it shows a toast and returns before touching any view, so the list,
     * progress bar and not-found text keep their previous state.
     */
    private void getShopList() throws IOException, JSONException {
        boolean bNetworkStatus = Utils.isNetworkAvailable(getApplicationContext());
        if (!bNetworkStatus) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // Hides the list and the not-found text so only the progress bar shows while the
            // request runs.
            lnrLayout.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.VISIBLE);
            txtNotFound.setVisibility(View.GONE);
            // doInBackground runs the network call off the main thread; onPostExecute runs on the
            // main thread, where the views may be changed.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String str = null;
                    try {
                        String url = "http://api.example/api/v1/shops";
                        str = new HttpRequest(url).prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        // On failure the exception text is returned in place of the body. It
                        // fails JSON parsing below, which hides the progress bar and shows a
                        // toast.
                        str = e.toString();
                    }
                    return str;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onShopListTaskCompleted(result, STask);
                }
            }.execute();
        }
    }

    /**
     * Only request code STask is handled. Other codes are ignored.
     */
    private void onShopListTaskCompleted(String s, int requestCode) {
        switch (requestCode) {
            case STask:
                try {
                    // A body that is not a JSON object throws here and goes to the catch block, so
                    // the progress bar is hidden, a toast is shown and the toolbar stays hidden.
                    JSONObject object = new JSONObject(s);
                    simpleProgressBar.setVisibility(View.GONE);
                    // The toolbar is shown for any parsed response, whether or not it reports
                    // success.
                    MainToolbarLayout.setVisibility(View.VISIBLE);
                    // success is compared as text; any other value, such as "false", leads to the
                    // not-found branch.
                    if (object.getString("success").equals("true")) {
                        lnrLayout.setVisibility(View.VISIBLE);
                        txtNotFound.setVisibility(View.GONE);
                        // getJSONArray throws when "data" is missing or not an array, which goes
                        // to the catch block.
                        JSONArray jsonArray = object.getJSONArray("data");
                        // The new adapter is handed shopModelList itself, which is cleared and
                        // refilled just after.
                        shopAdapter = new ShopAdapter(shopModelList);
                        shopModelList.clear();
                        // getString throws JSONException when an entry lacks a key, which aborts
                        // the whole loop. Shops added before that stay in shopModelList, but the
                        // adapter is never attached.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // Entries whose name is the text "null" or a single dot are skipped.
                            // For example, entries named "A", "." and "B" give two shops.
                            if (jsonObject.getString("name").equals(null) || jsonObject.getString("name").equals("null") || jsonObject.getString("name").equals(".")) {

                            } else {

                                // A description of "null" is stored as a single space; every other
                                // field is built the same way in both branches.
                                if (jsonObject.getString("description").equals(null) || jsonObject.getString("description").equals("null")) {
                                    ShopModel shopDefaultObject = new ShopModel("" + jsonObject.getString("id"),

                                            "" + jsonObject.getString("name"),
                                            "" + jsonObject.getString("logo"),
                                            "" + jsonObject.getString("address"),
                                            "",
                                            "",
                                            " ",
                                            "ShopActivity",
                                            "" + jsonObject.getString("seller_id"),
                                            ""
                                    );
                                    shopModelList.add(shopDefaultObject);
                                } else {
                                    ShopModel shopObject = new ShopModel("" + jsonObject.getString("id"),

                                            "" + jsonObject.getString("name"),
                                            "" + jsonObject.getString("logo"),
                                            "" + jsonObject.getString("address"),
                                            "",
                                            "",
                                            "" + jsonObject.getString("description"),
                                            "ShopActivity",
                                            "" + jsonObject.getString("seller_id"),
                                            ""
                                    );
                                    shopModelList.add(shopObject);
                                }

                            }
                        }

                        // attach the adapter to the list
                        shop_recycler_view.setAdapter(shopAdapter);

                        // add text change listener to filter the items on the basis of input
                        editsearch.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                                // Filtering starts at two characters. For example, "a" shows the
                                // full list and "ab" filters it. Shorter input hands the adapter
                                // the full list again.
                                if (editsearch.getText().toString().length() >= 2) {
                                    // filter your list from your input
                                    filter(s.toString());
                                } else {
                                    shopAdapter.filterAdapter(shopModelList);
                                }
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }
                        });
                    } else {
                        // On a non-success response the list is hidden and the not-found text
                        // shown; shopModelList and the adapter keep what the previous response
                        // left.
                        lnrLayout.setVisibility(View.GONE);
                        txtNotFound.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    simpleProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
        }
    }

    /**
     * Builds a new list from the full shopModelList on every call, so deleting characters widens
     * the results again. The name is matched case-insensitively and the address case-sensitively:
     * "main" matches a shop named "MAIN MARKET", but an address "Main Road" is matched only by
     * "Main".
     */
    private void filter(String text) {

        //new array list that will hold the filtered data
        List<ShopModel> filteredShops = new ArrayList<>();
        //looping through existing elements
        for (ShopModel shop : shopModelList) {
            //if the existing elements contains the search input
            if (shop.getShopName().toLowerCase().contains(text.toLowerCase()) || shop.getAddress().contains(text)) {
                //adding the element to filtered list
                filteredShops.add(shop);
            }
        }
        //calling a method of the adapter class and passing the filtered list
        shopAdapter.filterAdapter(filteredShops);
    }

    /**
     * onStart runs before onResume, so this update happens before the list is fetched.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Looks up this screen's menu id, navigation_shop, and passes it to
        // selectBottomNavigationBarItem.
        updateNavigationBarState();
    }

    void selectBottomNavigationBarItem(int itemId) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero for both animations, so leaving this screen shows no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Switches screens after a 100 ms delay, using the same branches as the chip listener, and
        // finish always runs.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = item.getItemId();
                if (id == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                } else if (id == R.id.navigation_cart) {

                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                } else if (id == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                } else if (id == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        }, 100);

        // Returning true marks the item as handled so it is shown as selected.
        return true;
    }


    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }

    int getContentViewId() {
        return R.layout.activity_shop;
    }

    int getNavigationMenuItemId() {
        return R.id.navigation_shop;
    }

}
