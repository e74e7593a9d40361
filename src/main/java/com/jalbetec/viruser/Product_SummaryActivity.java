/*
 * Shows the signed-in user's cart summary with item, shipping and grand totals, and lets the user
 * apply a coupon code. onCreate reads the "login_session" preferences, then starts two background
 * GETs (cart item count and cart rows) and wires a coupon POST to a click. Each AsyncTask returns
 * its raw response string to onPostExecute on the main thread, which passes it to a matching
 * on...TaskCompleted handler that parses the JSON and updates views. Cart totals build up in the
 * fields Tamount, STAmount and grandTotalAmount, and an applied coupon is saved to the
 * "coupon_apply" preferences so the next onCreate can restore it. The side drawer and the chip bar
 * open other activities, and some of those choices also finish this one.
 */
package com.jalbetec.viruser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.jalbetec.viruser.adapter.SummaryAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.helper.CommonHelper;
import com.jalbetec.viruser.model.CartModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product_SummaryActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener{
    RecyclerView cart_recycler_view;
     String user_id;
     TextView txtViewName;
    /**
     * Tag passed to every completion handler; each handler does its work only when the tag equals
     * this value (1).
     */
    final int FTask=1;
    private DrawerLayout mDrawerLayout;
    private int mMenuId;
    private NavigationView mNavigationView;
    ImageView menuHamber;
    String profilePic;
    String userName;
    String userEmail;
    String mobile;
    String email_id;
    ImageView ToolbarSearch;
    private List<CartModel> cartModelList = new ArrayList<>();
    private SummaryAdapter cartAdapter;
    final int VIRTask=1;
    ScrollView scrollViewWishlist;
    LinearLayout lnrCheckout;
    LinearLayout lnrContinueShopping;
    ProgressBar simpleProgressBar;
    TextView txtNotFound,txtCheckout;
    String coupon_id;
    String coupon_discount;
    String coupon_code;
    Button btnBack;
    ChipNavigationBar  navigationView;
    private View notificationBadge;
    /**
     * Running item subtotal (quantity × price per row), rounded after each addition. It starts at
     * 0.0 and onTaskCompleted only ever adds to it.
     */
    double Tamount=0.0;
   TextView txtAmount,txtShippingAmount,txtCouponApply,txtCouponCOde;
   /**
    * Running sum of each row's shipping_cost, filled by onTaskCompleted.
    */
   double STAmount=00;
    String authToken;
    RelativeLayout rlLayout;
    Button btnCheckoutNext;
    TextView txttotalAmount;
    /**
     * Grand total held as text: each cart row parses it, adds that row's quantity × rounded price
     * plus rounded shipping, and writes it back with String.valueOf.
     */
    String grandTotalAmount = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__summary);
        getSupportActionBar().hide();
        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Summary");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);

        //For Navigation Drawer
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,R.string.app_name,R.string.app_name);
        // Registering the toggle and calling syncState lets the drawer indicator follow the
        // drawer's open state; closeDrawers makes the screen start with the drawer shut.
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();
        mDrawerLayout.closeDrawers();

        menuHamber = findViewById(R.id.menuHamber);
        ToolbarSearch = findViewById(R.id.ToolbarSearch);

        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hamburger icon toggles the start-side drawer: it opens it when closed and
                // closes it otherwise.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    // Open the drawer
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);                }
            }
        });
        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Product_SummaryActivity.this, ShopActivity.class);
                startActivity(intent);
            }
        });


        // Forces light theme for the whole app process, not only this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        cart_recycler_view = findViewById(R.id.cart_recycler_view);
        cart_recycler_view.setHasFixedSize(true);
        // A grid with a span count of 1 lays the cart rows out as a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(), 1);
        cart_recycler_view.setLayoutManager(layoutManager);

        scrollViewWishlist=findViewById(R.id.scrollViewWishlist);
        simpleProgressBar=findViewById(R.id.simpleProgressBar);
        txtNotFound=findViewById(R.id.txtNotFound);
        lnrCheckout=findViewById(R.id.lnrCheckout);
        txtCheckout=findViewById(R.id.txtCheckout);
        lnrContinueShopping=findViewById(R.id.lnrContinueShopping);
        btnCheckoutNext=findViewById(R.id.btnCheckoutNext);
        navigationView = findViewById(R.id.menu);
        rlLayout = findViewById(R.id.rlLayout);
        // The cart chip is marked selected before the listener is attached, so this call starts no
        // activity.
        navigationView.setItemSelected(R.id.navigation_cart,true);
        // Every chip choice, including cart (which relaunches this screen), starts the target
        // activity and then finishes this one.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int id) {
                if (id == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                }else if (id == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if (id == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), Product_SummaryActivity.class));
                } else if (id == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        });



        txtCouponApply=findViewById(R.id.txtCouponApply);
        txtCouponApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getApplyCouponCode declares IOException and JSONException, so the click handler
                // must catch them; it only prints them.
                try {
                    getApplyCouponCode();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        txtCouponCOde=findViewById(R.id.txtCouponCOde);
        txttotalAmount=findViewById(R.id.txttotalAmount);

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                int id=menuItem.getItemId();
                if (id == R.id.nav_home) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else if (id == R.id.nav_shops) {
                    Intent intent = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(intent);
                    finish();
                } else if (id == R.id.nav_shipaddress) {
                    Intent intent_my_address = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                    startActivity(intent_my_address);
                }
                else if (id == R.id.nav_noti) {
                    Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_whislist) {
                    Intent intent = new Intent(getApplicationContext(), WishlistActivity.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_about) {
                    Intent intent_about = new Intent(Product_SummaryActivity.this, AboutUsActivity.class);
                    startActivity(intent_about);
                }
                else if (id == R.id.nav_contact) {
                    Intent intent_contact = new Intent(Product_SummaryActivity.this, ContactUsActivity.class);
                    startActivity(intent_contact);
                }
                else if (id == R.id.nav_termsandcon) {
                    Intent intent = new Intent(Product_SummaryActivity.this, TermsAndConditionAct.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_logout) {
                    // Logout removes the session keys and then clears the whole "login_session"
                    // file. apply and commit both write the edits, and the login screen then
                    // replaces this activity.
                    SharedPreferences preferences = getSharedPreferences("login_session", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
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
        // The drawer header is filled only when a user_id is stored; otherwise it keeps its layout
        // defaults.
        SharedPreferences prefsss = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        if (!(prefsss.getString("user_id", null) == null)) {

            View hView = mNavigationView.getHeaderView(0);
            ImageView nav_user = hView.findViewById(R.id.nav_header_circleimageview_id);
            TextView nav_usernamea = hView.findViewById(R.id.nav_header_name_id);
            TextView nav_emailno = hView.findViewById(R.id.nav_header_emailaddress_id);
            SharedPreferences settings = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
            profilePic = settings.getString("avatar_original", null);
            userName = settings.getString("name", null);
            userEmail = settings.getString("email", null);
            nav_emailno.setText(settings.getString("email", null));
            nav_usernamea.setText(settings.getString("name", null));
            // NO_CACHE makes Picasso skip its cache lookup so the avatar is loaded again each
            // time; the app logo shows until the load finishes.
            Picasso.get().load(settings.getString("avatar_original", null)).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(nav_user);
        }

        SharedPreferences preferences = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // user_id and authToken must be set before the requests start, because both background
        // tasks read these fields for the URL and the auth header.
        if (!(preferences.getString("user_id", null) == null)) {
            user_id = preferences.getString("user_id", null);
            authToken=preferences.getString("access_token",null);
            profilePic = preferences.getString("avatar_original", null);
            userName = preferences.getString("name", null);
            userEmail = preferences.getString("email", null);

            try {
                // Both requests run at once; their handlers touch different views, so completion
                // order does not matter.
                getCartCount();
                getCartList();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            btnCheckoutNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Product_SummaryActivity.this, CheckoutSummaryActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            // Without a session the login screen opens on top, with "screenActivity" naming this
            // screen. This activity is not finished and no cart request is made.
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("screenActivity", "Product_SummaryActivity");
            startActivity(loginIntent);
        }

        // These views are looked up after getCartList has started. That works because
        // onPostExecute runs on the main thread, which cannot happen until onCreate returns.
        txtAmount=findViewById(R.id.txtAmount);
        txtShippingAmount=findViewById(R.id.txtShippingAmount);

        // A saved coupon is restored whenever "coupon_apply" holds any user_id; the stored id is
        // not compared with the current session's id.
        SharedPreferences couponPrefs = getApplicationContext().getSharedPreferences("coupon_apply", MODE_PRIVATE);
        if (!(couponPrefs.getString("user_id", null) == null)) {
            coupon_code = couponPrefs.getString("coupon_code", null);
            coupon_id = couponPrefs.getString("coupon_id", null);
            coupon_discount = couponPrefs.getString("coupon_discount", null);
            txtCouponCOde.setText(coupon_code);
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // The login check runs again on every resume, so logging out elsewhere sends the user to
        // login on return; the extra names "AccountActivity", not this screen.
        if ((prefs.getString("user_id", null) == null)) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            loginIntent.putExtra("screenActivity", "AccountActivity");
            startActivity(loginIntent);
        }
    }

    private void getCartList() throws IOException, JSONException {
        // Shows the spinner and hides both the list and the not-found text until the response is
        // handled. If the network check fails, the method returns after the toast and leaves this
        // state in place.
        simpleProgressBar.setVisibility(View.VISIBLE);
        scrollViewWishlist.setVisibility(View.GONE);
        txtNotFound.setVisibility(View.GONE);

        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String result = "";

                try {
                    // GET of the user's cart rows, with authToken passed to withHeaders.
                    HttpRequest req = new HttpRequest("https://beta.store.example/api/v1/carts1/" + user_id);
                    req.withHeaders(authToken);
                    result = req.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    // Any failure is returned as the exception's text. onTaskCompleted then fails
                    // to parse it as JSON and shows the request_failed toast.
                    result = e.toString();

                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);

                onTaskCompleted(result, FTask);
            }
        };
        task.execute();
    }

    private void onTaskCompleted(String response, int task) {
        Log.d("responsejson", response);

        if (task == FTask) {

            try {
                // Expects {"success": ..., "data": [rows]}. getString turns a JSON boolean true
                // into "true", so both a boolean and a string value pass the check.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("success").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.GONE);
                    scrollViewWishlist.setVisibility(View.VISIBLE);

                    // The adapter wraps the same list object that is cleared and refilled below,
                    // so the rows added in the loop are what it displays once set on the
                    // RecyclerView.
                    cartAdapter = new SummaryAdapter(cartModelList,this);
                        cartModelList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject cartRow = jsonArray.getJSONObject(i);

                            JSONObject productJson = cartRow.getJSONObject("product");


                            // Each row maps the cart row's id, variation, price, quantity,
                            // shipping_cost and tax, plus the nested product's name and image,
                            // into a CartModel; two positions get empty strings.
                            CartModel cartModel = new CartModel("" + cartRow.getString("id"), "",
                                    "" + productJson.getString("name"),
                                    "" + cartRow.getString("variation"),

                                    "", "", "" + cartRow.getString("price"), "" + productJson.getString("image"),
                                    "" + cartRow.getString("quantity"), "" + cartRow.getString("shipping_cost"),
                                    "" + cartRow.getString("tax"));
                            cartModelList.add(cartModel);
                            // Example: rows (quantity 2, price 1.5) and (quantity 1, price 3.25)
                            // take Tamount from 0.0 to 3.0 and then to 6.25.
                            Tamount = CommonHelper.roundTwoDecimals(Tamount + (Double.parseDouble(cartRow.getString("quantity")) * Double.parseDouble(cartRow.getString("price"))));


                            // With shipping 0.5 on both rows of the example, STAmount goes 0.5 and
                            // then 1.0. getDouble also accepts a numeric string here.
                            STAmount = STAmount + cartRow.getDouble("shipping_cost");
                            // Same example: grandTotalAmount goes "0" → 0 + 2×1.5 + 0.5 = "3.5" →
                            // 3.5 + 1×3.25 + 0.5 = "7.25". Price and shipping are rounded before
                            // they are added, while Tamount is rounded after each sum.
                            grandTotalAmount = String.valueOf((Double.parseDouble(grandTotalAmount)
                                    + ((Double.parseDouble(cartRow.getString("quantity"))
                                    * CommonHelper.roundTwoDecimals(Double.parseDouble(cartRow.getString("price"))))) + CommonHelper.roundTwoDecimals(Double.parseDouble(cartRow.getString("shipping_cost")))));

                        }
                    // String.valueOf prints a decimal point for every finite double (for example
                    // "1.0"), so in practice the %.2f branch runs, and 1.0 shows as "KD 1.00".
                    if(String.valueOf(STAmount).contains(".")){
                        txtShippingAmount.setText("KD "+ String.format("%.2f",STAmount));
                    } else {
                        txtShippingAmount.setText("KD "+String.valueOf(STAmount)+".00");
                    }
                        if(String.valueOf(Tamount).contains(".")){
                            txtAmount.setText("KD "+String.format("%.2f",Tamount));
                        } else {
                            txtAmount.setText("KD "+String.valueOf(Tamount)+".00");
                        }

                    // The string keeps its initial "0", with no decimal point, only when data is
                    // an empty array. That is the only case that reaches the else branch.
                    if(grandTotalAmount.contains(".")){
                        txttotalAmount.setText("KD "+ String.format("%.2f",Double.parseDouble(grandTotalAmount)));
                    } else {
                        txttotalAmount.setText("KD "+ CommonHelper.roundTwoDecimals(Double.parseDouble(grandTotalAmount))+".00");
                    }
                        cart_recycler_view.setAdapter(cartAdapter);


                } else {
                    // A non-"true" success value hides the spinner and shows the not-found text in
                    // place of the list.
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.VISIBLE);
                    scrollViewWishlist.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON error, such as a missing key in a row, hides the spinner and shows a
                // failure toast; the list stays hidden.
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Same background-request pattern as getCartList, but with no spinner; an offline device only
     * gets a toast.
     */
    private void getCartCount() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String result = "";

                try {
                    // GET of the user's total cart item count, with authToken passed to
                    // withHeaders.
                    HttpRequest req = new HttpRequest("https://beta.store.example/api/v1/carts/total_item/"+ user_id);
                    req.withHeaders(authToken);
                    result = req.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    result = e.toString();

                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);

                onCartCountTaskCompleted(result, FTask);
            }
        };
        task.execute();
    }

    private void onCartCountTaskCompleted(String response, int task) {
        Log.d("responsejson", response);

        if (task == FTask) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                // This endpoint reports success under "status", not "success" as the cart list
                // does, and "data" holds the count.
                if (jsonObject.getString("status").equals("true")) {
                    String cartCount = jsonObject.getString("data");
                    // A count of "0" adds no badge; any other value, read as text, is shown as it
                    // stands.
                    if (!cartCount.equals("0")) {
                        // Adds the cart count badge to the bottom navigation bar
                        ViewGroup tabContainer = (ViewGroup) navigationView.getChildAt(1);
                        // The badge layout is inflated with attachToRoot false and then added to
                        // the chip bar's child at index 1. Each successful call adds one more
                        // badge view.
                        notificationBadge = LayoutInflater.from(this).inflate(R.layout.component_tabbar_badge, tabContainer, false);
                        TextView notificationsBadgeTextView = notificationBadge.findViewById(R.id.notificationsBadgeTextView);
                        notificationsBadgeTextView.setText(jsonObject.getString("data") );
                        tabContainer.addView(notificationBadge);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }
    private void getApplyCouponCode() throws IOException, JSONException {

        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The form body is built on the main thread before the task starts: the session user_id
        // and whatever code is in the coupon field at click time.
        Map<String, String> data = new HashMap<>();

        data.put("user_id", user_id);
        data.put("code", txtCouponCOde.getText().toString());

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String result = "";

                try {
                    // POST of the coupon form, with authToken passed to withHeaders.
                    HttpRequest req = new HttpRequest("https://beta.store.example/api/v1/coupon/apply");
                    req.withHeaders(authToken);
                    result = req.prepare(HttpRequest.Method.POST).withData(data).sendAndReadString();
                } catch (Exception e) {
                    result = e.toString();

                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);

                onApplyCouponTaskCompleted(result, FTask);
            }
        };

        task.execute();
    }
    private void onApplyCouponTaskCompleted(String response, int task) {
        Log.d("responsejson", response);

        if (task == FTask) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                // On success the server's "code" replaces the typed text, and code, coupon_id,
                // coupon_discount and user_id are saved to "coupon_apply". The stored user_id is
                // the key onCreate checks before restoring the coupon.
                if (jsonObject.getString("status").equals("true")) {
                    Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    txtCouponCOde.setText(jsonObject.getString("code"));
                    SharedPreferences settings = getSharedPreferences("coupon_apply", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("coupon_code", jsonObject.getString("code"));
                    editor.putString("coupon_id", jsonObject.getString("coupon_id"));
                    editor.putString("coupon_discount", jsonObject.getString("coupon_discount"));
                    editor.putString("user_id", user_id);

                    editor.apply();


                } else {

                    // On failure the server's message is shown and the saved coupon is left as it
                    // was.
                    Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }


            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Each start asks for the cart item (from getNavigationMenuItemId) to be marked in the
        // bottom bar.
        updateNavigationBarState();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Zero enter and exit animation ids remove the transition animation when this screen is
        // left.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // The screen switch is posted 100 ms later on the chip bar. The same item ids as the chip
        // listener lead to the same activities, and this activity is finished after any of them.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = menuItem.getItemId();

                if (id == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                }else if (id == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if (id == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), Product_SummaryActivity.class));
                } else if (id == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }

                finish();
            }
        }, 100);
        return true;
    }

    int getContentViewId() {
        return R.layout.activity_cart;
    }

    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }

    int getNavigationMenuItemId() {
        return R.id.navigation_cart;
    }

    void selectBottomNavigationBarItem(int itemId) {

    }
}
