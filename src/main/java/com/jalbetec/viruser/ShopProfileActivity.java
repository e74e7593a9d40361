/*
 * Shows one shop's page: a header with the shop's banner, logo, name and address, a horizontal
 * strip of its subcategories, and a two-column grid of its products. onCreate reads the login
 * session and the intent extras into fields, wires the toolbar, drawer, bottom chips and icons,
 * then starts the detail and subcategory requests. onResume starts the product request, so
 * products reload every time the screen comes back to the foreground. Each request runs an
 * AsyncTask whose background step returns either the response body or the exception text, and
 * whose onPostExecute hands that string to a matching handler that parses the JSON on the UI
 * thread. Tapping a subcategory switches the grid between the full filtered list and that
 * subcategory's products, and both paths refill the same productModelList.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.adapter.ProductAdapter;
import com.jalbetec.viruser.adapter.RecyclerTouchListener;
import com.jalbetec.viruser.adapter.ShopCategoryAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.CategoryModel;
import com.jalbetec.viruser.model.ProductModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopProfileActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Main content block; it is hidden while the shop detail request runs and shown only when that
     * request reports success.
     */
    RelativeLayout rlLayout;
    RecyclerView categoryRecycler, product_recycler_view;
    ImageView gridIcontwo, menuHamber, menuHamberBack, imgLogo, imgToolbar, ToolbarSearch, filtericon, gridIcon, Listicon, menuHamberBack1;
    TextView txtLocation, txtShopName, txtNotFound, txtNotFound1, txtViewName;
    ChipNavigationBar navigationView;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    /**
     * Backs the subcategory strip. Once a successful response is parsed, index 0 holds the
     * synthetic All entry, so click positions index straight into this list.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private ShopCategoryAdapter categoryAdapter;
    LinearLayout MainToolbarLayoutGray;
    /**
     * Shared by both product handlers, which clear and refill it on every non-empty successful
     * response.
     */
    private List<ProductModel> productModelList = new ArrayList<>();
    private ProductAdapter productAdapter;
    /**
     * Request code that every request passes to its handler; each handler does its work only when
     * the code matches.
     */
    final int STask = 1;
    ProgressBar simpleProgressBar;
    /**
     * Session values, filled only when a user_id is stored; for a guest they stay null.
     */
    String user_id, authToken, profilePic, userName, userEmail;
    /**
     * Filled from the intent extras in onCreate; these ids form the paths of the detail,
     * subcategory and product requests.
     */
    String shopId, sellerId, categoryId, shopName, categoryName;//all the id of shop selected
    /**
     * Product filter values taken from the intent extras and forwarded to getShopProduct as query
     * parameters; they are empty strings when the intent carries no extras.
     */
    String maxAmount, minAmount, size, color, sort_by, discount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_profile);
        // Forces the light theme for the whole app process, whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        getSupportActionBar().hide();
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // Uses app_name for both the open and close accessibility descriptions. syncState aligns
        // the toggle with the drawer's current state, and closeDrawers makes the screen open with
        // the drawer shut.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name
        );
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        mDrawerLayout.closeDrawers();
        menuHamber = findViewById(R.id.menuHamber);
        menuHamberBack1 = findViewById(R.id.menuHamberBack);
        // The back arrow replaces the hamburger, so the toolbar offers no drawer button here;
        // tapping the arrow finishes this screen and returns to the caller.
        menuHamberBack1.setVisibility(View.VISIBLE);
        menuHamber.setVisibility(View.GONE);
        menuHamberBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopProfileActivity.this.finish();
            }
        });
        ToolbarSearch = findViewById(R.id.ToolbarSearch);
        txtViewName = findViewById(R.id.txtViewName);
        // INVISIBLE, unlike GONE, keeps the view's space in the toolbar layout.
        txtViewName.setVisibility(View.INVISIBLE);

        // Session data written at login. The drawer header gets the name, email and avatar only
        // when a user_id is stored; otherwise it keeps its default content.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        if (pref.getString("user_id", null) != null) {
            user_id = pref.getString("user_id", null);
            authToken = pref.getString("access_token", null);
            profilePic = pref.getString("avatar_original", null);
            userName = pref.getString("name", null);
            userEmail = pref.getString("email", null);
            View headerview = mNavigationView.getHeaderView(0);
            ImageView circleImageView = headerview.findViewById(R.id.nav_header_circleimageview_id);
            TextView txtName = headerview.findViewById(R.id.nav_header_name_id);
            TextView txtemail = headerview.findViewById(R.id.nav_header_emailaddress_id);
            txtemail.setText(pref.getString("email", null));
            txtName.setText(pref.getString("name", null));
            // NO_CACHE makes Picasso fetch the avatar from the network on each load instead of
            // reading its cache; the logo placeholder shows until the image arrives.
            Picasso.get().load(pref.getString("avatar_original", null)).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(circleImageView);

        }
        //get data from intent
        Bundle extras = getIntent().getExtras();
        // Without extras, every id and filter is the empty string, so the request paths end with
        // an empty segment. With extras, getString returns null for any key the sender did not
        // set.
        if (extras == null) {
            shopId = "";
            sellerId = "";
            categoryId = "";
            categoryName = "";
            shopName = "";
            sort_by = "";
            minAmount = "";
            maxAmount = "";
            size = "";
            color = "";
            discount = "";
        } else {
            shopId = extras.getString("id");
            sellerId = extras.getString("seller_id");
            categoryId = extras.getString("category_id");
            categoryName = extras.getString("category_name");
            shopName = extras.getString("name");
            maxAmount = extras.getString("maxAmount");
            minAmount = extras.getString("minAmount");
            size = extras.getString("size");
            color = extras.getString("color");
            sort_by = extras.getString("sort_by");
            discount = extras.getString("discount");
        }

        // text view shop name
        txtShopName = findViewById(R.id.txtShopName);
        // Shows the name passed by the caller right away; onShopDetailTaskCompleted replaces it
        // with the server's name on success.
        txtShopName.setText(shopName);

        MainToolbarLayoutGray = findViewById(R.id.MainToolbarLayout);
        //img view toolbar
        imgToolbar = findViewById(R.id.imgToolbar);
        //img view logo
        imgLogo = findViewById(R.id.imgLogo);

        //category
        categoryRecycler = findViewById(R.id.category_recycler_view);
        // Tells the RecyclerView that its own size does not depend on the adapter contents, so it
        // can skip a full relayout when items change.
        categoryRecycler.setHasFixedSize(true);
        txtViewName = findViewById(R.id.txtViewName);
        txtNotFound = findViewById(R.id.txtNotFound);
        filtericon = findViewById(R.id.filtericon);
        Listicon = findViewById(R.id.Listicon);
        // R.id.menuHamberBack is the same view as menuHamberBack1, so the listener set below
        // replaces the earlier one and keeps the same finish behaviour.
        menuHamberBack = findViewById(R.id.menuHamberBack);
        gridIcon = findViewById(R.id.gridIcon);
        gridIcontwo = findViewById(R.id.gridIcontwo);
        //shop location
        txtLocation = findViewById(R.id.txtLocation);
        //product
        product_recycler_view = findViewById(R.id.product_recycler_view);
        product_recycler_view.setHasFixedSize(true);
        // Two columns for the product grid; the category strip gets its own horizontal manager
        // once its data arrives.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        product_recycler_view.setLayoutManager(layoutManager);
        menuHamberBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopProfileActivity.this.finish();
            }
        });
        navigationView = findViewById(R.id.menu);
        // Marks the shop chip before the listener is attached, so this first selection cannot
        // trigger the navigation below.
        navigationView.setItemSelected(R.id.navigation_shop, true);
        // Each chip opens its screen and then finishes this one. The shop chip is included and
        // opens the shop list, and an id that matches no branch still finishes this screen.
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
        Listicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list-style category screen with the same shop, seller and category ids
                // and names; the icons are recoloured to mark list mode before the launch.
                Intent intent = new Intent(ShopProfileActivity.this, CategoryBylistAct.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("seller_id", sellerId);
                intent.putExtra("id", shopId);
                intent.putExtra("category_name", categoryName);
                intent.putExtra("name", shopName);
                Listicon.setImageResource(R.drawable.listred);
                gridIcon.setImageResource(R.drawable.gridwhite);
                startActivity(intent);
            }
        });
        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh instance of this screen with the same ids. No name or filter
                // extras are passed, so the new instance's shopName and filters begin null, and
                // the displayed name then comes from its detail request.
                Intent intent = new Intent(ShopProfileActivity.this, ShopProfileActivity.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("seller_id", sellerId);
                intent.putExtra("id", shopId);
                intent.putExtra("category_name", categoryName);
                Listicon.setImageResource(R.drawable.listwhite);
                gridIcon.setImageResource(R.drawable.gridred);
                startActivity(intent);
                Toast.makeText(ShopProfileActivity.this, "this is grid", Toast.LENGTH_SHORT).show();
            }
        });
        filtericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the price filter screen, tagging the request with this screen's name under
                // the activity key and passing the shop, seller and category ids.
                Intent intent = new Intent(ShopProfileActivity.this, FilterPriceActivty.class);
                intent.putExtra("activity", "ShopProfileActivity");
                intent.putExtra("category_id", categoryId);
                intent.putExtra("seller_id", sellerId);
                intent.putExtra("id", shopId);
                intent.putExtra("category_name", categoryName);
                startActivity(intent);
            }
        });

        // Drawer items: the main sections finish this screen after starting their own, while
        // About, Contact and Terms leave it on the back stack so Back returns here. Returning true
        // marks the tapped item as selected.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.nav_home) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (itemId == R.id.nav_shops) {
                    Intent intent = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(intent);
                    finish();
                } else if (itemId == R.id.nav_shipaddress) {
                    Intent intent = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                    startActivity(intent);
                    finish();
                } else if (itemId == R.id.nav_noti) {
                    Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(intent);
                    finish();
                } else if (itemId == R.id.nav_whislist) {
                    Intent intent = new Intent(getApplicationContext(), WishlistActivity.class);
                    startActivity(intent);
                    finish();
                } else if (itemId == R.id.nav_about) {
                    Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                } else if (itemId == R.id.nav_contact) {
                    Intent intent = new Intent(getApplicationContext(), ContactUsActivity.class);
                    startActivity(intent);
                } else if (itemId == R.id.nav_termsandcon) {
                    Intent intent = new Intent(getApplicationContext(), TermsAndConditionAct.class);
                    startActivity(intent);
                } else if (itemId == R.id.nav_logout) {
                    // Logout removes the stored session keys and then clears the whole
                    // login_session file and saves it, so a later read of user_id returns null. It
                    // then opens the login screen and finishes this one.
                    SharedPreferences sharedPreferences = getSharedPreferences("login_session", Context.MODE_PRIVATE);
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

        //toolbar search
        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon opens the shop list screen and leaves this one on the back
                // stack.
                startActivity(new Intent(ShopProfileActivity.this, ShopActivity.class));
            }
        });
        // getShopDetail uses these three views at once, so they must be looked up before the
        // requests start below; otherwise its visibility calls would hit null fields.
        txtNotFound1 = findViewById(R.id.txtNotFound1);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        rlLayout = findViewById(R.id.rlLayout);


        // Both calls return right after queuing their AsyncTasks; the responses arrive later on
        // the UI thread through the matching handlers.
        try {
            getShopDetail();
            getShopCategory();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Also runs on first launch, right after onCreate, so the product grid is fetched on
            // every resume using the filter values taken from the launching intent.
            getShopProduct(minAmount, maxAmount, size, color, sort_by, discount);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a network, only a toast is shown and the progress bar never appears. Otherwise the
     * progress bar replaces the content and the not-found text until onShopDetailTaskCompleted
     * decides which of them to show.
     */
    private void getShopDetail() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {


            //progress bar
            simpleProgressBar.setVisibility(View.VISIBLE);
            txtNotFound1.setVisibility(View.GONE);
            rlLayout.setVisibility(View.GONE);
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String result;
                    try {
                        // Any exception thrown while sending or reading becomes its toString text.
                        // That text is not JSON, so the handler ends up in its JSONException
                        // branch.
                        result = new HttpRequest("http://api.example/api/v1/shops/details/" + shopId).prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        result = e.toString();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onShopDetailTaskCompleted(result, STask);
                }
            }.execute();
        }
    }

    private void onShopDetailTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                // getString coerces non-string values, so a response with success set to boolean
                // true reads as the string true here; a missing success key throws and is handled
                // by the catch below.
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("success");
                if (status.equals("true")) {
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.GONE);
                    rlLayout.setVisibility(View.VISIBLE);
                    // data is read as an array; each element overwrites the banner, logo, name and
                    // address, so when there are several elements the last one is what is shown.
                    JSONArray response_array = jObj.getJSONArray("data");
                    for (int i = 0; i < response_array.length(); i++) {
                        //JSONOBject creation for parsing the Array
                        JSONObject jsonObject = response_array.getJSONObject(i);
                        //JSON Array for slider images
                        JSONArray jsonArray = jsonObject.getJSONArray("sliders");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            System.out.print(jsonArray.get(j) + " ");
                            Log.d("Slider Array: ", String.valueOf(jsonArray.get(j)));
                            //to show slider images only on 0 index in the array
                            Picasso.get().load("http://api.example/" + jsonArray.get(0)).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(imgToolbar);
                        }
                        //shop logo
                        Picasso.get().load("http://api.example/" + jsonObject.getString("logo")).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(imgLogo);
                        txtShopName.setText(jsonObject.getString("name"));
                        txtLocation.setText(jsonObject.getString("address"));
                    }
                } else {
                    // A success value other than true hides the content and shows the not-found
                    // text in place of the shop.
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.VISIBLE);
                    rlLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Also reached when the background step returned exception text. Hiding the
                // progress bar here stops the spinner, but the content stays hidden.
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Fetches the subcategories of the category passed in the intent. Unlike the detail request it
     * shows no progress indicator, and on success it rebuilds the category strip.
     */
    private void getShopCategory() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String result;
                    try {
                        result = new HttpRequest("http://api.example/api/v1/sub-categories/" + categoryId).prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        result = e.toString();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onSubCategoryTaskCompleted(result, STask);
                }
            }.execute();
        }
    }

    /**
     * Only a success value of true changes anything; any other value, or a parse error, leaves the
     * strip as it was.
     */
    private void onSubCategoryTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("success");
                if (status.equals("true")) {
                    JSONArray jsonArray = jObj.getJSONArray("data");
                    // refreshing recycler view
                    categoryAdapter = new ShopCategoryAdapter(categoryModelList);
                    //to clear the previous category list
                    categoryModelList.clear();
                    //adding a default All category in the model list

                    CategoryModel allCategory = new CategoryModel(
                            "",
                            "All",
                            "",
                            "",
                            "");
                    // The synthetic All entry has an empty id and empty remaining fields and is
                    // placed at index 0, ahead of the server's subcategories.
                    categoryModelList.add(allCategory);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Only the id and name come from the response; the other three model
                        // fields are left empty. A missing id or name throws JSONException, which
                        // drops the rest of the list.
                        CategoryModel model = new CategoryModel(
                                "" + jsonObject.getString("id"),
                                "" + jsonObject.getString("name"),
                                "", "", "");
                        categoryModelList.add(model);
                    }
                    categoryRecycler.setAdapter(categoryAdapter);
                    //horizontally set
                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    categoryRecycler.setLayoutManager(horizontalLayoutManager);
                    categoryRecycler.setAdapter(categoryAdapter);
                    // Click positions map straight onto categoryModelList. Choosing All reloads
                    // the shop's full product list with the intent's filters; any other entry
                    // loads that subcategory's products for the seller, with no filters applied.
                    categoryRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), categoryRecycler, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            //if the selected category is All then show's all the product in that shop
                            if (!categoryModelList.get(position).getCategoryName().equals("All") && categoryModelList.get(position).getCategoryName() != "All") {
                                try {
                                    //to get the category based product's
                                    getShopProductByCategory(sellerId, categoryModelList.get(position).getCategoryId());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    //to get the product's
                                    getShopProduct(minAmount, maxAmount, size, color, sort_by, discount);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                    }));
                    categoryAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the product query with the seller and category ids as path segments and the filters
     * as query parameters. The parameters shadow the fields of the same names, so the values
     * passed in are the ones that are sent.
     */
    private void getShopProduct(String minAmount, String maxAmount, String size, String color, String sortBy, String discount) throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String result;
                    try {
                        // Only color goes through Uri.encode; the other values are inserted as
                        // they stand. For example, minAmount 5, maxAmount 20 and all other filters
                        // empty give the query
                        // q=a&min_price=5&max_price=20&size=&color=&sort_by=&discount=.
                        result = new HttpRequest("http://api.example/api/v1/products/shop/" + sellerId + "/" + categoryId + "?q=a&min_price=" + minAmount + "&max_price=" + maxAmount + "&size=" + size + "&color=" + android.net.Uri.encode(color) + "&sort_by=" + sortBy + "&discount=" + discount).
                                prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        result = e.toString();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onShopProductTaskCompleted(result, STask);
                }
            }.execute();
        }
    }

    /**
     * On success, an empty data array shows the not-found text and hides the grid, and a non-empty
     * one rebuilds productModelList and attaches a new ProductAdapter. Any other success value
     * also shows the not-found text.
     */
    private void onShopProductTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("success");
                if (status.equals("true")) {
                    if (!jObj.getJSONArray("data").equals("")) {
                        JSONArray jsonArray = jObj.getJSONArray("data");
                        if (jsonArray.length() == 0) {
                            txtNotFound.setVisibility(View.VISIBLE);
                            txtNotFound.setText("No product found");
                            product_recycler_view.setVisibility(View.GONE);
                        } else {
                            txtNotFound.setVisibility(View.GONE);
                            product_recycler_view.setVisibility(View.VISIBLE);
                            // refreshing recycler view
                            productAdapter = new ProductAdapter(productModelList);
                            productModelList.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                JSONArray jsonArray2 = jsonObject.getJSONArray("photos");
                                // Every field comes from the product object except the category
                                // name, which is taken from the intent, an empty shop name and the
                                // fixed currency label KD. optString(0) gives an empty string when
                                // photos is empty, but a missing photos array or other key throws
                                // JSONException and ends the loop before setAdapter.
                                ProductModel Product = new ProductModel(

                                        "" + jsonObject.getString("id"),
                                        "" + jsonObject.getString("name"),
                                        "" + jsonArray2.optString(0),
                                        "" + categoryName,//category
                                        "",//shopname
                                        "" + jsonObject.getString("base_price"),
                                        "" + jsonObject.getString("base_discounted_price"),
                                        "" + jsonObject.getString("desciption"),//product description
                                        "KD",
                                        "" + jsonObject.getString("seller_id"),
                                        "" + jsonObject.getString("subcategory_id")//category id
                                );
                                productModelList.add(Product);
                            }
                            product_recycler_view.setAdapter(productAdapter);
                        }
                    }
                } else {
                    // Looks the view up again by id; it is the same view held in the txtNotFound
                    // field.
                    TextView txtNotFound = findViewById(R.id.txtNotFound);
                    txtNotFound.setVisibility(View.VISIBLE);
                    txtNotFound.setText("No product found");
                    product_recycler_view.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The seller and subcategory ids form the path; none of the price, size, color, sort or
     * discount filters are sent with this request.
     */
    private void getShopProductByCategory(String seller_id, String categoryId) throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String result;
                    try {
                        result = new HttpRequest("http://api.example/api/v1/shops/product/category/" + seller_id + "/" + categoryId).prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        result = e.toString();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onCategoryProductTaskCompleted(result, STask);
                }
            }.execute();
        }
    }

    /**
     * Removes the grid's child views first. An empty array shows the not-found text; otherwise the
     * list is rebuilt the same way as in onShopProductTaskCompleted. A success value other than
     * true changes nothing else, and no message is shown.
     */
    private void onCategoryProductTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("success");
                if (status.equals("true")) {
                    JSONArray jsonArray = jObj.getJSONArray("data");
                    // refreshing recycler view
                    product_recycler_view.removeAllViews();

                    if (jsonArray.length() == 0) {
                        txtNotFound.setVisibility(View.VISIBLE);
                        txtNotFound.setText("No product found");
                        product_recycler_view.setVisibility(View.GONE);
                    } else {
                        txtNotFound.setVisibility(View.GONE);
                        product_recycler_view.setVisibility(View.VISIBLE);
                        productAdapter = new ProductAdapter(productModelList);
                        productModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONArray jsonArray2 = jsonObject.getJSONArray("photos");
                            ProductModel Product;
                            Product = new ProductModel(

                                    "" + jsonObject.getString("id"),
                                    "" + jsonObject.getString("name"),
                                    "" + jsonArray2.optString(0),
                                    "" + categoryName,//category
                                    "",//shopname
                                    "" + jsonObject.getString("base_price"),
                                    "" + jsonObject.getString("base_discounted_price"),
                                    "" + jsonObject.getString("desciption"),//product description
                                    "KD",
                                    "" + jsonObject.getString("seller_id"),
                                    "" + jsonObject.getString("subcategory_id")//category id
                            );
                            productModelList.add(Product);
                        }
                        product_recycler_view.setAdapter(productAdapter);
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
        // Runs on every start, before onResume triggers the product request, and passes the shop
        // entry's id through updateNavigationBarState.
        updateNavigationBarState();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing 0 for both animations turns off the transition when this screen is left or
        // covered.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Delays the navigation by 100 ms on the chip bar's message queue and returns true at once
        // so the item shows as selected. After the delay it opens the screen for the item and
        // finishes this one, even when the id matched no branch.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                //when user clicked on menu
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
        // Looks up this screen's menu item id and hands it to selectBottomNavigationBarItem.
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);

    }

    void selectBottomNavigationBarItem(int itemId) {
    }

    @IdRes
    int getNavigationMenuItemId() {
        return R.id.navigation_shop;
    }

    @LayoutRes
    int getContentViewId() {
        return R.layout.activity_shop_profile;
    }

}
