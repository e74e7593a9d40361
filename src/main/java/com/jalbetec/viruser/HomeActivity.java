/*
 * Runs the shop's home screen. It wires a side drawer and a bottom chip bar to other screens,
 * fills the header from the saved "login_session" preferences, and saves the messaging instance id
 * there as device_id. onCreate then starts up to three background GET requests. Each AsyncTask
 * returns either the body or the exception text, and its onPostExecute passes that string, tagged
 * with HomeTask, to a matching handler on the main thread. The banner handler fills a ViewPager
 * and starts a Timer that pages it, which onDestroy cancels; the other two handlers both rebuild
 * one shared horizontal RecyclerView.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.adapter.BrandAdapter;
import com.jalbetec.viruser.adapter.SliderAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.BrandModel;
import com.jalbetec.viruser.model.SliderModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity {

    /**
     * The hamburger icon opens and closes this drawer, and its menu items route to other screens.
     */
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    Menu menu;
    ChipNavigationBar navigationView;
    ImageView menuHamber, ToolbarSearch, imgfeatured, imgTrands;
    TextView txtViewName, txtViewallFeaturedOffer;
    private ViewPager mPager;
    /**
     * Static, so the slider position outlives this instance and carries into a HomeActivity
     * relaunched from the bottom bar or drawer in the same process; the auto-pager reads and
     * advances it.
     */
    private static int currentPage = 0;
    RecyclerView trend_recycler_view;
    Button btnSearchHome;
    /**
     * user_id and authToken come from saved login data in onCreate, or are set to "0" and "" for a
     * guest; token holds the instance id once getFCMToken's callback succeeds.
     */
    String token, user_id, authToken;
    ProgressBar simpleProgressBar;
    EditText editHomeSearch;
    LinearLayout lnrHome, layout_dot;
    /**
     * The page count at which the auto-pager wraps back to page 0; it is set from the slider list
     * size when the banner response succeeds.
     */
    private static int NUM_PAGES = 0;
    TextView[] dot;
    /**
     * Tag sent with every response; each handler acts only when it receives this value.
     */
    final int HomeTask = 1;
    /**
     * Backs the banner ViewPager; it is cleared and refilled on each successful banner response.
     */
    private List<SliderModel> sliderList = new ArrayList<>();

    private SliderAdapter sliderAdapter;
    /**
     * Shared by onBrandTaskCompleted and onUserTaskCompleted; each clears it before adding its own
     * entries.
     */
    private List<BrandModel> brandModelList = new ArrayList<>();
    private BrandAdapter brandAdapter;
    String mtoken;
    /**
     * Created only when the banner response succeeds, so it stays null when offline or after a
     * failure; onDestroy checks for that.
     */
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Started first; the instance id arrives later, and its callback writes device_id into the
        // same preferences file that is read further down.
        getFCMToken();

        // The theme's action bar is hidden because the layout supplies its own toolbar views.
        getSupportActionBar().hide();
        // Forces light mode for the whole app, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // The toggle uses app_name for both its open and close descriptions and serves only as a
        // drawer listener; syncState matches it to the drawer, and closeDrawers makes sure the
        // drawer starts shut.
        ActionBarDrawerToggle mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();
        mDrawerLayout.closeDrawers();

        //SetUp View
        navigationView = findViewById(R.id.menu);
        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("welcome Guest");
        menuHamber = findViewById(R.id.menuHamber);
        ToolbarSearch = findViewById(R.id.ToolbarSearch);

        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });

        // Marks Home as current before the listener below is attached, so this call cannot trigger
        // that listener.
        navigationView.setItemSelected(R.id.navigation_home, true);
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {

            @Override
            public void onItemSelected(int i) {
                Log.d("TAG", "onItemSelected: " + i);
                // Each listed item, Home included, starts an activity, so choosing Home relaunches
                // this screen and repeats its requests.
                if (i == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(),
                            HomeActivity.class));
                } else if (i == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(),
                            CartActivity.class));
                } else if (i == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(),
                            AccountActivity.class));
                } else if (i == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(),
                            ShopActivity.class));
                }
                // Runs for any id, matched or not, so this screen closes after every bottom-bar
                // selection.
                finish(); // close this activity
            }
        });

        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        lnrHome = findViewById(R.id.lnrHome);


        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                // Home, Shops, Wishlist and Logout replace this screen through finish(). Address,
                // notifications, about, contact and terms open on top of it, so Back returns here.
                int id = menuItem.getItemId();
                if (id == R.id.nav_home) {
                    Intent in = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(in);
                    finish();
                } else if (id == R.id.nav_shops) {
                    Intent in = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(in);
                    finish();
                } else if (id == R.id.nav_shipaddress) {
                    Intent in = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                    startActivity(in);
                } else if (id == R.id.nav_noti) {
                    Intent in = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(in);
                } else if (id == R.id.nav_whislist) {
                    Intent in = new Intent(getApplicationContext(), WishlistActivity.class);
                    startActivity(in);
                    finish();
                } else if (id == R.id.nav_about) {
                    Intent in = new Intent(HomeActivity.this, AboutUsActivity.class);
                    startActivity(in);
                } else if (id == R.id.nav_contact) {
                    Intent in = new Intent(HomeActivity.this, ContactUsActivity.class);
                    startActivity(in);
                } else if (id == R.id.nav_termsandcon) {
                    Intent in = new Intent(HomeActivity.this, TermsAndConditionAct.class);
                    startActivity(in);
                } else if (id == R.id.nav_logout) {
                    // Logout removes the named keys, then clear() empties the whole login_session
                    // file, which also drops the device_id written by getFCMToken; apply and
                    // commit both persist the edit.
                    SharedPreferences sharedPreferences = getSharedPreferences("login_session", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove("user_id");
                    editor.remove("email");
                    editor.remove("name");
                    editor.remove("access_token");
                    editor.clear();
                    editor.apply();
                    editor.commit();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                return true;
            }
        });

        editHomeSearch = findViewById(R.id.editHomeSearch);
        mPager = findViewById(R.id.viewPager);
        btnSearchHome = findViewById(R.id.btnSearchHome);

        trend_recycler_view = findViewById(R.id.trend_recycler_view);
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
        // some layout passes.
        trend_recycler_view.setHasFixedSize(true);

        imgfeatured = findViewById(R.id.imgfeatured);
        imgTrands = findViewById(R.id.imgTrands);
        txtViewallFeaturedOffer = findViewById(R.id.txtViewallFeaturedOffer);
        btnSearchHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent homeintent = new Intent(HomeActivity.this, SearchListActivity.class);
                // Passes the typed query under the extra name "Key"; an empty field sends an empty
                // string.
                homeintent.putExtra("Key", editHomeSearch.getText().toString());
                startActivity(homeintent);
            }
        });
        txtViewallFeaturedOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeintent = new Intent(HomeActivity.this, FeaturedActivity.class);
                startActivity(homeintent);
            }
        });

        // Header views of the drawer, filled below from saved login data.
        View header = mNavigationView.getHeaderView(0);

        final ImageView circleImageView = header.findViewById(R.id.nav_header_circleimageview_id);
        final TextView txtViewHomeName = header.findViewById(R.id.nav_header_name_id);
        final TextView txtViewHomeEmail = header.findViewById(R.id.nav_header_emailaddress_id);

        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // A stored user_id marks a logged-in session; without one the screen runs in guest mode.
        if (sharedPref.getString("user_id", null) != null) {

            user_id = sharedPref.getString("user_id", null);
            authToken = sharedPref.getString("access_token", null);
            txtViewName.setText("Welcome " + sharedPref.getString("name", null));
            String currImageURL = sharedPref.getString("avatar_original", null);
            // NO_CACHE makes Picasso skip its disk cache and load the avatar from the network, so
            // a changed avatar appears; the logo shows until the image loads.
            Picasso.get().load(currImageURL).placeholder(R.mipmap.virlogo)
                    .fit().networkPolicy(NetworkPolicy.NO_CACHE).into(ToolbarSearch);

            txtViewHomeEmail.setText(sharedPref.getString("email", null));
            txtViewHomeName.setText(sharedPref.getString("name", null));
            String profile_image_path = sharedPref.getString("avatar_original", null);
            Picasso.get().load(profile_image_path).placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE).
                    into(circleImageView);

            circleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HomeActivity.this, EditProfileActivity.class));
                }
            });

            ToolbarSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(HomeActivity.this, EditProfileActivity.class));
                }
            });
            Log.d("Profile Pic: ", sharedPref.getString("avatar_original", null));

            try {
                // Only logged-in sessions start this request. It starts before the banner and
                // brand requests and hides the slider just as they do.
                getUserProfile();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            txtViewName.setText("Welcome Guest");
            // Guest defaults used in place of saved credentials.
            user_id = "0";
            authToken = "";
            txtViewHomeEmail.setText("");
            txtViewHomeName.setText("hii guest");

        }


        // Both calls only start background tasks and return at once, and their results arrive
        // later through onPostExecute. This try therefore covers only the declared checked
        // exceptions, not network or parse errors.
        try {
            getHomeBanner();
            getBrand();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void getFCMToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {

                        // On failure only a warning is logged; token stays null and no device_id
                        // is written.
                        if (!task.isSuccessful()) {
                            task.getException().getMessage();
                            Log.w("FCM TOKEN Failed", task.getException());
                        } else {
                            // Kept in the field and also saved as device_id in login_session;
                            // apply writes to disk in the background.
                            token = task.getResult().getToken();
                            Log.i("FCM TOKEN", "token received");
                            SharedPreferences sharedPreferences = getSharedPreferences("login_session", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putString("device_id", token);
                            editor.apply();
                            Log.e("sharetoken", "device_id");
                        }
                    }
                });


    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Returns the layout resource that onCreate passes to setContentView.
     */
    int getContentViewId() {
        return R.layout.activity_home;
    }

    /**
     * Returns the Home item id, the same one onCreate marks as selected in the bottom bar.
     */
    int getNavigationMenuItemId() {
        return R.id.navigation_home;
    }

    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
    }


    /**
     * When offline, a toast appears and no view changes. Otherwise the content area is hidden and
     * the spinner shown until onBannerTaskCompleted reverses both.
     */
    private void getHomeBanner() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        lnrHome.setVisibility(View.GONE);
        simpleProgressBar.setVisibility(View.VISIBLE);
        mPager.setVisibility(View.GONE);


        // doInBackground runs the GET off the main thread and returns the body, or the exception's
        // text if the request throws. onPostExecute runs on the main thread, so the handler may
        // touch views.
        AsyncTask<Void, Void, String> request = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String response;
                try {
                    response = new HttpRequest("http://api.shop.example/api/v1/products/featuredoffer")
                            .prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    response = e.toString();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onBannerTaskCompleted(result, HomeTask);
            }
        };
        request.execute();

    }

    /**
     * Shows the content area again and hides the spinner before parsing. Status "true" fills the
     * slider; any other status shows the imgfeatured image instead.
     */
    private void onBannerTaskCompleted(String responseToString, int task) {
        if (task == HomeTask) {
            try {
                lnrHome.setVisibility(View.VISIBLE);
                simpleProgressBar.setVisibility(View.GONE);
                // On a failed request, doInBackground returns the exception text instead of a
                // body. Parsing it throws JSONException, which is caught below, so neither the
                // slider branch nor the placeholder branch runs.
                JSONObject jsonObject = new JSONObject(responseToString);
                // A missing status key throws JSONException, caught below, which skips both
                // branches and leaves the slider hidden.
                if (jsonObject.getString("status").equals("true")) {
                    mPager.setVisibility(View.VISIBLE);
                    imgfeatured.setVisibility(View.GONE);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // sliderAdapter is built here, but the pager gets its own SliderAdapter
                    // further down, built with this activity and the refilled list.
                    sliderAdapter = new SliderAdapter(sliderList);
                    sliderList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJSONObject = jsonArray.getJSONObject(i);
                        // Every entry must have all five keys. A missing key throws and ends the
                        // loop, so the pages added so far never reach the pager.
                        SliderModel itemModel = new SliderModel("" + objJSONObject.getString("subcategory_id"),
                                "" + objJSONObject.getString("featured_img"),
                                "" + objJSONObject.getString("user_id"),
                                "" + objJSONObject.getString("category_name"),
                                "" + objJSONObject.getString("id"));
                        sliderList.add(itemModel);

                    }


                    mPager.setAdapter(new SliderAdapter(HomeActivity.this, sliderList));

                    NUM_PAGES = sliderList.size();

                    // Auto start of viewpager
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {
                            // Wrap example with 3 pages: ticks show pages 0, 1 and 2, leaving
                            // currentPage at 3. The next tick sees 3 == NUM_PAGES, resets to 0 and
                            // shows page 0 again.
                            if (currentPage == NUM_PAGES) {
                                currentPage = 0;
                            }
                            mPager.setCurrentItem(currentPage++, true);
                        }
                    };
                    swipeTimer = new Timer();
                    // The first swipe comes after 8000 ms, then one every 5000 ms until onDestroy
                    // cancels the timer.
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 8000, 5000);

                } else {

                    // For any status other than "true", a static image takes the slider's place.
                    imgfeatured.setVisibility(View.VISIBLE);

                    mPager.setVisibility(View.GONE);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same offline check as getHomeBanner, but no spinner. It hides the slider again, and only a
     * successful banner response shows it.
     */
    private void getBrand() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        mPager.setVisibility(View.GONE);



        // Fetches the banners list; onBrandTaskCompleted keeps only the entries whose position is
        // "2".
        AsyncTask<Void, Void, String> request = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String response;
                try {
                    response = new HttpRequest("http://api.shop.example/api/v1/banners")
                            .prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // Returns the exception text in place of a body. onBrandTaskCompleted then
                    // fails to parse it.
                    response = e.toString();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onBrandTaskCompleted(result, HomeTask);
            }
        };
        request.execute();

    }

    /**
     * Reads a "success" key, not the "status" key of the banner response. If that key is missing,
     * parsing throws and the row stays as it was.
     */
    private void onBrandTaskCompleted(String responseToString, int task) {
        if (task == HomeTask) {

            try {

                JSONObject jsonObject = new JSONObject(responseToString);
                if (jsonObject.getString("success").equals("true")) {
                    imgTrands.setVisibility(View.GONE);
                    trend_recycler_view.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    brandAdapter = new BrandAdapter(brandModelList);
                    // This list and trend_recycler_view are shared with onUserTaskCompleted, and
                    // each handler sets a new adapter. When both requests run, the response
                    // handled later replaces the earlier one's entries.
                    brandModelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJSONObject = jsonArray.getJSONObject(i);
                        // Example: from entries with positions "1", "2" and "3", only the "2"
                        // entry becomes a BrandModel. Its id is set to "" and its name to
                        // "BrandName".
                        if (objJSONObject.getString("position").equals("2") || objJSONObject.getString("position") == "2") {
                            BrandModel itemModel = new BrandModel("",
                                    "" + objJSONObject.getString("photo"),
                                    "BrandName", "" + objJSONObject.getString("url"));
                            brandModelList.add(itemModel);
                        }

                    }
                    SnapHelper snapHelper = new LinearSnapHelper();

                    // attachToRecyclerView throws IllegalStateException if the view already has a
                    // fling listener, and an earlier snap helper leaves one behind. Clearing it
                    // first lets this handler and onUserTaskCompleted both attach a helper.
                    trend_recycler_view.setOnFlingListener(null);
                    snapHelper.attachToRecyclerView(trend_recycler_view);
                    // Horizontal and not reversed, so items scroll left to right and the
                    // LinearSnapHelper settles on the item nearest the centre.
                    LinearLayoutManager kLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    trend_recycler_view.setLayoutManager(kLayoutManager);
                    trend_recycler_view.setAdapter(brandAdapter);


                } else {

                    imgTrands.setVisibility(View.VISIBLE);

                    trend_recycler_view.setVisibility(View.GONE);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Runs only for logged-in sessions. It requests the same banners endpoint as getBrand and
     * hands the result to onUserTaskCompleted.
     */
    private void getUserProfile() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        mPager.setVisibility(View.GONE);



        AsyncTask<Void, Void, String> request = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String response;
                try {
                    response = new HttpRequest("http://api.shop.example/api/v1/banners")
                            .prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // Returns the exception text in place of a body. onUserTaskCompleted then
                    // fails to parse it.
                    response = e.toString();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onUserTaskCompleted(result, HomeTask);
            }
        };
        request.execute();

    }

    /**
     * Mirrors onBrandTaskCompleted but keeps the entries whose position is "3". getUserProfile
     * starts before getBrand, yet their responses can arrive in either order, and the one handled
     * last fills the row.
     */
    private void onUserTaskCompleted(String responseToString, int task) {
        if (task == HomeTask) {

            try {

                JSONObject jsonObject = new JSONObject(responseToString);
                if (jsonObject.getString("success").equals("true")) {
                    imgTrands.setVisibility(View.GONE);
                    trend_recycler_view.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    brandAdapter = new BrandAdapter(brandModelList);
                    brandModelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJSONObject = jsonArray.getJSONObject(i);
                        // Example: data holding positions "2" and "3" yields only the "3" entry
                        // here.
                        if (objJSONObject.getString("position").equals("3") || objJSONObject.getString("position") == "3") {
                            BrandModel itemModel = new BrandModel("",
                                    "" + objJSONObject.getString("photo"),
                                    "BrandName", "" + objJSONObject.getString("url"));
                            brandModelList.add(itemModel);
                        }

                    }

                    SnapHelper snapHelper = new LinearSnapHelper();

                    // Cleared for the same reason as in onBrandTaskCompleted: otherwise a second
                    // attach on this view would throw.
                    trend_recycler_view.setOnFlingListener(null);
                    snapHelper.attachToRecyclerView(trend_recycler_view);
                    LinearLayoutManager kLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    trend_recycler_view.setLayoutManager(kLayoutManager);
                    trend_recycler_view.setAdapter(brandAdapter);


                } else {

                    imgTrands.setVisibility(View.VISIBLE);

                    trend_recycler_view.setVisibility(View.GONE);


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();


        // Passing zero for both animations removes the transition when another screen takes over,
        // so bottom-bar switches look instant.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The slide timer would otherwise keep paging this screen's slider after it is gone.
        if (swipeTimer != null) {
            // cancel drops future timer runs, but a swipe already posted to the handler may still
            // run once.
            swipeTimer.cancel();
        }
    }


}
