/*
 * Shows the categories of one shop, chosen by the "name", "id" and "seller_id" intent extras, as a
 * one-column list. onCreate reads the extras, wires the drawer, toolbar buttons and chip bottom
 * bar, fills the drawer header from the "login_session" preferences, then calls getCategory.
 * getCategory runs a GET in an AsyncTask keyed by the seller id and hands the body to
 * onCategoryTaskCompleted on the main thread. That method switches between spinner, not-found text
 * and list, and builds one CategoryModel per returned row, each carrying this shop's id, seller id
 * and name. Most navigation choices start another screen and finish this one.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalbetec.viruser.adapter.CategoryAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.CategoryModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity  implements BottomNavigationView.OnNavigationItemSelectedListener  {
    ProgressBar simpleProgressBar;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    RecyclerView category_recycler_view;
    private CategoryAdapter categoryAdapter;
    /**
     * Cleared and refilled on each successful response before being shown through a new
     * CategoryAdapter.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    LinearLayout MainToolbarLayoutWhite;
    TextView txtViewName;
    ImageView ToolbarSearch;
    ImageView menuHamber;
    ChipNavigationBar navigationView;
    /**
     * user_id and authToken stay null unless a user_id is stored; the shop fields come from the
     * extras, and an extra whose key is missing gives null.
     */
    String user_id, authToken, shopId, sellerId, shopName;
    TextView txtNotFound;
    /**
     * Tag for the category request, so onCategoryTaskCompleted only parses results that carry it.
     */
    final int CTask = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // Sets the app-wide default to the light theme, not only this screen's.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The layout supplies its own toolbar views (title, menu and search icons), so the theme's
        // action bar is hidden.
        getSupportActionBar().hide();
        MainToolbarLayoutWhite = findViewById(R.id.MainToolbarLayout);
        txtViewName = findViewById(R.id.txtViewName);
        // The shop comes from the intent extras, also when the activity is re-created.
        Bundle extras = getIntent().getExtras();
        // Without extras all three become empty strings, so the title is blank and the request
        // ends with an empty seller segment.
        if (extras == null) {
            shopName = "";
            shopId = "";
            sellerId = "";
        } else {
            shopName = extras.getString("name");
            shopId = extras.getString("id");
            sellerId = extras.getString("seller_id");
        }

        txtViewName.setText(shopName);
        txtViewName.setTextSize(25);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);

        // Both accessibility descriptions use app_name; syncState aligns the toggle's indicator
        // with the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mDrawerLayout.closeDrawers();

        menuHamber = findViewById(R.id.menuHamber);
        ToolbarSearch = findViewById(R.id.ToolbarSearch);

        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the start-side drawer when it is closed; a second tap goes to the else
                // branch.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            }
        });

        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CategoryActivity.this, ShopActivity.class));
            }
        });

        navigationView = findViewById(R.id.menu);
        // Selecting the shop chip before the listener below is registered means this call cannot
        // trigger any navigation.
        navigationView.setItemSelected(R.id.navigation_shop, true);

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
                // Runs for every chip, so an unmatched id just closes this screen.
                finish();
            }
        });

        SharedPreferences pref = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // A stored user_id is the login check; the drawer header keeps its layout defaults for
        // signed-out users.
        if (pref.getString("user_id", null) != null) {
            user_id = pref.getString("user_id", null);
            authToken = pref.getString("access_token", null);

            View header = mNavigationView.getHeaderView(0);
            ImageView UserImage = header.findViewById(R.id.nav_header_circleimageview_id);
            TextView UserName = header.findViewById(R.id.nav_header_name_id);
            TextView UserEmail = header.findViewById(R.id.nav_header_emailaddress_id);

            UserEmail.setText(pref.getString("email", null));
            UserName.setText(pref.getString("name", null));

            // NO_CACHE makes Picasso fetch the avatar each time instead of reusing a cached copy;
            // the app logo shows while it loads.
            Picasso.get().load(pref.getString("avatar_original", null)).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(UserImage);
        }

        category_recycler_view = findViewById(R.id.category_recycler_view);
        category_recycler_view.setHasFixedSize(true);
        // A span count of 1 gives one category per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        category_recycler_view.setLayoutManager(layoutManager);

        txtNotFound = findViewById(R.id.txtNotFound);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);

        // Home, shops and logout finish this activity; the other drawer items open on top of it,
        // so back returns here.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.nav_home) {
                    Context context = getApplicationContext();
                    Intent intnt = new Intent(context, HomeActivity.class);
                    startActivity(intnt);
                    finish();
                } else if (id == R.id.nav_shops) {
                    Context context = getApplicationContext();
                    Intent intnt = new Intent(context, ShopActivity.class);
                    startActivity(intnt);
                    finish();
                } else if (id == R.id.nav_shipaddress) {
                    Context context = getApplicationContext();
                    Intent intnt = new Intent(context, AddNewAddressActivity.class);
                    startActivity(intnt);
                } else if (id == R.id.nav_noti) {
                    Context context = getApplicationContext();
                    Intent intnt = new Intent(context, NotificationActivity.class);
                    startActivity(intnt);
                } else if (id == R.id.nav_whislist) {
                    Context context = getApplicationContext();
                    Intent intnt = new Intent(context, WishlistActivity.class);
                    startActivity(intnt);
                } else if (id == R.id.nav_about) {
                    Intent intnt = new Intent(CategoryActivity.this, AboutUsActivity.class);
                    startActivity(intnt);
                } else if (id == R.id.nav_contact) {
                    Intent intnt = new Intent(CategoryActivity.this, ContactUsActivity.class);
                    startActivity(intnt);
                } else if (id == R.id.nav_termsandcon) {
                    Intent intnt = new Intent(CategoryActivity.this, TermsAndConditionAct.class);
                    startActivity(intnt);
                } else if (id == R.id.nav_logout) {
                    Context context = getApplicationContext();
                    // clear() empties every key of the login_session preferences, then the login
                    // screen opens and this screen finishes.
                    SharedPreferences.Editor editor = context.getSharedPreferences("login_session", MODE_PRIVATE).edit();
                    editor.remove("user_id");
                    editor.remove("email");
                    editor.remove("name");
                    editor.remove("access_token");
                    editor.clear();
                    editor.apply();
                    editor.commit();

                    Context context1 = getApplicationContext();
                    Intent intnt = new Intent(context1, LoginActivity.class);
                    startActivity(intnt);
                    finish();
                }
                return true;
            }
        });

        // Neither exception is thrown by the shown body of getCategory; any that did arise would
        // only be printed.
        try {
            getCategory();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline it only shows a toast and returns, so spinner, list and not-found text keep
     * their current visibility. Otherwise it hides the list and not-found text and shows the
     * spinner until the response is handled.
     */
    private void getCategory() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        txtNotFound.setVisibility(View.GONE);
        simpleProgressBar.setVisibility(View.VISIBLE);
        category_recycler_view.setVisibility(View.GONE);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // The seller id is the last path segment, so seller "7" requests the category path
                // ending in /7.
                String ur = "https://beta.store.example/api/v1/shops/category/" + sellerId;
                String response;
                try {
                    response = new HttpRequest(ur)
                            .prepare(HttpRequest.Method.GET)
                            .sendAndReadString();
                } catch (Exception e) {
                    // On failure the exception text is handed on as if it were the body, and
                    // parsing it below then fails in the JSON catch, which hides the spinner.
                    response = e.toString();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                // onPostExecute runs on the main thread, so all view changes in
                // onCategoryTaskCompleted happen there.
                onCategoryTaskCompleted(result, CTask);
            }
        }.execute();
    }

    /**
     * Expects a root object whose "status" reads "true" and whose "data" array holds objects with
     * id, name, banner and count; any other status shows the not-found text instead.
     */
    private void onCategoryTaskCompleted(String response, int task) {
        if (task == CTask) {
            try {
                JSONObject jsonRootObject = new JSONObject(response);
                if (jsonRootObject.getString("status").equals("true")) {
                    txtNotFound.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    category_recycler_view.setVisibility(View.VISIBLE);
                    JSONArray jsonArray = jsonRootObject.getJSONArray("data");
                    // The adapter is attached to the view only after the loop, so the list appears
                    // already filled.
                    categoryAdapter = new CategoryAdapter(categoryModelList);
                    categoryModelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Concatenating with "" turns a null shop field into the text "null"; a
                        // count of 12 becomes "12".
                        CategoryModel categoryModel = new CategoryModel(jsonObject.getString("id") + "", jsonObject.getString("name") + "", jsonObject.getString("banner") + "", shopId + "", sellerId + "", jsonObject.getString("count") + "", shopName + "");
                        categoryModelList.add(categoryModel);
                    }
                    category_recycler_view.setAdapter(categoryAdapter);
                } else {
                    txtNotFound.setVisibility(View.VISIBLE);
                    simpleProgressBar.setVisibility(View.GONE);
                    category_recycler_view.setVisibility(View.GONE);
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
        // Runs on every start, including a return from another screen.
        updateNavigationBarState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero for both animations removes the transition when another screen replaces this one.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Navigation waits 100 ms on the chip bar's handler, and this screen finishes after any
        // item, matched or not.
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
        return true;
    }

    private void updateNavigationBarState() {
        int navMenuItemPaeId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(navMenuItemPaeId);
    }

    void selectBottomNavigationBarItem(int itemId) {
    }

    /**
     * Matches the shop chip that onCreate marks as selected.
     */
    int getNavigationMenuItemId() {
        return R.id.navigation_shop;
    }

    /**
     * Names the same layout that onCreate inflates.
     */
    int getContentViewId() {
        return R.layout.activity_category;
    }
}
