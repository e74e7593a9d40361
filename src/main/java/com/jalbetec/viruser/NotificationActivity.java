/*
 * Shows the signed-in user's notifications. onCreate reads the session from the "login_session"
 * preferences, sets up the back button and the bottom chip bar, then calls getNotification. That
 * method checks connectivity, fetches the user's notification endpoint on a background AsyncTask,
 * and passes the body on the main thread to onNotificationTaskCompleted. The handler merges order
 * rows from "data" and general rows from "notification" into notificationModelList, which backs a
 * NotificationAdapter on the recycler view. Choosing a tab on the chip bar, or the delayed
 * bottom-navigation callback, opens the chosen screen and finishes this one.
 */
package com.jalbetec.viruser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.adapter.NotificationAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.NotificationModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    TextView txtViewName;
    ScrollView scrllVoew;
    ImageView menuHamberBack;
    /**
     * These are filled in onCreate only when the session stores a user_id. Otherwise all five stay
     * null, and string concatenation then puts the text "null" at the end of the request URL.
     */
    String userName,userEmail,authToken,profilePic,user_id;
    ChipNavigationBar navigationView;
    RecyclerView notification_recycler_view;
    private NotificationAdapter notificationAdapter;
    /**
     * OTask and VIRTask both equal 1, so a completion handler's check against OTask accepts either
     * value.
     */
    final int OTask = 1;
    final int VIRTask = 1;
    TextView txtNewNotification;
    ProgressBar simpleProgressBar;
    /**
     * This list is cleared and refilled on each successful response, and each new adapter is built
     * around it.
     */
    private List<NotificationModel> notificationModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // getSupportActionBar returns null when the theme supplies no action bar, so this line
        // depends on the activity theme providing one.
        getSupportActionBar().hide();
        // The default night mode is set for the whole process, not just this screen, so every
        // later activity also uses the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText(R.string.notification1);

        menuHamberBack= findViewById(R.id.menuHamberBack);
        menuHamberBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Session values are read once here. A later login change is picked up only when the
        // activity is created again.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("login_session", Context.MODE_PRIVATE);
        if(sharedpreferences.getString("user_id",null) != null){
            user_id = sharedpreferences.getString("user_id",null);
            authToken=sharedpreferences.getString("access_token",null);
            profilePic = sharedpreferences.getString("avatar_original",null);
            userName = sharedpreferences.getString("name",null);
            userEmail = sharedpreferences.getString("email",null);
        }


        navigationView = findViewById(R.id.menu);
        // This marks profile as the current tab before the listener below is attached.
        navigationView.setItemSelected(R.id.navigation_profile,true);
        // Opens the screen for the chosen tab, then finishes this activity. An id outside the four
        // branches still finishes it without opening anything.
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

        txtNewNotification = findViewById(R.id.txtNewNotification);

        notification_recycler_view = findViewById(R.id.notification_recycler_view);
        notification_recycler_view.setHasFixedSize(true);
        // A grid with a single column lays the rows out as a vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),1);
        notification_recycler_view.setLayoutManager(layoutManager);

        // txtNewNotification starts hidden, and the response handler only ever sets it to GONE
        // again.
        txtNewNotification.setVisibility(View.GONE);
        // getNotification declares IOException and JSONException, but its network and parsing work
        // runs inside the AsyncTask. These catches only print stack traces.
        try {
            getNotification();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    int getContentViewId() {
        return R.layout.activity_notification;
    }

    int getNavigationMenuItemId() {
        return R.id.navigation_profile;
    }

    /**
     * When offline, the only effect is a toast. Otherwise the request runs in doInBackground, and
     * onPostExecute delivers the result on the main thread, where the handler may touch views.
     */
    private void getNotification() throws IOException, JSONException {

        if(!Utils.isNetworkAvailable(NotificationActivity.this)){
            Toast.makeText(NotificationActivity.this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result;
                try {
                    HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/order/notification/"+user_id);

                    request.withHeaders(authToken);
                    result = request.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // Any failure turns the exception's text into the result. That text is not a
                    // JSON object, so the handler's parse fails and the request-failed toast is
                    // shown.
                    result = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                // Passing OTask lets the handler's task check pass.
                onNotificationTaskCompleted(result, OTask);
            }
        }.execute();
    }

    /**
     * Rebuilds the list from the response. Only OTask is handled. A JSONException, including one
     * from a failed request or a missing key, is printed and toasted, and the remaining steps are
     * skipped.
     */
    private void onNotificationTaskCompleted(String response, int task) {
        Log.d("responsejson",response);
        if (task == OTask) {
            try {
                JSONObject jsonObject = new JSONObject(response);

                // Only a "status" whose string form is "true" refreshes the screen. Any other
                // value leaves the list and views unchanged.
                if (jsonObject.getString("status").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    JSONArray jsonArray1 = jsonObject.getJSONArray("notification");
                    // The adapter receives the list before it is cleared and filled. It is
                    // attached to the recycler view only after the rows have been added.
                    notificationAdapter = new NotificationAdapter(notificationModelList);
                    notificationModelList.clear();
                    if (!jsonObject.getString("order_count").equals(0)||jsonObject.getString("order_count") != "0") {
                        txtNewNotification.setVisibility(View.GONE);
                    }
                    // An empty "data" array shows the not-found text here, but the block below
                    // hides it again when "notification" has entries.
                    if(jsonArray.length() == 0) {
                        TextView txtNotFound = findViewById(R.id.txtNotFound);
                        txtNotFound.setVisibility(View.VISIBLE);
                        txtNotFound.setText("No Notification");
                    }else{
                        notification_recycler_view.setVisibility(View.VISIBLE);
                        TextView txtNotFound = findViewById(R.id.txtNotFound);
                        txtNotFound.setVisibility(View.GONE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            NotificationModel notificationModel = new NotificationModel(""+jsonObject1.getString("order_id"),""+jsonObject1.getString("featured_img"),""+jsonObject1.getString("description"),""+jsonObject1.getString("product_name"),""+jsonObject1.getString("viewed"));
                            notificationModelList.add(notificationModel);
                        }
                        notification_recycler_view.setAdapter(notificationAdapter);

                    }

                    // This block runs after the order rows, so its branch sets the final
                    // visibility and text of txtNotFound, shown only when both lists are empty.
                    if(jsonArray1.length()== 0 && jsonArray.length() == 0) {
                        TextView txtNotFound = findViewById(R.id.txtNotFound);
                        txtNotFound.setVisibility(View.VISIBLE);
                        txtNotFound.setText("No Notification");
                    }else{
                        notification_recycler_view.setVisibility(View.VISIBLE);
                        TextView txtNotFound = findViewById(R.id.txtNotFound);
                        txtNotFound.setVisibility(View.GONE);

                        // Example: 2 rows in "data" and 3 in "notification" leave five items, with
                        // the two orders first. General rows get an empty image and a viewed value
                        // of "NO".
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                            NotificationModel notificationModel = new NotificationModel(""+jsonObject1.getString("id"),"",""+jsonObject1.getString("notification"),""+jsonObject1.getString("title"),"NO");
                            notificationModelList.add(notificationModel);
                        }
                        // When "data" also had rows, the same adapter is set a second time, and
                        // the recycler view then shows the full merged list.
                        notification_recycler_view.setAdapter(notificationAdapter);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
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
