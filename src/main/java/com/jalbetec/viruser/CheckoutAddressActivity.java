/*
 * Shows the checkout address form, fills it in and saves it for the order summary. On create, the
 * form is first filled from the "shipping_info" preferences. It also reads the user id and access
 * token from "login_session" and starts background GET requests for the cart count and the user
 * info. When the user info arrives, it may overwrite the street and city fields and sets sName and
 * sPhone. The Next button writes the form, those two values and the stored email back to
 * "shipping_info" and opens Product_SummaryActivity. The drawer, the chip bar and the toolbar
 * search lead to other screens, and some of these paths finish this activity.
 */
package com.jalbetec.viruser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutAddressActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {


    android.widget.Button btnBack;
    android.widget.Button btnCheckoutNext;
    /**
     * The five address inputs map to the "shipping_info" keys street1, street2, Jadda, block and
     * city, both when they are restored in onCreate and when saveShippingInfo saves them.
     */
    EditText txtStreet,editStrret2,editJadda,editBlock,editArea;

    private DrawerLayout mDrawerLayout;
    ImageView menuHamber,ToolbarSearch;
    private NavigationView mNavigationView;
    private View notificationBadge;
    ChipNavigationBar navigationView;
    /**
     * user_id, authToken, userName, userEmail and profilePic come from "login_session" and stay
     * null when no user id is stored; sName and sPhone are set only when the user info response is
     * handled.
     */
    String profilePic,user_id,authToken,userName,userEmail,sPhone,sName;

    TextView txtViewName;
    /**
     * Every request passes this same tag to its completion handler, and each handler acts only
     * when the tag matches, so the tag never tells the three tasks apart.
     */
    final int VIRTask = 1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_address);

        //Hide the actionbar
        getSupportActionBar().hide();

        // setDefaultNightMode applies to the whole app process, not just this screen, so every
        // activity opened from here is forced into the light theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Checkout");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);

        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, R.string.app_name, R.string.app_name);

        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();
        // Closing the drawers here makes the screen always open with the drawer shut, whatever
        // state the toggle synced.
        mDrawerLayout.closeDrawers();

        menuHamber = findViewById(R.id.menuHamber);
        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hamburger icon acts as a toggle on the START-edge drawer.
                if(!mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.openDrawer(GravityCompat.START);

                }
                else {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                }
            }

        });

        ToolbarSearch = findViewById(R.id.ToolbarSearch);
        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(CheckoutAddressActivity.this, ShopActivity.class));
            }

        });


        // The drawer header is filled in only when a user id is stored; otherwise the header keeps
        // its layout defaults and the request URLs are built with a null id.
        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("login_session", Context.MODE_PRIVATE);
        if (sharedpreferences.getString("user_id", null) != null) {
            user_id = sharedpreferences.getString("user_id", null);
            authToken = sharedpreferences.getString("access_token", null);

            profilePic = sharedpreferences.getString("avatar_original", null);
            userName = sharedpreferences.getString("name", null);
            userEmail = sharedpreferences.getString("email", null);

            View headerView = mNavigationView.getHeaderView(0);
            ImageView im = headerView.findViewById(R.id.nav_header_circleimageview_id);
            TextView nameTxt = headerView.findViewById(R.id.nav_header_name_id);
            TextView emailTxt = headerView.findViewById(R.id.nav_header_emailaddress_id);
            emailTxt.setText(sharedpreferences.getString("email", null));
            nameTxt.setText(sharedpreferences.getString("name", null));


            // NO_CACHE makes Picasso skip its disk cache and fetch again, so a changed avatar at
            // the same URL shows up. fit() waits until the ImageView is measured and then scales
            // the image to its size.
            Picasso.get().load(sharedpreferences.getString("avatar_original", null)).placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(im);
        }


        navigationView = findViewById(R.id.menu);
        // The cart chip is marked selected because checkout belongs to the cart flow.
        navigationView.setItemSelected(R.id.navigation_cart, true);
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {

                if (i == R.id.navigation_home){
                    startActivity( new Intent(getApplicationContext(), HomeActivity.class));
                }else if(i == R.id.navigation_cart){
                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                }else if(i == R.id.navigation_profile){
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if (i == R.id.navigation_shop){
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                // Runs after every selection, including ids that match no branch, so choosing any
                // chip removes checkout from the back stack.
                finish();

            }
        });



        // Home, Shops and Logout finish this activity. The other drawer entries open on top of it,
        // so Back returns to the checkout form.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.nav_home) {


                    Intent intent1 = new Intent (getApplicationContext(), HomeActivity.class);
                    startActivity(intent1);
                    finish();

                }
                else if (id == R.id.nav_shops) {


                    Intent  intent2 = new Intent(getApplicationContext(),ShopActivity.class);
                    startActivity(intent2);
                    finish();
                }
                else if (id == R.id.nav_shipaddress) {


                    Intent  intent2 = new Intent(getApplicationContext(),AddNewAddressActivity.class);
                    startActivity(intent2);
                }
                else if (id == R.id.nav_noti) {

                    Intent  intent2 = new Intent(getApplicationContext(),NotificationActivity.class);
                    startActivity(intent2);
                }
                else if (id == R.id.nav_whislist) {

                    Intent   intent = new Intent(getApplicationContext(),WishlistActivity.class);
                    startActivity(intent);
                }
                else if(id == R.id.nav_about){

                    Intent  intent2 = new Intent(CheckoutAddressActivity.this,AboutUsActivity.class);
                    startActivity(intent2);
                }
                else if(id == R.id.nav_contact){

                    Intent  intent2 = new Intent(CheckoutAddressActivity.this,ContactUsActivity.class);
                    startActivity(intent2);
                }
                else if (id == R.id.nav_termsandcon) {

                    Intent  intent2 = new Intent(CheckoutAddressActivity.this,TermsAndConditionAct.class);
                    startActivity(intent2);
                }
                else if(id == R.id.nav_logout) {

                    // clear() empties the whole "login_session" file whatever the order of the
                    // other calls, so every stored key is removed. "shipping_info" is untouched,
                    // so the saved address survives logout.
                    SharedPreferences.Editor editors = getSharedPreferences("login_session", Context.MODE_PRIVATE).edit();
                    editors.remove("user_id");
                    editors.remove("email");
                    editors.remove("name");
                    editors.remove("access_token");
                    editors.clear();
                    editors.apply();
                    editors.commit();
                    Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent1);
                    finish();

                }

                // Returning true marks the tapped item as selected in the drawer, even when it
                // matched no branch.
                return true;
            }
        });

        btnCheckoutNext = findViewById(R.id.btnCheckoutNext);
        txtStreet = findViewById(R.id.txtStreet);
        editStrret2 = findViewById(R.id.editStrret2);
        editJadda = findViewById(R.id.editJadda);
        editBlock = findViewById(R.id.editBlock);
        editArea = findViewById(R.id.editArea);

        btnBack = findViewById(R.id.btnBack);
        btnCheckoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveShippingInfo();
            }

        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });



        // Restoring happens only when street1 was saved. The other keys are read even if they are
        // absent, and setText(null) leaves that field empty.
        SharedPreferences shippingPrefs = getApplicationContext().getSharedPreferences("shipping_info", Context.MODE_PRIVATE);
        if (shippingPrefs.getString("street1", null) != null) {
            txtStreet.setText(shippingPrefs.getString("street1", null));
            editStrret2.setText(shippingPrefs.getString("street2", null));
            editJadda.setText(shippingPrefs.getString("Jadda", null));
            editBlock.setText(shippingPrefs.getString("block", null));
            editArea.setText(shippingPrefs.getString("city", null));
        }

        // Both calls only check connectivity and start background tasks, then return at once.
        // Their responses come back later on the main thread in either order, so the user info may
        // replace restored values after the screen is shown.
        try {
            getCartCount();
            getShippingAddress();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    /**
     * Saves the current form text as it stands, with no checks, and opens the summary. The country
     * is fixed and postal_code is empty. Storing a null sName or sPhone removes that key, which
     * happens if Next is pressed before the user info response was handled or after it failed.
     */
    public void saveShippingInfo(){

        String streetAddress = txtStreet.getText().toString();
        SharedPreferences shippingPrefs = getSharedPreferences("shipping_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shippingPrefs.edit();

        editor.putString("name",sName);
        editor.putString("email",userEmail);
        editor.putString("street1", streetAddress);
        editor.putString("street2",editStrret2.getText().toString());
        editor.putString("Jadda", editJadda.getText().toString());
        editor.putString("block", editBlock.getText().toString());
        editor.putString("country","Kuwait");
        editor.putString("city",editArea.getText().toString());
        editor.putString("postal_code", "");
        editor.putString("phone", sPhone);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the summary screen started next already reads the new values.
        editor.apply();

        // This activity is not finished, so Back from the summary returns to the filled form.
        Intent intent = new Intent(CheckoutAddressActivity.this, Product_SummaryActivity.class);
        startActivity(intent);

    }



    /**
     * Sends the same user info request as getShippingAddress but passes the response to
     * onTaskCompleted instead of the shipping handler.
     */
    private void getAddressUpdate() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        // doInBackground runs the HTTP call off the main thread, and onPostExecute hands the
        // result to the handler on the main thread, where touching views is allowed.
        new AsyncTask<Void, Void, String>() {
            @Override protected String doInBackground(Void... params) {
                try {
                    HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/user/info/" + user_id);
                    req.withHeaders(authToken);
                    return req.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // The exception text stands in for the body, so onTaskCompleted fails to parse
                    // it as JSON and only logs the error.
                    return e.toString();
                }
            }

            @Override protected void onPostExecute(String response) {
                Log.d("newwwss", response);

                onTaskCompleted(response, VIRTask);
            }
        }.execute();

    }

    /**
     * The response must be a JSON object whose "success" value reads as the string "true". Each
     * element of "data" must then hold a "product" object. A missing key throws a JSONException,
     * which is caught and logged and stops the loop.
     */
    private void onTaskCompleted(String response, int task) {
        Log.d("responsejson", response.toString());


        if (task == VIRTask) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getString("success").equals("true")) {

                    JSONArray dataArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject c = dataArray.getJSONObject(i);
                        JSONObject products = c.getJSONObject("product");


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Only a connectivity check guards this; it shows a short toast and returns without a request
     * when the network is unavailable.
     */
    private void getShippingAddress() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        new AsyncTask<Void, Void, String>() {
            @Override protected String doInBackground(Void... params) {
                try {
                    HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/user/info/" + user_id );
                    req.withHeaders(authToken);
                    return req.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // On failure the exception text is returned in place of JSON.
                    // onShippingAddressTaskCompleted then fails to parse it and leaves the fields unchanged.
                    return e.toString();
                }
            }

            @Override protected void onPostExecute(String response) {
                Log.d("newwwss", response);

                onShippingAddressTaskCompleted(response, VIRTask);
            }
        }.execute();




    }

    /**
     * Walks the "data" array, and each element overwrites sName, sPhone and the fields, so the
     * last element wins. A missing name, phone, address or city key throws a JSONException, which
     * is logged and leaves the later steps undone. On this JSON library a JSON null reads back as
     * the text "null", which the checks below filter out.
     */
    private void onShippingAddressTaskCompleted(String response, int task) {

        if (task == VIRTask) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getString("success").equals("true")) {

                    JSONArray dataArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject c = dataArray.getJSONObject(i);
                        // Kept in fields because saveShippingInfo stores them with the address.
                        sName = c.getString("name");
                        sPhone = c.getString("phone");

                        // The equals calls do the filtering: an address of "null", "", "," or "."
                        // leaves txtStreet holding what was restored from preferences, while "12
                        // Main St" replaces it.
                        if(c.getString("address") !=null && c.getString("address") != "null" && !c.getString("address").equals(null) && !c.getString("address").equals("null") && !c.getString("address").equals("") && c.getString("address") != ""){
                            if(c.getString("address") != "," && !c.getString("address").equals(",") && c.getString("address") != "." && !c.getString("address").equals(".")) {
                                txtStreet.setText(c.getString("address"));
                            }
                        }
                        // The city replaces the area field unless it is "null" or empty, so a
                        // blank server city keeps the locally saved area.
                        if(!c.getString("city").equals(null) && c.getString("city") != null && c.getString("city") != "null" && !c.getString("city").equals("null") && !c.getString("city").equals("") && c.getString("city") != ""){
                            editArea.setText(c.getString("city"));
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }





    /**
     * Requests the user's cart item count so a badge can be drawn on the bottom bar.
     */
    private void getCartCount() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }


        new AsyncTask<Void, Void, String>() {
            @Override protected String doInBackground(Void... params) {
                try {
                    HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/carts/total_item/" + user_id);
                    req.withHeaders(authToken);
                    return req.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    return e.toString();
                }
            }

            @Override protected void onPostExecute(String response) {
                Log.d("newwwss", response);

                onCartCountTaskCompleted(response, VIRTask);
            }
        }.execute();

    }

    /**
     * This endpoint's envelope uses the key "status", not "success". When "data" is "0" no badge
     * is added; for "3" a badge showing "3" is inflated and appended to the bar's child at index
     * 1. Each handled response adds a new badge view.
     */
    private void onCartCountTaskCompleted(String response, int task) {
        Log.d("responsejson", response.toString());


        if (task == VIRTask) {
            try {
                JSONObject jsonObj = new JSONObject(response);
                if (jsonObj.getString("status").equals("true")) {

                    if(!jsonObj.getString("data").equals("0")){
                        // This assumes the bar's child at index 1 exists and is a ViewGroup;
                        // otherwise the cast or the later addView fails.
                        ViewGroup bottomNavigationMenuView = (ViewGroup) navigationView.getChildAt(1);

                        // Badge with the cart item count on the bottom navigation bar
                        notificationBadge= LayoutInflater.from(this).inflate(R.layout.component_tabbar_badge, bottomNavigationMenuView, false);
                        TextView notificationsBadgeTextView=notificationBadge.findViewById(R.id.notificationsBadgeTextView);
                        notificationsBadgeTextView.setText(jsonObj.getString("data"));

                        bottomNavigationMenuView.addView(notificationBadge);
                    }



                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }








    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every start, and it passes the cart id from getNavigationMenuItemId to
        // selectBottomNavigationBarItem.
        updateNavigationBarState();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Zero animations stop the usual transition when this screen is left for another one.
        overridePendingTransition(0, 0);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // The delay of 100 ms lets the tap feedback show first. The matching screen then opens and
        // this activity finishes, even for an unmatched id.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (item.getItemId() == R.id.navigation_home){
                    startActivity( new Intent(getApplicationContext(), HomeActivity.class));
                }else if(item.getItemId() == R.id.navigation_cart){
                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                }else if(item.getItemId() == R.id.navigation_profile){
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if (item.getItemId() == R.id.navigation_shop){
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }

                finish();
            }
        }, 100);
        return true;
    }
    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }
    void selectBottomNavigationBarItem(int itemId) {

    }
    int getNavigationMenuItemId() {
        // This always returns the cart id, which matches the chip that onCreate selects.
        return R.id.navigation_cart;
    }
    int getContentViewId() {
        // This returns the same layout that onCreate inflates.
        return R.layout.activity_checkout_address;
    }
}
