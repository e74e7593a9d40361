/*
 * Lists the user's orders and switches between completed and cancelled views. onCreate reads the
 * session from "login_session", wires the chip bar, and routes the back icon and the Completed and
 * Cancelled tabs through this activity's onClick before the first getOrderHistory load.
 * getOrderHistory and getCancelOrderHistory follow the same path: check connectivity, hide the
 * empty text, show the progress bar, run a GET on a background AsyncTask, then pass the body on
 * the main thread to onTaskCompleted or onCancelTaskCompleted. Both handlers refill the shared
 * orderModelList from "data" and attach a new OrderHistoryAdapter, so whichever response is
 * handled last decides what the list shows.
 */
package com.jalbetec.viruser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.adapter.OrderHistoryAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.OrderModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick handles only menuHamberBack, txtCompleted and txtCancelled. Clicks on any other view do
 * nothing.
 */
public class OrderHistoryActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    TextView txtViewName;
    ImageView menuHamberBack;
    /**
     * These are set in onCreate only when the session stores a user_id. Otherwise all five stay
     * null, and both request URLs then end in the text "null".
     */
    String userName,userEmail,authToken,profilePic,user_id;
    ChipNavigationBar navigationView;
    TextView txtCompleted,txtCancelled,txtNotFound;
    /**
     * OTask and VIRTask are both 1. The requests pass VIRTask while the handlers test for OTask,
     * so the check always passes.
     */
    final int OTask = 1;
    final int VIRTask = 1;
    RecyclerView order_recycler_view;
    private OrderHistoryAdapter orderHistoryAdapter;
    /**
     * Both handlers share this list. Each successful response clears it and refills it with that
     * request's orders.
     */
    private List<OrderModel> orderModelList = new ArrayList<>();
    ProgressBar simpleProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText(R.string.orderhistroy);

        menuHamberBack= findViewById(R.id.menuHamberBack);
        // The back icon is dispatched through onClick, where it is matched by reference.
        menuHamberBack.setOnClickListener(this);

        navigationView = findViewById(R.id.menu);
        navigationView.setItemSelected(R.id.navigation_profile,true);
        // Opens the screen for the chosen tab and then finishes this activity. An id outside the
        // four branches still finishes it without opening anything.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                if (i == R.id.navigation_home) {
                    Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
                    startActivity(intent);
                }
                else if (i == R.id.navigation_cart) {
                    Intent intent = new Intent(getApplicationContext(),CartActivity.class);
                    startActivity(intent);
                }
                else if (i == R.id.navigation_profile) {
                    Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                    startActivity(intent);

                }
                else if (i == R.id.navigation_shop) {
                    Intent intent = new Intent(getApplicationContext(),ShopActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        // The two tabs differ only in their styling and in which endpoint is fetched. Both load
        // into the same list and recycler view.
        txtCompleted = findViewById(R.id.txtCompleted);
        txtCancelled = findViewById(R.id.txtCancelled);

        txtCompleted.setOnClickListener(this);
        txtCancelled.setOnClickListener(this);

        order_recycler_view = findViewById(R.id.order_recycler_view);
        order_recycler_view.setHasFixedSize(true);
        // A grid with a single column lays the order rows out as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(),1);
        order_recycler_view.setLayoutManager(manager);


        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("login_session", Context.MODE_PRIVATE);
        if(sharedpreferences.getString("user_id",null) != null){
            user_id = sharedpreferences.getString("user_id",null);
            authToken=sharedpreferences.getString("access_token",null);
            profilePic = sharedpreferences.getString("avatar_original",null);
            userName = sharedpreferences.getString("name",null);
            userEmail = sharedpreferences.getString("email",null);
        }

        // simpleProgressBar and txtNotFound must be looked up before the getOrderHistory call
        // below, because that method sets their visibility right away.
        simpleProgressBar=findViewById(R.id.simpleProgressBar); // initiate the progress bar
        txtNotFound = findViewById(R.id.txtNotFound);

        // The first load fetches the completed orders. onCreate does not change the styling of
        // either tab itself.
        try {
            getOrderHistory();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    int getContentViewId() {
        return R.layout.activity_order_history;
    }

    int getNavigationMenuItemId() {
        return R.id.navigation_profile;
    }

    @Override
    public void onClick(View v) {
        if(v == menuHamberBack){
            // The back icon leaves through the normal back handling, and finish then ends the
            // activity.
            onBackPressed();
            finish();
        }else if(v == txtCancelled){
            // A red background with white text marks the active tab. The other tab is reset to
            // white with black text before the fetch starts.
            txtCancelled.setBackgroundResource(R.drawable.btn_round_red);
            txtCancelled.setTextColor(Color.parseColor("#ffffff"));
            txtCompleted.setBackgroundResource(R.drawable.white_background_round);
            txtCompleted.setTextColor(Color.parseColor("#000000"));
            try {
                getCancelOrderHistory();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(v == txtCompleted){
            // Mirrors the Cancelled branch with the roles of the two tabs swapped, then reloads
            // the completed orders.
            txtCompleted.setBackgroundResource(R.drawable.btn_round_red);
            txtCompleted.setTextColor(Color.parseColor("#ffffff"));
            txtCancelled.setBackgroundResource(R.drawable.white_background_round);
            txtCancelled.setTextColor(Color.parseColor("#000000"));

            try {
                getOrderHistory();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When offline, a toast is shown and the progress bar, empty text and current list are left as
     * they were.
     */
    private void getOrderHistory() throws IOException, JSONException {

        if(!Utils.isNetworkAvailable(OrderHistoryActivity.this)){
            Toast.makeText(OrderHistoryActivity.this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress bar is hidden again in the two status branches of onTaskCompleted, or with
        // a toast when the response fails to parse.
        txtNotFound.setVisibility(View.GONE);
        simpleProgressBar.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result;
                try {
                    // The user id is appended straight to the path. A null id becomes the text
                    // "null".
                    HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/order/find/"+user_id);

                    request.withHeaders(authToken);
                    result = request.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // On failure the exception text replaces the response body. Text that is not a
                    // JSON object makes parsing fail, so the list is not refilled.
                    result = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                // VIRTask equals OTask, so onTaskCompleted accepts this result.
                onTaskCompleted(result, VIRTask);
            }
        }.execute();
    }

    private void onTaskCompleted(String response, int task) {
        Log.d("responsejson",response);
        if (task == OTask) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Any other status shows the not-found text and hides the list. For example,
                // {"status":"false"} hides both the progress bar and the recycler view.
                if (jsonObject.getString("status").equals("true")) {
                    txtNotFound.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    order_recycler_view.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // The adapter is built around the shared list before it is cleared. It is
                    // attached only after the loop has added every row.
                    orderHistoryAdapter = new OrderHistoryAdapter(orderModelList);
                    orderModelList.clear();
                    // Every element must carry all seven keys. A missing key throws a
                    // JSONException that leaves the loop with some rows added; the catch hides the
                    // progress bar and shows the toast, and the new adapter is never attached.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        OrderModel orderModel = new OrderModel(""+jsonObject1.getString("order_id"),""+jsonObject1.getString("product_name"),""+jsonObject1.getString("featured_img"),""+jsonObject1.getString("address"),""+jsonObject1.getString("order_date"),""+jsonObject1.getString("code"),""+jsonObject1.getString("description"));
                        orderModelList.add(orderModel);
                    }
                    order_recycler_view.setAdapter(orderHistoryAdapter);

                }else{
                    txtNotFound.setVisibility(View.VISIBLE);
                    simpleProgressBar.setVisibility(View.GONE);
                    order_recycler_view.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Follows the same steps as getOrderHistory against the cancel endpoint, and hands the result
     * to onCancelTaskCompleted.
     */
    private void getCancelOrderHistory() throws IOException, JSONException {

        if(!Utils.isNetworkAvailable(OrderHistoryActivity.this)){
            Toast.makeText(OrderHistoryActivity.this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        txtNotFound.setVisibility(View.GONE);
        simpleProgressBar.setVisibility(View.VISIBLE);

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result;
                try {
                    HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/order/cancel/"+user_id);

                    request.withHeaders(authToken);
                    result = request.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // On failure the exception text replaces the response body, and parsing it
                    // in onCancelTaskCompleted fails.
                    result = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onCancelTaskCompleted(result, VIRTask);
            }
        }.execute();
    }

    /**
     * Matches onTaskCompleted step for step. Both write to orderModelList, so if a completed and a
     * cancelled request overlap, the response handled last fills the list.
     */
    private void onCancelTaskCompleted(String response, int task) {
        Log.d("responsejson",response);
        if (task == OTask) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.getString("status").equals("true")) {
                    txtNotFound.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    order_recycler_view.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    orderHistoryAdapter = new OrderHistoryAdapter(orderModelList);
                    orderModelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        OrderModel orderModel = new OrderModel(""+jsonObject1.getString("order_id"),""+jsonObject1.getString("product_name"),""+jsonObject1.getString("featured_img"),""+jsonObject1.getString("address"),""+jsonObject1.getString("order_date"),""+jsonObject1.getString("code"),""+jsonObject1.getString("description"));
                        orderModelList.add(orderModel);
                    }
                    order_recycler_view.setAdapter(orderHistoryAdapter);

                }else{
                    // A status other than "true" shows the not-found text in place of the
                    // cancelled list.
                    txtNotFound.setVisibility(View.VISIBLE);
                    simpleProgressBar.setVisibility(View.GONE);
                    order_recycler_view.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateNavigationBarState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 for both animations suppresses the transition animation while this activity is
        // leaving.
        overridePendingTransition(0, 0);
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returns true at once so the item counts as handled. The chosen screen is started, and
        // this one finished, 100 ms later on navigationView's message queue.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                } else if (itemId == R.id.navigation_cart) {
                    Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                    startActivity(intent);
                } else if (itemId == R.id.navigation_profile) {
                    Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                    startActivity(intent);

                } else if (itemId == R.id.navigation_shop) {
                    Intent intent = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        },100);
        return true;
    }
    /**
     * The body is empty, so the call from updateNavigationBarState in onStart has no visible
     * effect.
     */
    void selectBottomNavigationBarItem(int itemId) {}

    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }
}
