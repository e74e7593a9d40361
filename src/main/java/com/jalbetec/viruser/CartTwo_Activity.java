/*
 * Shows the signed-in user's shopping cart, with a side drawer, a chip bottom bar and a coupon
 * field. onCreate reads the login_session preferences and, only when a user_id is stored, sends
 * two background GET requests: one for the item count and one for the cart rows. Each request runs
 * in an AsyncTask whose onPostExecute passes the raw body, or the exception text, to a matching
 * completion method on the UI thread, which parses it as JSON and updates the views. Applying a
 * coupon POSTs the typed code and, on success, stores the returned values in the coupon_apply
 * preferences, which onCreate reads back to prefill the field. Without a stored session the screen
 * opens LoginActivity, both in onCreate and on every onResume.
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
import com.jalbetec.viruser.adapter.CartAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.CartModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chip bar set up in onCreate gets its own anonymous listener, so the interface method at the
 * end of this class is not the handler installed on that bar.
 */
public class CartTwo_Activity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener{
    /**
     * Tag passed with the cart-list response. It has the same value as VIRTask, and each
     * completion method only checks for the tag its own caller passes.
     */
    final int FTask = 1;
    ScrollView scrollViewWishlist;
    ProgressBar simpleProgressBar;
    TextView txtNotFound;
    LinearLayout lnrCheckout,lnrContinueShopping;
    TextView txtCheckout;
    /**
     * Filled from login_session in onCreate, and only when a user_id is stored. Every request
     * method reads user_id and authToken from these fields.
     */
    String user_id, authToken, profilePic, userName, userEmail;
    RecyclerView cart_recycler_view;
    /**
     * Handed to each new CartAdapter, then cleared and refilled in onTaskCompleted before the
     * adapter is attached to the RecyclerView.
     */
    private List<CartModel> cartModelList = new ArrayList<>();
    private CartAdapter cartAdapter;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    ChipNavigationBar navigationView;
    private int mMenuId;
    private View notificationBadge;
    ImageView menuHamber, ToolbarSearch;
    final int VIRTask = 1;
    TextView txtViewName;
    /**
     * Running cart total of quantity times price. It starts at 0 and grows with each row handled
     * in onTaskCompleted: rows 2×3.5 and 1×1.25 give 8.25.
     */
    double Tamount = 0;
    TextView txtAmount, txtShippingAmount;
    String stAmount;
    /**
     * coupon_code, coupon_id and coupon_discount are restored from coupon_apply at the end of
     * onCreate. Only coupon_code is shown, in txtCouponCOde.
     */
    String mobile, email_id, coupon_code;
    /**
     * Running sum of the shipping_cost values of every cart row handled in onTaskCompleted.
     */
    double STAmount = 0;
    Button btnCheckoutNext, btnBack;
    TextView txtCouponApply, txtCouponCOde;
    String coupon_id;
    String coupon_discount;
    RelativeLayout rlLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_two_);
        // The layout supplies its own title, menu button and search icon, so the framework action
        // bar is hidden.
        getSupportActionBar().hide();

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Shopping Cart");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);


        // The toggle uses app_name for both its open and close descriptions. syncState and
        // closeDrawers make sure the drawer starts closed.
        ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mToggle);
        mToggle.syncState();
        mDrawerLayout.closeDrawers();
        menuHamber = findViewById(R.id.menuHamber);
        ToolbarSearch = findViewById(R.id.ToolbarSearch);
        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single button opens or closes the drawer on the START edge, depending on its
                // current state.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)){
                    mDrawerLayout.openDrawer(Gravity.START);
                }else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CartTwo_Activity.this, ShopActivity.class));
            }
        });

        // setDefaultNightMode applies to the whole app process, so light theme is forced for
        // activities created after this call, not only for this one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);


        cart_recycler_view = findViewById(R.id.cart_recycler_view);
        cart_recycler_view.setHasFixedSize(true);
        // A span count of 1 makes the grid a single-column vertical list of cart rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        cart_recycler_view.setLayoutManager(gridLayoutManager);
        scrollViewWishlist = findViewById(R.id.scrollViewWishlist);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        txtNotFound = findViewById(R.id.txtNotFound);
        lnrCheckout = findViewById(R.id.lnrCheckout);
        txtCheckout = findViewById(R.id.txtCheckout);
        lnrContinueShopping = findViewById(R.id.lnrContinueShopping);
        btnCheckoutNext = findViewById(R.id.btnCheckoutNext);
        btnBack = findViewById(R.id.btnBack);
        navigationView = findViewById(R.id.menu);

        rlLayout = findViewById(R.id.rlLayout);
        // The cart chip is marked before the listener below is attached, so this first selection
        // cannot reach that handler.
        navigationView.setItemSelected(R.id.navigation_cart, true);

        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Each tap starts the matching screen and then finishes this one. Tapping cart
                // starts a fresh CartTwo_Activity and closes this instance.
                if (i == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                }else
                if (i == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else
                if (i == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), CartTwo_Activity.class));
                }
                 if (i == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }

                // finish runs for every id, including one that matches none of the four checks.
                finish();
            }
        });

        txtCouponApply = findViewById(R.id.txtCouponApply);
        txtCouponCOde = findViewById(R.id.txtCouponCOde);
        // Runs the coupon request. Its declared checked exceptions are only printed, so the user
        // sees nothing if one occurs.
        txtCouponApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getApplyCouponCode();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Home and shops replace this screen. The other entries open on top of it, so back
                // returns here. Returning true marks the tapped item as selected.
                int id = item.getItemId();
                if (id == R.id.nav_home) {
                    Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(i);
                    finish();
                } else if (id == R.id.nav_shops) { Intent i = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(i);
                    finish();
                } else if (id == R.id.nav_shipaddress) {
                    Intent i = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                    startActivity(i);
                } else if (id == R.id.nav_noti) {
                    Intent i = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(i);
                } else if (id == R.id.nav_whislist) {
                    Intent i = new Intent(getApplicationContext(), WishlistActivity.class);
                    startActivity(i);
                } else if (id == R.id.nav_about) {
                    Intent i = new Intent(CartTwo_Activity.this, AboutUsActivity.class);
                    startActivity(i);
                }else if (id == R.id.nav_contact) {
                    Intent i = new Intent(CartTwo_Activity.this, ContactUsActivity.class);
                    startActivity(i);
                } else if (id == R.id.nav_termsandcon) {
                    Intent i = new Intent(CartTwo_Activity.this, TermsAndConditionAct.class);
                    startActivity(i);
                } else if (id == R.id.nav_logout) {

                    //Destroy all Session
                    final SharedPreferences.Editor editor = getSharedPreferences("login_session", MODE_PRIVATE).edit();
                    editor.remove("user_id");
                    editor.remove("email");
                    editor.remove("name");
                    editor.remove("access_token");
                    // clear removes every key in login_session, not just the four removed by name.
                    // An Editor applies clear before its removes and puts, whatever order they are
                    // called in.
                    editor.clear();
                    editor.apply();
                    editor.commit();

                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(i);
                    finish();
                }

                return true;
            }
        });


        //Get stored session
        SharedPreferences prs = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // Only user_id decides whether the session counts as signed in. The token, name, email and
        // avatar are read as they are, and may be null.
        String sessionUserId = prs.getString("user_id", null);
        if (sessionUserId != null) {
            user_id = prs.getString("user_id", null);
            authToken = prs.getString("access_token", null);
            profilePic = prs.getString("avatar_original", null);
            userName = prs.getString("name", null);
            userEmail = prs.getString("email", null);
            View headerView = mNavigationView.getHeaderView(0);
            ImageView imgProfilePic = headerView.findViewById(R.id.nav_header_circleimageview_id);
            TextView userNames = headerView.findViewById(R.id.nav_header_name_id);
            TextView txtUserEmail = headerView.findViewById(R.id.nav_header_emailaddress_id);
            txtUserEmail.setText(prs.getString("email", null));
            userNames.setText(prs.getString("name", null));
            Picasso
                    .get()
                    .load(prs.getString("avatar_original", null))
                    .placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imgProfilePic);
            // execute queues both tasks on AsyncTask's serial executor, so the count request goes
            // out before the list request. Each result reaches the UI thread on its own.
            try {
                getCartCount();
                getCartList();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The checkout button gets a listener only in the signed-in branch.
            btnCheckoutNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(CartTwo_Activity.this, CheckoutAddressActivity.class);
                    startActivity(i);
                }
            });
        }else {
            // This screen is not finished here, so the rest of onCreate still runs and this screen
            // stays under LoginActivity. The extra names this screen.
            Intent i = new Intent(this, LoginActivity.class);
            i.putExtra("screenActivity", "CartTwo_Activity");
            startActivity(i);
        }

        // These views are looked up after the requests start. That works because results come back
        // through onPostExecute on the main thread, which cannot run until onCreate returns.
        txtAmount = findViewById(R.id.txtAmount);
        txtShippingAmount = findViewById(R.id.txtShippingAmount);

        //Coupn Code
        SharedPreferences prs2 = getApplicationContext().getSharedPreferences("coupon_apply", MODE_PRIVATE);
        String couponUserId = prs2.getString("user_id", null);
        if (couponUserId != null) {
            coupon_code =prs2.getString("coupon_code", null);
            coupon_id =prs2.getString("coupon_id", null);
            coupon_discount =prs2.getString("coupon_discount", null);
            txtCouponCOde.setText(coupon_code);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen. Once login_session loses its user_id, LoginActivity
        // is opened with the extra naming AccountActivity.
        SharedPreferences prs2 = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        String sessionUserId = prs2.getString("user_id", null);
        if (sessionUserId == null) {
            Intent i = new Intent(this, LoginActivity.class);
            i.putExtra("screenActivity", "AccountActivity");
            startActivity(i);
        }
    }

    //Get Cart List
    private void getCartList() throws IOException, JSONException {
        // The spinner is shown first. When offline, the method returns after the toast, so the
        // spinner stays visible and both the list and the not-found text stay hidden.
        simpleProgressBar.setVisibility(View.VISIBLE);
        scrollViewWishlist.setVisibility(View.GONE);
        txtNotFound.setVisibility(View.GONE);
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                // Any failure becomes its exception text, so onTaskCompleted always gets a string.
                // That text is not JSON, so parsing throws and the request_failed toast is shown.
                String result;
                try {
                    HttpRequest httpRequest = new HttpRequest("https://beta.shop.example/api/v1/carts1/" + user_id);
                    httpRequest.withHeaders(authToken);
                    result = httpRequest.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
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
                JSONObject jb = new JSONObject(response);
                // getString turns a JSON boolean into text, so both true and "true" pass. A
                // missing success key throws and goes to the catch below.
                boolean status = jb.getString("success").equals("true");
                if (status) {
                    JSONArray array = jb.getJSONArray("data");
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.GONE);
                    scrollViewWishlist.setVisibility(View.VISIBLE);
                    // Built before the loop so it receives cartModelList, which the loop then
                    // fills. The adapter is attached only after every row has been added.
                    cartAdapter = new CartAdapter(cartModelList, CartTwo_Activity.this);
                    cartModelList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject cartRow = array.getJSONObject(i);

                        JSONObject productJson = cartRow.getJSONObject("product");
                        // Fills the model from the cart row and its nested product object. The
                        // three empty arguments fill slots left blank here, and a missing key
                        // throws JSONException.
                        CartModel cartModel = new CartModel(
                                ""+cartRow.getString("id"),
                                "",
                                ""+productJson.getString("name"),
                                ""+cartRow.getString("variation"),
                                "",
                                "",
                                ""+cartRow.getString("price"),
                                ""+productJson.getString("image"),
                                ""+cartRow.getString("quantity"),
                                ""+cartRow.getString("shipping_cost"),
                                ""+cartRow.getString("tax")
                        );
                        cartModelList.add(cartModel);

                        // Example: quantity "2" and price "3.5" add 7.0 to Tamount.
                        Tamount = Tamount + Double.parseDouble(cartRow.getString("quantity")) * Double.parseDouble(cartRow.getString("price"));

                        // shipping_cost may have a fraction, such as "2.5".
                        STAmount = STAmount + Double.parseDouble(cartRow.getString("shipping_cost"));
                    }
                    stAmount = String.valueOf(STAmount);
                    // Double.toString always puts a dot in a finite value, so these branches are
                    // the ones taken: a sum of 2.5 shows as "KD 2.50" and a total of 7.0 as
                    // "KD 7.00".
                    if (stAmount.contains(".")) {
                        // String.format with no Locale uses the device's default locale, so where
                        // the decimal separator is a comma this shows "KD 2,50".
                        txtShippingAmount.setText("KD "+ String.format("%.2f", STAmount));
                    }else
                        txtShippingAmount.setText("KD "+ String.valueOf(STAmount)+".00");
                    if (String.valueOf(Tamount).contains(".")) {
                        txtAmount.setText("KD "+ String.format("%.2f", Tamount));
                    }else
                        txtAmount.setText("KD "+ String.valueOf(Tamount)+".00");

                    // Attached only after the loop, so the list shows every parsed row at once.
                    cart_recycler_view.setAdapter(cartAdapter);

                } else {
                    // A success value other than "true" shows the not-found text and hides the
                    // list and its totals.
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.VISIBLE);
                    scrollViewWishlist.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure hides the spinner and shows a toast, and leaves both the list
                // and the not-found text hidden.
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }

        }
    }

    //Get Cart Count
    private void getCartCount() throws IOException, JSONException {
        // Unlike getCartList, this shows no spinner. When offline it only shows the toast.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String result;
                try {
                    HttpRequest httpRequest = new HttpRequest("https://beta.shop.example/api/v1/carts/total_item/" + user_id);
                    httpRequest.withHeaders(authToken);
                    result = httpRequest.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    result = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onCartCountTaskCompleted(result, VIRTask);
            }
        };
        task.execute();
    }

    private void onCartCountTaskCompleted(String response, int task) {
        Log.d("responsejson", response);

        if (task == VIRTask) {
            try {
                JSONObject jb = new JSONObject(response);
                // This response signals success with a "status" key, whereas the cart-list
                // response uses "success".
                boolean status = jb.getString("status").equals("true");
                // A count of "0" adds no badge. Any other value inflates a badge view and appends
                // it, so each call adds one more badge view.
                if (status &&  !jb.getString("data").equals("0")) {
                    // The child at index 1 of the chip bar is the parent used for the badge's
                    // layout params (attach false) and then receives the badge through addView.
                    ViewGroup bottomNavigationMenuView = (ViewGroup) navigationView.getChildAt(1);
                    notificationBadge = LayoutInflater.from(this).inflate(R.layout.component_tabbar_badge, bottomNavigationMenuView, false);
                    TextView txtNotificationCount = notificationBadge.findViewById(R.id.notificationsBadgeTextView);
                    txtNotificationCount.setText(jb.getString("data"));
                    bottomNavigationMenuView.addView(notificationBadge);
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }

    //Apply Coupon Code
    private void getApplyCouponCode() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The form sends the current user_id and whatever text is in the coupon field, which may
        // be empty.
        final Map<String, String> postData = new HashMap<>();
        postData.put("user_id", user_id);
        postData.put("code", txtCouponCOde.getText().toString());

        @SuppressLint("StaticFieldLeak")
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String result;
                try {
                    HttpRequest httpRequest = new HttpRequest("https://beta.shop.example/api/v1/coupon/apply");
                    httpRequest.withHeaders(authToken);
                    result = httpRequest.prepare(HttpRequest.Method.POST).withData(postData).sendAndReadString();
                } catch (Exception e) {
                    result = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                // Passes VIRTask, the same tag used for the cart-count response.
                onApplyCouponTaskCompleted(result, VIRTask);
            }
        };
        task.execute();

    }

    private void onApplyCouponTaskCompleted(String response, int task) {
        Log.d("responsejson", response);

        if (task == VIRTask) {
            try {
                JSONObject jb = new JSONObject(response);
                // On success the server's message is shown, and its code replaces the typed text
                // and is saved. On failure only the message is shown. A missing key stops
                // processing, and the error is only printed.
                boolean status = jb.getString("status").equals("true");
                if (status) {
                    Toast.makeText(this, jb.getString("message"), Toast.LENGTH_SHORT).show();
                    txtCouponCOde.setText(jb.getString("code"));

                    SharedPreferences.Editor editor2 = getSharedPreferences("coupon_apply", MODE_PRIVATE).edit();
                    editor2.putString("coupon_code",jb.getString("code"));
                    editor2.putString("coupon_id",jb.getString("coupon_id"));
                    editor2.putString("coupon_discount",jb.getString("coupon_discount"));
                    // Storing user_id is what lets onCreate's restore check find this coupon on
                    // the next launch.
                    editor2.putString("user_id", user_id);
                    editor2.apply();

                } else {
                Toast.makeText(this, jb.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs before each time this screen becomes visible, and passes the cart item id to
        // selectBottomNavigationBarItem.
        updateNavigationBarState();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Passing 0 for both animations turns off the transition animation whenever this screen is
        // left.
        overridePendingTransition(0, 0);
    }

    /**
     * Uses the same routing as the chip bar listener, but runs it 100 ms later on the bar's
     * message queue. Returning true right away tells the menu to show the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Delay the action a bit
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int i = item.getItemId();
                if (i == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                }else
                if (i == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else
                if (i == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), CartTwo_Activity.class));
                }
                if (i == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }

                finish();
            }
        }, 100);

        return true;
    }

    private void updateNavigationBarState() {

        // getNavigationMenuItemId fixes the id to navigation_cart for this screen.
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }
    void selectBottomNavigationBarItem(int itemId) {
    }


    int getContentViewId() {
        return R.layout.activity_cart;
    }

    int getNavigationMenuItemId() {
        return R.id.navigation_cart;
    }


}
