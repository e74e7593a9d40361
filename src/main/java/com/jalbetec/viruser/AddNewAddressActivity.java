/*
 * Shows a form for the signed-in user's shipping details, pre-filled from the server and posted
 * back when the button is pressed. On creation it reads the user id and access token from private
 * shared preferences. Only if an id is stored does it start a background GET whose JSON reply
 * fills the five edit fields. The button sends the field values in a background POST and toasts
 * the server's message. Both AsyncTasks hand their result string to a completion handler on the
 * main thread, and the chip bar opens another top-level screen and finishes this one.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewAddressActivity extends AppCompatActivity implements View.OnClickListener,BottomNavigationView.OnNavigationItemSelectedListener {
    ImageView menuHamberBack;
    TextView txtViewName;
    String authToken;
    String user_id;
    ChipNavigationBar navigationView;
    EditText editFullName,editMobile,editCity,editStreet,editState;
    Button btnEditProfile;
    /**
     * Task tag passed to both completion handlers; both requests use this same value, so their
     * checks always pass.
     */
    final int STask = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        getSupportActionBar().hide();
        // Forces light theme for the whole app process, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        String restoredText = prefs.getString("user_id", null);
        if (restoredText != null) {
            user_id = prefs.getString("user_id", null);
            authToken = prefs.getString("access_token", null);
            // The fetch starts before the edit fields are looked up below. This works because
            // onPostExecute is queued to the main thread and runs only after onCreate returns,
            // when the fields are assigned.
            try {
                getShippingAddress();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        txtViewName=findViewById(R.id.txtViewName);
        txtViewName.setText(R.string.addnewaddress);
        menuHamberBack = findViewById(R.id.menuHamberBack);
        menuHamberBack.setOnClickListener(this);
        // Layout params are in raw pixels, so the back icon is 35px square whatever the screen
        // density.
        menuHamberBack.getLayoutParams().width = 35;
        menuHamberBack.getLayoutParams().height = 35;
        navigationView = findViewById(R.id.menu);
        // Marks the profile chip as current, since this screen is reached from the account area.
        navigationView.setItemSelected(R.id.navigation_profile, true);
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                if(i==R.id.navigation_home){
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                }else if(i==R.id.navigation_cart){
                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                }else if(i==R.id.navigation_profile){
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if(i==R.id.navigation_shop){
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                // Runs for any selected id, so this screen closes even when the id matches none of
                // the four branches.
                finish();
            }
        });
        editFullName=findViewById(R.id.editFullName);
        editMobile=findViewById(R.id.editMobile);
        editCity=findViewById(R.id.editCity);
        editStreet=findViewById(R.id.editStreet);
        editState=findViewById(R.id.editState);
        btnEditProfile=findViewById(R.id.btnEditProfile);
        btnEditProfile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view identity, so only these two exact views react.
        if(v==menuHamberBack){
            onBackPressed();
        }else if(v==btnEditProfile){
            try {
                getUpdateShipping();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void getUpdateShipping() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The State field is sent under the country key, matching how it is filled on load.
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("full_name", editFullName.getText().toString());
        map.put("city", editCity.getText().toString());
        map.put("country", editState.getText().toString());
        map.put("phone", editMobile.getText().toString());
        map.put("address", editStreet.getText().toString());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = null;
                try {
                    HttpRequest request = new HttpRequest("https://api.shop.example/api/v1/user/shipping/update");
                    request.withHeaders(authToken);
                    result = request.prepare(HttpRequest.Method.POST)
                            .withData(map)
                            .sendAndReadString();
                } catch (Exception e) {
                    // Any failure becomes the exception text, which is not JSON. The completion
                    // handler's parse then fails and shows the request_failed toast.
                    result = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onUpdateShippingTaskCompleted(result, STask);
            }
        }.execute();
    }
    private void onUpdateShippingTaskCompleted(final String response, int task) {
        if (task == STask) {
            try {
                JSONObject json = new JSONObject(response);
                // Shows whatever message the server returns, whether or not the update succeeded.
                Toast.makeText(AddNewAddressActivity.this,json.getString("message"),Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void getShippingAddress() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String result = null;
                try {
                    HttpRequest request = new HttpRequest("https://api.shop.example/api/v1/user/info/" + user_id);
                    request.withHeaders(authToken);
                    result = request.prepare(HttpRequest.Method.GET)
                            .sendAndReadString();
                } catch (Exception e) {
                    // As in the update task, an exception's text is returned. Here the parse
                    // failure is only printed, so the fields stay blank.
                    result = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onShippingAddressTaskCompleted(result, STask);
            }
        }.execute();
    }
    private void onShippingAddressTaskCompleted(final String response, int task) {
        if (task == STask) {
            String success="";
            try {
                JSONObject json = new JSONObject(response);
                // getString turns a JSON boolean true into the string "true", so both a boolean
                // and a string reply pass this check.
                success = json.getString("success");
                if(success.equals("true")){
                    JSONArray jsonArray=json.getJSONArray("data");
                    // Each entry overwrites the same five fields, so with two entries the second
                    // one is shown. An empty array leaves the fields as they were.
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject objJson=jsonArray.getJSONObject(i);
                        editFullName.setText(objJson.getString("name"));
                        editMobile.setText(objJson.getString("phone"));
                        editStreet.setText(objJson.getString("address"));
                        editState.setText(objJson.getString("country"));
                        editCity.setText(objJson.getString("city"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //    Navigation bar
    @Override
    protected void onStart() {
        super.onStart();
        updateNavigationBarState();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Turns off the exit animation when leaving this screen.
        overridePendingTransition(0, 0);
    }
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Starts the chosen screen and finishes this one after a 100 ms delay. This handler only
        // runs if something registers it as a listener, and the chip bar above uses its own
        // listener.
        navigationView.postDelayed(() -> {
            int id=item.getItemId();
            if(id==R.id.navigation_home){
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            }else if(id==R.id.navigation_cart){
                startActivity(new Intent(getApplicationContext(), CartActivity.class));
            }else if(id==R.id.navigation_profile){
                startActivity(new Intent(getApplicationContext(), AccountActivity.class));
            }else if(id==R.id.navigation_shop){
                startActivity(new Intent(getApplicationContext(), ShopActivity.class));
            }
            finish();
        }, 100);

        return true;
    }
    private void updateNavigationBarState() {
        // Always resolves to the profile item, and the selection method it feeds has an empty
        // body.
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }
    void selectBottomNavigationBarItem(int itemId) {
    }
    int getNavigationMenuItemId() {
        return R.id.navigation_profile;
    }
    int getContentViewId() {
        return R.layout.activity_add_new_address;
    }
}
