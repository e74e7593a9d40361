/*
 * Shows one shop's products inside a category. onCreate reads session values from the
 * "login_session" preferences and context and filter values from the Intent extras, wires the
 * toolbar, the chip bar and the list, grid and filter icons, then starts the shop-header and
 * sub-category requests; onResume loads the product list with the current filter fields. Each
 * request runs in an AsyncTask whose background step returns either the response body or the
 * exception text, and onPostExecute passes that string to a matching parser on the UI thread. Both
 * product loaders refill the shared productModelList and attach a new CategorylistAdapter; tapping
 * "All" in the strip reruns the filtered query, and any other chip queries by seller and that
 * sub-category id.
 */
package com.jalbetec.viruser;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.adapter.CategorylistAdapter;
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

/**
 * onNavigationItemSelected below implements the Material listener interface; the chip bar wired in
 * onCreate has its own listener with the same four destinations.
 */
public class CategoryBylistAct extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Recreated on every successful sub-category response, always over categoryModelList.
     */
    private ShopCategoryAdapter categoryAdapter;
    /**
     * Replaced on every successful product response by either loader, always over
     * productModelList.
     */
    private CategorylistAdapter productAdapter1;
    RecyclerView categoryRecycler,product_recycler_view;
    /**
     * Rows of the horizontal sub-category strip; index 0 is always the synthetic "All" entry, so
     * chip position n maps to data[n-1] of the response.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<CategoryModel>();
    /**
     * Shared by both product loaders, which clear and refill it in place before attaching a new
     * adapter.
     */
    private List<ProductModel> productModelList = new ArrayList<ProductModel>();
    ChipNavigationBar navigationView;
    TextView txtShopName, txtViewName, txtNotFound1, txtLocation;
    ImageView imgToolbar, imgLogo, menuHamber, menuHamberBack1, ToolbarSearch, filtericon, Listicon, gridIcon;
    /**
     * Session fields stay null when no user_id is stored; color is filled from the extras, not
     * from preferences.
     */
    String user_id, profilePic, userName, userEmail, authToken, shopId, shopName, color;
    /**
     * Filled from the extras. A key missing from a non-null bundle leaves null, and string
     * concatenation in getShopProduct writes it into the query as the text null.
     */
    String sellerId,sort_by,discount,size,minAmount,maxAmount,categoryId,categoryName;
    LinearLayout MainToolbarLayoutGray;
    ProgressBar simpleProgressBar;
    RelativeLayout rlLayout;
    /**
     * Tag every completion handler checks before parsing; all callers pass this same value, so the
     * check always passes.
     */
    final int STask = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_bylist);
        // Forces light mode for the whole app process, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // Hides the action bar; the toolbar row in the layout (back arrow, search, logo) takes its
        // place.
        getSupportActionBar().hide();

        menuHamber = findViewById(R.id.menuHamber);
        menuHamberBack1 = findViewById(R.id.menuHamberBack);
        // Swaps the hamburger for the back arrow; the arrow only finishes this activity and
        // returns to the one below it.
        menuHamberBack1.setVisibility(View.VISIBLE);
        menuHamber.setVisibility(View.GONE);
        menuHamberBack1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ToolbarSearch = findViewById(R.id.ToolbarSearch);
        txtViewName = findViewById(R.id.txtViewName);
        // The same view is looked up again further down; the reassignment doesn't undo this
        // INVISIBLE setting.
        txtViewName.setVisibility(View.INVISIBLE);

        SharedPreferences pref = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // All five session values are read only if a user_id exists, so a logged-out user leaves
        // every one null.
        if (pref.getString("user_id", null) != null) {
            user_id = pref.getString("user_id", null);
            authToken = pref.getString("access_token", null);
            profilePic = pref.getString("avatar_original", null);
            userName = pref.getString("name", null);
            userEmail = pref.getString("email", null);
        }

        Bundle extras = getIntent().getExtras();
        // Without extras every context and filter field becomes "", so request paths end in empty
        // segments and every filter parameter is sent empty.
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
        txtShopName = findViewById(R.id.txtShopName);
        // The extras name shows immediately; onShopDetailTaskCompleted overwrites it with the
        // server's name once the detail request succeeds.
        txtShopName.setText(shopName);
        MainToolbarLayoutGray = findViewById(R.id.MainToolbarLayout);
        imgToolbar = findViewById(R.id.imgToolbar);
        imgLogo = findViewById(R.id.imgLogo);

        categoryRecycler = findViewById(R.id.category_recycler_view);
        categoryRecycler.setHasFixedSize(true);
        txtViewName = findViewById(R.id.txtViewName);
        filtericon = findViewById(R.id.filtericon);
        Listicon = findViewById(R.id.Listicon);
        gridIcon = findViewById(R.id.gridIcon);
        txtLocation = findViewById(R.id.txtLocation);

        product_recycler_view = findViewById(R.id.product_recycler_view);
        product_recycler_view.setHasFixedSize(true);
        // A span count of 1 makes the grid lay products out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        product_recycler_view.setLayoutManager(gridLayoutManager);

        navigationView = findViewById(R.id.menu);
        // Preselects the shop tab; the listener is attached only afterwards, so this selection
        // starts no activity.
        navigationView.setItemSelected(R.id.navigation_shop, true);
        // Each known tab starts its activity and then this screen finishes; an unmatched id still
        // reaches finish, so the screen closes with nothing new started.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                if (i == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (i == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                } else if (i == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                } else if (i == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        });

        // Starts a new instance of this same activity carrying only the context extras; with a
        // non-null bundle but no filter keys, the new instance's filter fields are null. This
        // instance stays on the back stack.
        Listicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryBylistAct.this, CategoryBylistAct.class);
                intent.putExtra("category_id", categoryId);
                intent.putExtra("seller_id", sellerId);
                intent.putExtra("id", shopId);
                intent.putExtra("category_name", categoryName);
                intent.putExtra("name", shopName);
                startActivity(intent);
            }
        });

        gridIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grid view lives in ShopProfileActivity; it receives the same context extras
                // except the shop name.
                Intent intent = new Intent(CategoryBylistAct.this, ShopProfileActivity.class);
                intent.putExtra("category_id",categoryId);
                intent.putExtra("seller_id",sellerId);
                intent.putExtra("id",shopId);
                intent.putExtra("category_name",categoryName);
                startActivity(intent);
            }
        });

        filtericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CategoryBylistAct.this, FilterPriceActivty.class);
                // Passes this screen's class name under "activity" alongside the usual context
                // extras.
                intent.putExtra("activity", "CategoryBylistAct");
                intent.putExtra("category_id",categoryId);
                intent.putExtra("seller_id",sellerId);
                intent.putExtra("id",shopId);
                intent.putExtra("category_name",categoryName);
                startActivity(intent);
            }
        });

        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens ShopActivity without finishing this screen.
                startActivity(new Intent(CategoryBylistAct.this, ShopActivity.class));
            }
        });

        txtNotFound1 = findViewById(R.id.txtNotFound1);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        rlLayout = findViewById(R.id.rlLayout);

        // Both calls only start asynchronous work; these catches cover the declared checked
        // exceptions, while network and parse failures are turned into strings or caught inside
        // the completion handlers.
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
            // onResume follows onCreate on first display and runs again on every return to this
            // screen, so the product list reloads with the fields this instance holds; extras
            // aren't re-read here.
            getShopProduct(minAmount,  maxAmount, size, color, sort_by, discount);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getShopDetail() throws IOException, JSONException {
        // Offline, only a toast is shown; the progress bar and panels keep their layout defaults.
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            // Spinner on, content and not-found panel hidden until onShopDetailTaskCompleted
            // decides which to show.
            simpleProgressBar.setVisibility(View.VISIBLE);
            txtNotFound1.setVisibility(View.GONE);
            rlLayout.setVisibility(View.GONE);
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result;
                    try {
                        // shopId is appended to the shop details path; a null shopId appends the
                        // text null.
                        result = new HttpRequest("http://api.storefront.example/api/v1/shops/details/" + shopId)
                                .prepare(HttpRequest.Method.GET)
                                .sendAndReadString();
                    } catch (Exception e) {
                        // The exception text isn't JSON, so the handler's JSONObject constructor
                        // throws and its catch branch hides the spinner and toasts.
                        result = e.toString();
                    }
                    return result;

                }

                @Override
                protected void onPostExecute(String response) {
                    Log.d("newwwss", response);
                    onShopDetailTaskCompleted(response, STask);
                }
            }.execute();
        }
    }

    /**
     * Expects an object with "success" and a "data" array of shops; getString coerces a boolean
     * true to "true", so a JSON true or "true" both pass.
     */
    private void onShopDetailTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                JSONObject mainObject = new JSONObject(response);
                String status = mainObject.getString("success");
                if (status.equals("true")) {
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.GONE);
                    rlLayout.setVisibility(View.VISIBLE);
                    // Each shop entry writes the same header views, so with several entries the
                    // last one is what stays visible.
                    JSONArray shops = mainObject.getJSONArray("data");
                    for (int i = 0; i < shops.length(); i++) {
                        JSONObject shop = shops.getJSONObject(i);
                        // Every pass loads element 0 into imgToolbar, so the banner shows the
                        // first slider however long the array is; an empty array loads nothing and
                        // the banner stays as it was.
                        JSONArray jsonSliders = shop.getJSONArray("sliders");
                        for (int j = 0; j < jsonSliders.length(); j++) {
                            System.out.print(jsonSliders.get(j) + " ");
                            Log.d("Slider Array: ", String.valueOf(jsonSliders.get(j)));
                            // fit() resizes to the view's measured bounds, and NO_CACHE skips the
                            // disk cache check and goes to the network.
                            Picasso.get().load("http://api.storefront.example/" + jsonSliders.get(0))
                                    .placeholder(R.mipmap.virlogo)
                                    .fit()
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .into(imgToolbar);
                        }

                        Picasso.get().load("http://api.storefront.example/" + shop.getString("logo"))
                                .placeholder(R.mipmap.virlogo)
                                .fit()
                                .networkPolicy(NetworkPolicy.NO_CACHE)
                                .into(imgLogo);
                        // A missing name or address throws into the catch below, after the images
                        // may already have been requested.
                        txtShopName.setText(shop.getString("name"));
                        txtLocation.setText(shop.getString("address"));
                    }
                } else {
                    // Any "success" value other than "true" hides the spinner and shows the
                    // not-found panel.
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.VISIBLE);
                    rlLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // rlLayout and txtNotFound1 are still GONE from getShopDetail, so on a parse
                // failure the user sees only the toast.
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getShopCategory() throws IOException, JSONException {
        // Unlike getShopDetail, no spinner is shown while sub-categories load.
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result;
                    try {
                        // categoryId is appended as the last path segment.
                        result = new HttpRequest("http://api.storefront.example/api/v1/sub-categories/" + categoryId)
                                .prepare(HttpRequest.Method.GET)
                                .sendAndReadString();
                    } catch (Exception e) {
                        result = e.toString();
                    }
                    return result;

                }

                @Override
                protected void onPostExecute(String response) {
                    Log.d("newwwss", response);
                    onSubCategoryTaskCompleted(response, STask);
                }
            }.execute();
        }
    }

    /**
     * Parse errors are only logged, and a non-"true" status is ignored, so the strip keeps
     * whatever it showed before.
     */
    private void onSubCategoryTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                JSONObject mainObject = new JSONObject(response);
                String status = mainObject.getString("success");
                if (status.equals("true")) {
                    JSONArray subCategories = mainObject.getJSONArray("data");
                    // The adapter is constructed before the list is cleared and refilled;
                    // notifyDataSetChanged at the end asks it to rebind to the final rows.
                    categoryAdapter = new ShopCategoryAdapter(categoryModelList);
                    categoryModelList.clear();
                    // Synthetic first chip with an empty id; the click handler recognises it only
                    // by its name. With two sub-categories the list holds three rows: All,
                    // data[0], data[1].
                    CategoryModel categoryModel1 = new CategoryModel(
                            "", "All",
                            "", "","");

                    categoryModelList.add(categoryModel1);
                    for (int i = 0; i < subCategories.length(); i++) {
                        JSONObject subCategory = subCategories.getJSONObject(i);
                        // A missing id or name throws mid-loop, skipping the setAdapter calls
                        // below, so the strip gets no new adapter.
                        CategoryModel categoryModel = new CategoryModel(
                                "" + subCategory.getString("id"), "" + subCategory.getString("name"),
                                "", "","");
                        categoryModelList.add(categoryModel);
                    }
                    categoryRecycler.setAdapter(categoryAdapter);
                    // The horizontal layout makes the strip scroll sideways.
                    LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    categoryRecycler.setLayoutManager(mLayoutManager1);
                    categoryRecycler.setAdapter(categoryAdapter);
                    // Another touch listener is added on each successful response; the handler
                    // reads categoryModelList at tap time, not at registration.
                    categoryRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), categoryRecycler, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {

                            // Only a row named exactly "All" reruns the filtered query; a server
                            // sub-category literally named "All" takes the same branch.
                            if (!categoryModelList.get(position).getCategoryName().equals("All")&&categoryModelList.get(position).getCategoryName()!="All") {
                                try {
                                    // Uses the sellerId field and the tapped chip's id; price,
                                    // size, color, sort and discount filters aren't sent on this
                                    // path.
                                    getShopProductByCategory(sellerId,categoryModelList.get(position).getCategoryId());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // Reruns the whole-category query with the filter fields as
                                    // they are now.
                                    getShopProduct(minAmount,  maxAmount, size, color, sort_by, discount);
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
     * Parameters size, color, sort_by and discount shadow the fields of the same names, while
     * sellerId and categoryId are read from the fields. Example: sellerId "7", categoryId "3",
     * minPrice "10", maxPrice "50", rest "" gives
     * products/shop/7/3?q=a&min_price=10&max_price=50&size=&color=&sort_by=&discount=.
     */
    private void getShopProduct(String minPrice, String maxPrice,String size,String color, String sort_by, String discount) throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result;
                    try {
                        // Only color is URI-encoded (e.g. "dark blue" becomes dark%20blue); every
                        // other value is appended exactly as given.
                        result = new HttpRequest("http://api.storefront.example/api/v1/products/shop/" + sellerId +"/"+ categoryId+"?q=a"+
                                "&min_price="+minPrice+"&max_price="+maxPrice+"&size="+size+"&color="+android.net.Uri.encode(color)+"&sort_by="+sort_by+"&discount="+discount)
                                .prepare(HttpRequest.Method.GET)
                                .sendAndReadString();
                    } catch (Exception e) {
                        result = e.toString();
                    }
                    return result;

                }

                @Override
                protected void onPostExecute(String response) {
                    Log.d("newwwss", response);
                    onShopProductTaskCompleted(response, STask);
                }
            }.execute();
        }
    }

    /**
     * A non-"true" status or a parse failure changes nothing on screen, so the previous product
     * list stays visible.
     */
    private void onShopProductTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                JSONObject mainObject = new JSONObject(response);
                String status = mainObject.getString("success");
                if (status.equals("true")) {
                    JSONArray products = mainObject.getJSONArray("data");
                    // An empty data array swaps the list for the "No product found" message.
                    if (products.length() == 0) {
                        TextView txtNotFound = findViewById(R.id.txtNotFound);
                        txtNotFound.setVisibility(View.VISIBLE);
                        txtNotFound.setText("No product found");
                        product_recycler_view.setVisibility((View.GONE));
                    } else {
                        findViewById(R.id.txtNotFound).setVisibility(View.GONE);
                        product_recycler_view.setVisibility(View.VISIBLE);
                        // A new adapter is built per load over the shared list, which is then
                        // cleared and refilled before setAdapter at the end attaches it.
                        productAdapter1 = new CategorylistAdapter(productModelList);
                        productModelList.clear();
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject product = products.getJSONObject(i);
                            // A product without "photos" throws and ends the load before
                            // setAdapter; optString(0) yields "" for an empty array, leaving the
                            // image path empty.
                            JSONArray photos = product.getJSONArray("photos");
                            // Every row gets the page's categoryName, an empty fifth field and the
                            // currency label "KD"; the id and seller fields are read with
                            // getString, which throws if a key is missing.
                            ProductModel productModel = new ProductModel("" + product.getString("id"),
                                    "" + product.getString("name"),
                                    "" + photos.optString(0),
                                    "" + categoryName,
                                    "",
                                    "" + product.getString("base_price"),
                                    "" + product.getString("base_discounted_price"),
                                    "" + product.getString("desciption"), "KD",
                                    "" + product.getString("seller_id"), ""+product.getString("subcategory_id")
                            );
                            productModelList.add(productModel);

                        }
                        product_recycler_view.setAdapter(productAdapter1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parameters shadow the sellerId and categoryId fields, so the outer categoryId stays
     * unchanged and a later onResume reload still queries the original category.
     */
    private void getShopProductByCategory(String sellerId, String categoryId) throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String result;
                    try {
                        // Seller and sub-category ids form the last two path segments.
                        result = new HttpRequest("http://api.storefront.example/api/v1/shops/product/category/" + sellerId +"/"+ categoryId)
                                .prepare(HttpRequest.Method.GET)
                                .sendAndReadString();
                    } catch (Exception e) {
                        result = e.toString();
                    }
                    return result;

                }

                @Override
                protected void onPostExecute(String response) {
                    Log.d("newwwss", response);
                    onCategoryProductTaskCompleted(response, STask);
                }
            }.execute();
        }
    }

    /**
     * Parsing matches onShopProductTaskCompleted; rows are still labelled with the page's
     * categoryName, not the tapped sub-category's name.
     */
    private void onCategoryProductTaskCompleted(String response, int task) {
        if (task == STask) {
            try {
                JSONObject mainObject = new JSONObject(response);
                String status = mainObject.getString("success");
                if (status.equals("true")) {
                    JSONArray products = mainObject.getJSONArray("data");
                    // An empty result hides the list, so an "All" tap or onResume reload must
                    // bring it back.
                    if (products.length() == 0) {
                        TextView txtNotFound = findViewById(R.id.txtNotFound);
                        txtNotFound.setVisibility(View.VISIBLE);
                        txtNotFound.setText("No product found");
                        product_recycler_view.setVisibility((View.GONE));
                    } else {
                        findViewById(R.id.txtNotFound).setVisibility(View.GONE);
                        product_recycler_view.setVisibility(View.VISIBLE);
                        productAdapter1 = new CategorylistAdapter(productModelList);
                        productModelList.clear();
                        for (int i = 0; i < products.length(); i++) {
                            JSONObject product = products.getJSONObject(i);
                            JSONArray photos = product.getJSONArray("photos");
                            ProductModel productModel = new ProductModel("" + product.getString("id"),
                                    "" + product.getString("name"),
                                    "" + photos.optString(0),
                                    "" + categoryName,
                                    "",
                                    "" + product.getString("base_price"),
                                    "" + product.getString("base_discounted_price"),
                                    "" + product.getString("desciption"), "KD",
                                    "" + product.getString("seller_id"), ""+product.getString("subcategory_id")
                            );
                            productModelList.add(productModel);

                        }
                        product_recycler_view.setAdapter(productAdapter1);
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
        // Runs before onResume on every start; the selection it asks for goes to an empty method,
        // so the chip bar keeps its own state.
        updateNavigationBarState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing 0 and 0 removes the window animation for the transition that is pausing this
        // screen.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Navigation runs 100 ms later on the view's handler; like the chip listener, it starts
        // the matching screen and always finishes this one.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = item.getItemId();
                if (i == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (i == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                } else if (i == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                } else if (i == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        }, 100);
        // Returning true marks the tapped item as selected.
        return true;
    }


    private void updateNavigationBarState() {
        // Always resolves to the shop tab id.
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }

    /**
     * Empty body, so updateNavigationBarState has no visible effect.
     */
    void selectBottomNavigationBarItem(int itemId) {
    }

    int getContentViewId() {
        // Returns the shop profile layout id; onCreate inflates activity_category_bylist directly.
        return R.layout.activity_shop_profile;
    }

    int getNavigationMenuItemId() {
        // Fixed shop tab id fed to updateNavigationBarState from onStart.
        return R.id.navigation_shop;
    }
}
