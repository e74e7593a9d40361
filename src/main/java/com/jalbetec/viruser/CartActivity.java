/*
 * Shows the signed-in user's shopping cart with its totals, a count badge and a coupon field.
 * onCreate wires the toolbar, the side drawer and the bottom chip bar, then reads the
 * login_session preferences. When a user_id is stored it starts two background requests, one for
 * the cart rows and one for the item count. Each AsyncTask hands its reply string to a completion
 * method on the main thread, which parses the JSON and updates the views. A coupon is posted when
 * the user taps apply, and a successful reply is saved in the coupon_apply preferences, which
 * onCreate reads to prefill the field on the next launch.
 */
package com.jalbetec.viruser;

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

import androidx.annotation.IdRes;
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
 * Also implements the BottomNavigationView listener through onNavigationItemSelected, while the
 * chip bar set up in onCreate gets its own listener that uses the same activity mapping.
 */
public class CartActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = CartActivity.class.getSimpleName();
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    TextView txtViewName, txtNotFound, txtCheckout;
    ImageView menuHamber, ToolbarSearch;
    ProgressBar simpleProgressBar;
    ScrollView scrollViewWishlist;
    /**
     * FTask and VIRTask both equal 1. Each completion method checks only the tag that its own
     * request passes in, so the equal values never route one reply to another method.
     */
    final int FTask = 1;
    RecyclerView cart_recycler_view;
    private CartAdapter cartAdapter;
    /**
     * Filled by onTaskCompleted from the reply's data array and given to the CartAdapter built
     * there.
     */
    private List<CartModel> cartModelList = new ArrayList<>();
    final int VIRTask = 1;
    ChipNavigationBar navigationView;
    /**
     * Holds the most recently inflated count badge, which onCartCountTaskCompleted adds to the
     * chip bar.
     */
    private View notificationBadge;

    /**
     * user_id and authToken are read from login_session in onCreate. Every request appends user_id
     * to its path or sends it in the body, and passes authToken to withHeaders.
     */
    String user_id, authToken, userName, userEmail, mobile, profilePic, email_id;
    LinearLayout lnrCheckout, lnrContinueShopping;
    Button btnCheckoutNext, btnBack;
    RelativeLayout rlLayout;
    TextView txtAmount, txtShippingAmount, txtCouponApply;
    TextView txtCouponCOde;
    /**
     * Read from the coupon_apply preferences, which onApplyCouponTaskCompleted writes after a
     * successful apply.
     */
    String coupon_id, coupon_code, coupon_discount;
    /**
     * Running sum of quantity times price over the cart rows. Like STAmount, it is a field and
     * onTaskCompleted does not reset it before its loop.
     */
    double Tamount = 0;
    String stAmount;
    double STAmount = 0;
    // onCreate makes the first login check, so the resume that follows it does not repeat it.
    boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cart);
        // The layout supplies its own toolbar views (txtViewName, menuHamber, ToolbarSearch), so
        // the default action bar is hidden.
        getSupportActionBar().hide();
        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Shopping Cart");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // The toggle ties the drawer's open state to the activity. Both description strings are
        // app_name.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(CartActivity.this, mDrawerLayout,
                R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Makes sure the drawer starts closed, whatever state the layout gives it.
        mDrawerLayout.closeDrawers();
        menuHamber = findViewById(R.id.menuHamber);
        ToolbarSearch = findViewById(R.id.ToolbarSearch);
        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hamburger icon toggles the drawer on the start edge: it opens it if closed
                // and closes it if open.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
        ToolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this, ShopActivity.class);
                startActivity(intent);

            }
        });
        // setDefaultNightMode applies to the whole app, not only this screen, so light mode is
        // forced for every activity created after this call.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        cart_recycler_view = findViewById(R.id.cart_recycler_view);
        cart_recycler_view.setHasFixedSize(true);
        // A span count of 1 puts each cart row in a single column, so the grid behaves like a
        // vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);

        cart_recycler_view.setLayoutManager(layoutManager);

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
        // Marks the cart chip as selected so the bar reflects the current screen.
        navigationView.setItemSelected(R.id.navigation_cart, true);

        // Each chip opens its activity and then finish() closes this screen, so switching tabs
        // does not stack cart screens. finish() also runs for an id that matches none of the four
        // branches.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {

                if (i == R.id.navigation_home) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                } else if (i == R.id.navigation_profile) {
                    Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                    startActivity(intent);
                } else if (i == R.id.navigation_cart) {
                    Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                    startActivity(intent);
                } else if (i == R.id.navigation_shop) {
                    Intent intent = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        txtCouponApply = findViewById(R.id.txtCouponApply);
        txtCouponCOde = findViewById(R.id.txtCouponCOde);

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();

                // Home and Shops close this screen after starting theirs. The address,
                // notification, wishlist, about, contact and terms entries leave it on the back
                // stack, so Back returns to the cart.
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
                    Intent intent = new Intent(CartActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_contact) {
                    Intent intent = new Intent(CartActivity.this, ContactUsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_termsandcon) {
                    Intent intent = new Intent(CartActivity.this, TermsAndConditionAct.class);
                    startActivity(intent);
                } else if (id == R.id.nav_logout) {
                    // Logout removes the login keys, then clear() empties the whole login_session
                    // file. That makes user_id null for the checks in onCreate and onResume before
                    // LoginActivity opens and this screen finishes.
                    SharedPreferences prefs = getSharedPreferences("login_session", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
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

        // The presence of user_id alone decides whether the cart is loaded or the user is sent to
        // log in.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        String sessionUserId = prefs.getString("user_id", null);

        if (sessionUserId != null) {
            user_id = prefs.getString("user_id", null);
            authToken = prefs.getString("access_token", null);
            profilePic = prefs.getString("avatar_original", null);
            userName = prefs.getString("name", null);
            userEmail = prefs.getString("email", null);

            //Setting Header View Data
            View headerView = mNavigationView.getHeaderView(0);
            ImageView imageView = headerView.findViewById(R.id.nav_header_circleimageview_id);
            TextView textView = headerView.findViewById(R.id.nav_header_name_id);
            TextView textviewEmail = headerView.findViewById(R.id.nav_header_emailaddress_id);
            textviewEmail.setText(prefs.getString("email", null));
            textView.setText(prefs.getString("name", null));
            Picasso.get().load(prefs.getString("avatar_original", null))
                    .placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(imageView);

            // Both calls only start AsyncTasks and return at once. The count and the rows arrive
            // later through onCartCountTaskCompleted and onTaskCompleted.
            try {
                getCartCount();
                getCartList();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Registered only for a logged-in user. When the cart reply's success is not "true",
            // onTaskCompleted disables this row.
            lnrCheckout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CartActivity.this, CheckoutAddressActivity.class);
                    startActivity(intent);
                }
            });

            // Opens the same checkout address screen as lnrCheckout.
            btnCheckoutNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CartActivity.this, CheckoutAddressActivity.class);
                    startActivity(intent);
                }
            });

        } else {
            // Tells LoginActivity which screen asked for login through the screenActivity extra.
            // This activity is not finished, so it stays beneath, and the setup below still runs.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("screenActivity", "CartActivity");
            startActivity(intent);
        }

        // Leaves the cart for the shop and closes this screen.
        lnrContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartActivity.this, ShopActivity.class);
                startActivity(intent);
                finish();
            }
        });

        txtAmount = findViewById(R.id.txtAmount);
        txtShippingAmount = findViewById(R.id.txtShippingAmount);

        // If a coupon was applied successfully before, its saved code is prefilled in the field.
        // Its id and discount are loaded into fields as well.
        SharedPreferences prefs1 = getApplicationContext().getSharedPreferences("coupon_apply", MODE_PRIVATE);
        String couponUserId = prefs1.getString("user_id", null);

        if (couponUserId != null) {

            coupon_code = prefs1.getString("coupon_code", null);
            coupon_id = prefs1.getString("coupon_id", null);
            coupon_discount = prefs1.getString("coupon_discount", null);
            txtCouponCOde.setText(coupon_code);
        }

        // Each tap posts whatever text is in the coupon field at that moment.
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


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads user_id again on each resume, so a change made while this screen was in the
        // background is picked up.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        String sessionUserId = prefs.getString("user_id", null);
        // Repeats the login check on every later resume, so logging out elsewhere sends the user
        // back to LoginActivity when they return here.
        if (sessionUserId == null && resumedOnce) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("screenActivity", "CartActivity");
            startActivity(intent);
        }
        resumedOnce = true;
    }

    /**
     * Loads the cart rows on a background thread and hands the reply to onTaskCompleted with FTask.
     */
    private void getCartList() throws IOException, JSONException {

        // While the request runs, the progress bar shows and the list and not-found views stay
        // hidden. They are switched back in onTaskCompleted.
        simpleProgressBar.setVisibility(View.VISIBLE);
        scrollViewWishlist.setVisibility(View.GONE);
        txtNotFound.setVisibility(View.GONE);
        // Without a network, only the toast appears. The progress bar stays visible and no request
        // is sent.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        } else {

            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String response;
                    try {
                        // The cart rows are requested by appending user_id to the path, with
                        // authToken passed to withHeaders.
                        HttpRequest request = new HttpRequest("https://shop.example/api/v1/carts1/" + user_id);
                        request.withHeaders(authToken);
                        response = request.prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        // On failure the exception text becomes the response. It does not parse
                        // as JSON, so the JSONException catch in onTaskCompleted runs, hides the
                        // progress bar and shows a toast.
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String response) {

                    Log.d("newwwss", response);
                    onTaskCompleted(response, FTask);
                }
            };
            task.execute();

        }
    }

    /**
     * Only FTask is handled. It fills the list and both totals, or shows the not-found view
     * and disables checkout when success is not "true".
     */
    private void onTaskCompleted(String response, int task) {

        Log.d("responsejson", response);
        if (task == FTask) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(response);
                // Android's org.json getString turns a boolean true into the text "true", so this
                // check accepts success sent either as a boolean or as a string. A missing key
                // throws and goes to the catch below.
                String status = jsonObj.getString("success");
                if (status.equals("true")) {

                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.GONE);
                    scrollViewWishlist.setVisibility(View.VISIBLE);
                    // The adapter is built before the list is cleared and refilled, and it is
                    // attached to the RecyclerView only after the loop.
                    cartAdapter = new CartAdapter(cartModelList, CartActivity.this);
                    cartModelList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject productJson = jsonObject.getJSONObject("product");
                        // The "" + prefix turns each value into a String. The second, fifth and
                        // sixth constructor arguments are always empty. A row without product,
                        // name, image or any of the read keys throws JSONException, which ends the
                        // loop and shows the failure toast.
                        CartModel cartModel = new CartModel("" + jsonObject.getString("id"), "",
                                "" + productJson.getString("name"), "" + jsonObject.getString("variation"),
                                "", "", "" + jsonObject.getString("price"),
                                "" + productJson.getString("image"),
                                "" + jsonObject.getString("quantity"),
                                "" + jsonObject.getString("shipping_cost"),
                                "" + jsonObject.getString("tax"));
                        cartModelList.add(cartModel);

                        // Each row adds quantity times price. For example, quantity "2" and price
                        // "3.5" add 7.0.
                        Tamount = Tamount + ((Double.parseDouble(jsonObject.getString("quantity").toString())) * (Double.parseDouble(jsonObject.getString("price").toString())));
                        // getDouble works on a numeric string too and keeps the fraction, so a
                        // shipping cost of 2.5 adds 2.5. STAmount is a field and keeps adding
                        // across calls.
                        STAmount = STAmount + jsonObject.getDouble("shipping_cost");
                    }

                    // STAmount is a double, so its text contains a dot and the format branch
                    // runs. For example, 5 shows as "KD 5.00".
                    if (String.valueOf(STAmount).contains(".")) {
                        txtShippingAmount.setText("KD " + String.format("%.2f", STAmount));
                    } else {
                        txtShippingAmount.setText("KD " + String.valueOf(STAmount) + ".00");
                    }

                    // String.format rounds to two places, so a total of 7.456 shows as "KD 7.46".
                    if (String.valueOf(Tamount).contains(".")) {

                        txtAmount.setText("KD " + String.format("%.2f", Tamount));
                    } else {
                        txtAmount.setText("KD " + String.valueOf(Tamount) + ".00");
                    }
                    // The adapter is set only after the totals are written, so the rows and the
                    // totals show together.
                    cart_recycler_view.setAdapter(cartAdapter);
                } else {
                    // An unsuccessful reply shows the not-found text and disables the checkout
                    // row. The totals keep whatever text they had before.
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound.setVisibility(View.VISIBLE);
                    scrollViewWishlist.setVisibility(View.GONE);
                    lnrCheckout.setEnabled(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that does not parse, such as the exception text from doInBackground,
                // ends here. The list and the not-found text both stay hidden, and only the toast
                // appears.
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the cart item count for the badge. The reply goes to onCartCountTaskCompleted.
     */
    private void getCartCount() throws IOException, JSONException {
        // No progress bar is shown for this request. Without a network, only the toast appears and
        // no badge is added.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String response;
                    try {
                        // The count is requested by appending user_id to the path.
                        HttpRequest request = new HttpRequest("https://shop.example/api/v1/carts/total_item/" + user_id);
                        request.withHeaders(authToken);
                        response = request.prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String response) {

                    Log.d("newwwss", response);
                    onCartCountTaskCompleted(response, VIRTask);
                }
            };
            task.execute();

        }
    }

    private void onCartCountTaskCompleted(String response, int task) {

        Log.d("responsejson", response);
        if (task == VIRTask) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(response);
                // This reply is checked under "status", not the "success" key that the cart list
                // reply uses.
                String status = jsonObj.getString("status");
                if (status.equals("true")) {

                    // A count of "0" leaves the bar without a badge, so an empty cart shows no
                    // number.
                    if (jsonObj.getString("data").equals("0")) {

                    } else {
                        String notiCount = jsonObj.getString("data");
                        // Attach a count badge to the second item of the bottom bar
                        ViewGroup bottomNavigationMenuView = (ViewGroup) navigationView.getChildAt(1);
                        notificationBadge = LayoutInflater.from(this).inflate(R.layout.component_tabbar_badge, bottomNavigationMenuView, false);
                        TextView notificationsBadgeTextView = notificationBadge.findViewById(R.id.notificationsBadgeTextView);
                        notificationsBadgeTextView.setText(notiCount);
                        bottomNavigationMenuView.addView(notificationBadge);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts user_id and the typed code. The reply goes to onApplyCouponTaskCompleted.
     */
    private void getApplyCouponCode() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The parameters are read from the text field here, on the main thread, before the
            // task starts, because doInBackground runs off the UI thread and works only with this
            // final map.
            final Map<String, String> params = new HashMap<>();
            params.put("user_id", user_id);
            params.put("code", txtCouponCOde.getText().toString());
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String response;
                    try {
                        HttpRequest request = new HttpRequest("https://shop.example/api/v1/coupon/apply");
                        request.withHeaders(authToken);
                        // Sends user_id and code as POST form data through withData. Any failure
                        // becomes the response text, as in the other requests.
                        response = request.prepare(HttpRequest.Method.POST)
                                .withData(params)
                                .sendAndReadString();
                    } catch (Exception e) {
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String response) {
                    Log.d("newwwss", response);
                    onApplyCouponTaskCompleted(response, VIRTask);
                }
            };
            task.execute();

        }
    }

    private void onApplyCouponTaskCompleted(String response, int task) {

        Log.d("responsejson", response);
        if (task == VIRTask) {
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(response);
                // Uses the "status" key like the count reply. Whether the apply succeeds or fails,
                // the server's message is shown as a toast.
                String status = jsonObj.getString("status");
                if (status.equals("true")) {

                    Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                    // On success the field shows the server's code, and code, id, discount and user_id are
                    // written to coupon_apply for the next launch.
                    txtCouponCOde.setText(jsonObj.getString("code"));
                    // These writes run only after the code, coupon_id and coupon_discount keys
                    // have all been read. If one is missing, the catch below only prints the
                    // trace, and nothing is saved.
                    SharedPreferences.Editor editor = getSharedPreferences("coupon_apply", MODE_PRIVATE).edit();
                    editor.putString("coupon_code", jsonObj.getString("code"));
                    editor.putString("coupon_id", jsonObj.getString("coupon_id"));
                    editor.putString("coupon_discount", jsonObj.getString("coupon_discount"));
                    editor.putString("user_id", user_id);
                    editor.apply();

                } else {
                    Toast.makeText(this, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Passes navigation_cart, taken from getNavigationMenuItemId, to
        // selectBottomNavigationBarItem each time the screen starts.
        updateNavigationBarState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // no transition animation
        overridePendingTransition(0, 0);
    }

    // Navigation

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // Delay the navigation a bit
        final int ANIMATION_LENGTH = 100;
        // The listener returns true at once so the item shows as selected. The activity switch
        // runs 100 ms later on the navigation view's handler, using the same mapping and finish()
        // as the chip bar.
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {

                int i = item.getItemId();

                if (i == R.id.navigation_home) {
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                } else if (i == R.id.navigation_profile) {
                    Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                    startActivity(intent);
                } else if (i == R.id.navigation_cart) {
                    Intent intent = new Intent(getApplicationContext(), CartActivity.class);
                    startActivity(intent);
                } else if (i == R.id.navigation_shop) {
                    Intent intent = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }, ANIMATION_LENGTH);

        return true;
    }

    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }

    void selectBottomNavigationBarItem(int itemId) {
    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    int getContentViewId() {
        return R.layout.activity_cart;
    }

    @IdRes
    int getNavigationMenuItemId() {
        // Identifies the cart item as this screen's entry in the bottom navigation. It is the id
        // that updateNavigationBarState uses.
        return R.id.navigation_cart;
    }


}
