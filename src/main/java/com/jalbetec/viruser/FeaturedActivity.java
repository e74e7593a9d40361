/*
 * Shows featured offers fetched from a server as a one-column list, inside a screen that also has
 * a side drawer and a bottom chip navigation bar. onCreate sets the layout, wires the views and
 * listeners, fills the drawer header from the "login_session" preferences, and then calls
 * getFeaturedDetail. That method checks connectivity, shows the progress bar and runs an AsyncTask
 * GET. Its onPostExecute passes the raw response string to onFeaturedTaskCompleted on the main
 * thread, which hides the progress bar, parses the JSON into featuredModelList and attaches a new
 * FeaturedAdapter. The navigation handlers start other activities, and some of them also finish
 * this one.
 */
package com.jalbetec.viruser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.adapter.FeaturedAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.FeaturedModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturedActivity extends AppCompatActivity  implements  BottomNavigationView.OnNavigationItemSelectedListener{

    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    TextView txtViewName;
    ImageView menuHamber,ToolbarSearch;
    RecyclerView featured_recycler_view;

    String authToken;
    ChipNavigationBar navigationView;
    String user_id;

    private FeaturedAdapter featuredAdapter;
    /**
     * Task code sent from the request to onFeaturedTaskCompleted, which ignores any response
     * tagged with another code.
     */
    final int FTask=1;
    /**
     * Backing list for the offers; it is cleared and refilled in place on each successful
     * response.
     */
    private List<FeaturedModel> featuredModelList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured);
        // The stock action bar is hidden; the title, menu and search icons come from views in the
        // layout instead.
        getSupportActionBar().hide();
        // setDefaultNightMode applies to every activity of the app process, so this forces light
        // mode app-wide, not just here.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        txtViewName=findViewById(R.id.txtViewName);
        txtViewName.setText("Featured Offers");

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // app_name serves as both the open and close description. syncState matches the toggle's
        // indicator to the drawer's current state, and closeDrawers starts the screen with the
        // drawer shut.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
        mDrawerLayout.closeDrawers();

        menuHamber=findViewById(R.id.menuHamber);
        ToolbarSearch=findViewById(R.id.ToolbarSearch);

        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the start-side drawer, opening it when closed and closing it when open.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });

        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // ShopActivity opens on top without finishing this screen, so Back returns here.
               startActivity(new Intent(FeaturedActivity.this, ShopActivity.class));
            }
        });

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login_session",
                Context.MODE_PRIVATE);
        // The header, token and user id are filled only when a user_id is stored; with no login,
        // authToken and user_id stay null and the header keeps its layout defaults.
        if(prefs.getString("user_id",null)!=null) {
            user_id = prefs.getString("user_id",null);
            authToken = prefs.getString("access_token", null);

            View headerView = mNavigationView.getHeaderView(0);
            ImageView mHeaderImage = headerView.findViewById(R.id.nav_header_circleimageview_id);
            TextView txtName = headerView.findViewById(R.id.nav_header_name_id);
            TextView txtEmail = headerView.findViewById(R.id.nav_header_emailaddress_id);

            txtEmail.setText(prefs.getString("email", null));
            txtName.setText(prefs.getString("name", null));
            // NO_CACHE makes Picasso bypass its cache and fetch the avatar again; the logo
            // placeholder shows until the image loads.
            Picasso.get().load(prefs.getString("avatar_original",null)).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(mHeaderImage);

        }
        featured_recycler_view=findViewById(R.id.featured_recycler_view);
        featured_recycler_view.setHasFixedSize(true);
        // A span count of 1 gives a single column, so the grid acts as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        featured_recycler_view.setLayoutManager(gridLayoutManager);

        // This must be assigned before getFeaturedDetail runs at the end of onCreate, because that
        // method makes the bar visible.
        simpleProgressBar = findViewById(R.id.simpleProgressBar); // initiate the progress bar

        navigationView = findViewById(R.id.menu);
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                // Each matched chip opens its screen. finish then runs for every id, matched or
                // not, so leaving through the bar always closes this screen.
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

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                // Home and Shops replace this screen; the other entries open on top of it, so Back
                // returns here.
                if(id == R.id.nav_home){
                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(i);
                    finish();
                }else if(id == R.id.nav_shops){
                    Intent i = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(i);
                    finish();
                }else if(id == R.id.nav_shipaddress){
                    Intent i = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                    startActivity(i);
                }else if(id == R.id.nav_noti){
                    Intent i = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(i);
                }else if(id == R.id.nav_whislist){
                    Intent i = new Intent(getApplicationContext(), WishlistActivity.class);
                    startActivity(i);
                }else if(id == R.id.nav_about){
                    Intent i = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(i);
                }
                else if(id == R.id.nav_contact){
                    Intent i = new Intent(getApplicationContext(), ContactUsActivity.class);
                    startActivity(i);
                }
                else if(id == R.id.nav_termsandcon){
                    Intent i = new Intent(getApplicationContext(), TermsAndConditionAct.class);
                    startActivity(i);
                }
                else if(id == R.id.nav_logout){
                    // clear empties the whole login_session file, which also covers the keys
                    // removed one by one above. apply writes in the background and commit writes
                    // synchronously; LoginActivity then replaces this screen.
                    SharedPreferences prefs = getSharedPreferences("login_session",
                            Context.MODE_PRIVATE);
                    // Destroy session data
                    SharedPreferences.Editor ed = prefs.edit();
                    ed.remove("user_id");
                    ed.remove("email");
                    ed.remove("name");
                    ed.remove("access_token");
                    ed.clear();
                    ed.apply();
                    ed.commit();

                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);
                    finish();
                }


                // Returning true marks every item as handled, including ones no branch matched.
                return true;
            }
        });
        // Request and parse failures are handled inside the task and in onFeaturedTaskCompleted;
        // these catches only log what getFeaturedDetail itself throws.
        try {
            getFeaturedDetail();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    ProgressBar simpleProgressBar;
    private void getFeaturedDetail() throws IOException, JSONException {
        // With no network, only the toast appears; the progress bar stays hidden and the list
        // stays empty.
        if(!Utils.isNetworkAvailable(getApplicationContext())){
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        simpleProgressBar.setVisibility(View.VISIBLE);
            // doInBackground runs the blocking request off the main thread; onPostExecute runs on
            // the main thread, where views may be touched.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... arg0) {
                    String result;
                    try {
                        result = new HttpRequest("http://beta.shop.example/api/v1/products/featuredoffer").prepare(HttpRequest.Method.GET).sendAndReadString();
                    }catch (Exception e){
                        // The exception text becomes the result. It is not valid JSON, so new
                        // JSONObject in onFeaturedTaskCompleted throws and the request_failed
                        // toast shows.
                        result = e.toString();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss",result);
                    onFeaturedTaskCompleted(result,FTask);
                }
            }.execute();
    }

    /**
     * Expects an object with a "status" field and a "data" array. getString turns a boolean true
     * into "true", so a JSON true and a string "true" both pass. Any other status leaves the list
     * unchanged and shows no message, and a missing field leads to the request_failed toast.
     */
    private void onFeaturedTaskCompleted(String response, int task) {
        if (task == FTask) {
            try {
                // The bar is hidden before parsing, so it also disappears when parsing fails.
                simpleProgressBar.setVisibility(View.GONE);
                JSONObject jobj = new JSONObject(response);
                if (jobj.getString("status").equals("true")) {
                    JSONArray data = jobj.getJSONArray("data");
                    // A new adapter is built for each successful response and attached only after
                    // the loop has filled the list.
                    featuredAdapter = new FeaturedAdapter(featuredModelList);
                    featuredModelList.clear();
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject offer = data.getJSONObject(i);

                            // Every key named here must exist in each offer. Otherwise getString
                            // throws, the loop stops, and the adapter is never attached, though
                            // offers added earlier stay in the list.
                            FeaturedModel featuredModel = new FeaturedModel("" + offer.getString("id"),"" + offer.getString("featured_img"),
                                    "" + offer.getString("shop_id"), "" + offer.getString("shop_name"),"" + offer.getString("description"), ""+
                                    offer.getString("name"), "" + offer.getString("user_id"));
                            featuredModelList.add(featuredModel);

                    }
                    featured_recycler_view.setAdapter(featuredAdapter);
                }

            }catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // This runs each time the screen becomes visible and passes the navigation_home id on to
        // selectBottomNavigationBarItem.
        updateNavigationBarState();

    }
    int getContentViewId() {
        return R.layout.activity_featured;
    }
    int getNavigationMenuItemId() {
        return R.id.navigation_home;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Zero for both animations removes the transition when this screen is left.
        overridePendingTransition(0, 0);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The switch runs 100 ms later on the UI thread through the bar's handler. Like the chip
        // listener, it finishes this screen for any item id.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (itemId == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                } else if (itemId == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                } else if (itemId == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        }, 100);
        return true;
    }

    void selectBottomNavigationBarItem(int itemId) {

    }

    /**
     * Looks up the fixed menu item id and hands it to selectBottomNavigationBarItem.
     */
    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }

}
