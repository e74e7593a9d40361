/*
 * Shows the signed-in user's wishlist as a one-column list fetched from the shop API, with a side
 * drawer and a bottom chip bar for moving to other screens. onCreate wires the views, reads the
 * saved login from the login_session preferences, fills the drawer header and starts getWishlist.
 * getWishlist's background request hands its text to onTaskCompleted on the main thread. That
 * method parses the JSON and switches between the progress bar, the list inside the scroll view
 * and the not-found text. onResume sends the user to login if the stored user id disappears while
 * this screen is kept.
 */
package com.jalbetec.viruser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.adapter.WishlistAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.WishlistModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishlistActivity extends AppCompatActivity {
    /**
     * Copied from login_session in onCreate and used by the wishlist request: the id goes in the
     * URL path and the token goes through withHeaders.
     */
    String user_id, authToken;

    RecyclerView wishlist_recycler_view;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    ImageView menuHamber;

    TextView txtViewName;
    TextView txtCheckout;
    ChipNavigationBar navigationView;
    private WishlistAdapter wishlistAdapter;
    /**
     * Tag passed along with the wishlist response. It equals VIRTask, which is also 1, so the
     * check in onTaskCompleted accepts it.
     */
    final int FTask = 1;
    // onCreate makes the first login check, so the resume that follows it does not repeat it.
    boolean resumedOnce;
    /**
     * Cleared before each successful response is read, so a repeated load holds only the server's
     * current rows, without duplicates.
     */
    private List<WishlistModel> wishlistModelArrayList = new ArrayList<WishlistModel>();
    ProgressBar simpleProgressBar;
    ScrollView scrollViewWishliat;
    TextView txtNotFound;

    String profilePic, userName, userEmail, email_id, mobile, locale, lang, CallNumber;
    final int VIRTask = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        // Makes the light theme the app-wide default, whatever the system setting.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // The action bar is hidden, and the layout's own title text and menu icon take its place.
        getSupportActionBar().hide();
        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("My Wishlist");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(WishlistActivity.this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        mDrawerLayout.closeDrawers();
        menuHamber = findViewById(R.id.menuHamber);
        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the start-side drawer from the custom icon, since there is no action bar
                // button to do it.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
        navigationView = findViewById(R.id.menu);
        navigationView.setItemSelected(R.id.navigation_profile, true);

        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                if (i == R.id.navigation_home) {
                    startActivity(new Intent(WishlistActivity.this, HomeActivity.class));
                } else if (i == R.id.navigation_cart) {
                    startActivity(new Intent(WishlistActivity.this, CartActivity.class));
                } else if (i == R.id.navigation_profile) {
                    startActivity(new Intent(WishlistActivity.this, AccountActivity.class));
                } else if (i == R.id.navigation_shop) {
                    startActivity(new Intent(WishlistActivity.this, ShopActivity.class));
                }
                // Every chip selection ends this screen, even an id not matched above, so going
                // back does not return to the wishlist.
                finish();
            }
        });
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // Home, shops and logout finish this screen. The other entries open on top of it,
                // and the wishlist entry opens a second copy above this one.
                if (id == R.id.nav_home) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (id == R.id.nav_shops) {
                    Intent intent = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(intent);
                    finish();
                } else if (id == R.id.nav_shipaddress) {
                    Intent intent = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_noti) {
                    Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_whislist) {
                    Intent intent = new Intent(getApplicationContext(), WishlistActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_about) {
                    Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_contact) {
                    Intent intent = new Intent(getApplicationContext(), ContactUsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_termsandcon) {
                    Intent intent = new Intent(getApplicationContext(), TermsAndConditionAct.class);
                    startActivity(intent);
                } else if (id == R.id.nav_logout) {

                    SharedPreferences sp = getSharedPreferences("login_session", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.remove("user_id");
                    editor.remove("email");
                    editor.remove("name");
                    editor.remove("access_token");
                    // clear() empties the whole login_session file, so every stored key is
                    // removed, not only the four above. The login checks in onCreate and onResume
                    // then find no user id.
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
        simpleProgressBar = findViewById(R.id.simpleProgressBar); // initiate the progress bar
        scrollViewWishliat = findViewById(R.id.scrollViewWishliat);
        txtNotFound = findViewById(R.id.txtNotFound);

        wishlist_recycler_view = findViewById(R.id.wishlist_recycler_view);
        wishlist_recycler_view.setHasFixedSize(true);
        // A span count of 1 turns the grid into a single-column list.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        wishlist_recycler_view.setLayoutManager(mLayoutManager);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("login_session", Activity.MODE_PRIVATE);
        // A stored user id marks a login. Without one, the login screen opens with screenActivity
        // set to WishlistActivity, and this activity is left underneath it.
        if (sp.getString("user_id", null) != null) {
            user_id = sp.getString("user_id", null);
            authToken = sp.getString("access_token", null);
            profilePic = sp.getString("avatar_original", null);
            userName = sp.getString("name", null);
            userEmail = sp.getString("email", null);

            View headerview = mNavigationView.getHeaderView(0);
            ImageView imgProfile = headerview.findViewById(R.id.nav_header_circleimageview_id);
            TextView txtUserName = headerview.findViewById(R.id.nav_header_name_id);
            TextView txtEmail = headerview.findViewById(R.id.nav_header_emailaddress_id);
            txtEmail.setText(sp.getString("email", null));
            txtUserName.setText(sp.getString("name", null));
            // NO_CACHE skips the disk cache so a changed avatar shows up. The app logo is shown
            // while the image loads.
            Picasso.get().load(sp.getString("avatar_original", null)).placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imgProfile);
            // These exceptions are only printed, and the screen stays as the layout left it.
            try {
                getWishlist();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {

            Intent intent = new Intent(WishlistActivity.this, LoginActivity.class);
            intent.putExtra("screenActivity", "WishlistActivity");
            startActivity(intent);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String userId;

        SharedPreferences sp = getApplicationContext().getSharedPreferences("login_session", Activity.MODE_PRIVATE);
        userId = sp.getString("user_id", null);

        // resumedOnce is false on the resume right after onCreate, so only later resumes redirect
        // to login, such as returning after a logout elsewhere.
        if (userId == null && resumedOnce) {

            Intent intent = new Intent(WishlistActivity.this, LoginActivity.class);
            intent.putExtra("screenActivity", "WishlistActivity");
            startActivity(intent);

        }
        resumedOnce = true;
    }

    private void getWishlist() throws IOException, JSONException {
        // With no network, only a toast appears and no request is made.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(WishlistActivity.this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the progress bar shows while the request runs; onTaskCompleted decides what to show
        // next.
        simpleProgressBar.setVisibility(View.VISIBLE);
        scrollViewWishliat.setVisibility(View.GONE);
        txtNotFound.setVisibility(View.GONE);

        // The HTTP call runs off the main thread, and onPostExecute delivers the result back on
        // the main thread, where views may be changed.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String res = null;
                try {
                    HttpRequest httpRequest = new HttpRequest("https://beta.shop.example/api/v1/wishlists/" + user_id);
                    httpRequest.withHeaders(authToken);
                    res = httpRequest.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    res = e.toString();
                }
                return res;
            }

            @Override
            protected void onPostExecute(String res) {
                Log.d("newwwss", res);
                onTaskCompleted(res, FTask);
            }
        }.execute();
    }

    private void onTaskCompleted(String response, int task) {
        Log.d("responsejson", response);
        if (task == VIRTask) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Expects an object shaped like
                // {"success":"true","data":[{"id":..,"product":{...}}]}. The success field, read
                // as a string, must equal "true".
                if (jsonObject.getString("success").equals("true")) {

                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.GONE);
                    scrollViewWishliat.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // An empty data array still shows the scroll view, and the not-found text is
                    // set to "No Wishlist" and shown as well.
                    if (jsonArray.length() == 0) {

                        TextView txt = findViewById(R.id.txtNotFound);
                        txt.setVisibility(View.VISIBLE);
                        txt.setText("No Wishlist");
                    } else {
                        wishlistAdapter = new WishlistAdapter(wishlistModelArrayList, WishlistActivity.this);
                        wishlistModelArrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject wishlistItem = jsonArray.getJSONObject(i);
                            JSONObject productJson = wishlistItem.getJSONObject("product");
                            // The product is parsed again from its own text, which gives a
                            // separate JSONObject with the same fields.
                            JSONObject product = new JSONObject(productJson.toString());

                            // Each row holds the wishlist entry id plus the product's id, name,
                            // base price and thumbnail. The three empty strings fill the model's
                            // other slots.
                            WishlistModel wishlistModel = new WishlistModel("" + wishlistItem.getString("id"),
                                    "" + product.getString("product_id"),
                                    "" + product.getString("name"),
                                    "",
                                    "",
                                    "",
                                    "" + product.getString("base_price"),
                                    "" + product.getString("thumbnail_image"));
                            wishlistModelArrayList.add(wishlistModel);
                        }
                        wishlist_recycler_view.setAdapter(wishlistAdapter);
                    }
                } else {
                    // When success is not "true", the not-found text appears with whatever text
                    // the layout gives it.
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.VISIBLE);
                    scrollViewWishliat.setVisibility(View.GONE);
                }


            } catch (JSONException e) {
                // Bad JSON or a missing field ends up here. The progress bar hides, but the scroll
                // view and not-found text stay hidden, so only the toast is seen.
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
