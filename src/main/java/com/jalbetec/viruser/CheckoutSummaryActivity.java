/*
 * Shows the checkout summary and places the order. onCreate reads login_session for the user id
 * and token, builds the contact and address lines from shipping_info (falling back to login
 * values), takes the coupon code from coupon_apply, then loads the cart. Both network calls run in
 * AsyncTasks and hand their reply text to onTaskCompleted with a task number: CTask for the cart
 * load, which fills the list and the three amounts, and OTask for the order, which clears the
 * saved coupon and opens order history on success. coupon_discount is set in the background load
 * and subtracted from the total.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbetec.viruser.adapter.CheckoutProductAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.CheckoutProductModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last checkout step: the cart items, the address saved in shipping_info, the coupon saved in
 * coupon_apply with its discount on the cart now, and the total. Place order asks the server to make
 * the order from the cart, and the coupon is forgotten once the order is placed.
 */
public class CheckoutSummaryActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtViewName, txtName, txtAddress, txtPhone, txtCouponCode;
    TextView txtAmount, txtShippingAmount, txttotalAmount;
    ImageView menuHamberBack;
    ProgressBar simpleProgressBar;
    RecyclerView checkout_recycler_view;
    Button btnPlaceOrder;
    String user_id, authToken;
    String name, email, phone, address, city, country, coupon_code;
    /**
     * Stays 0 unless the coupon request reports status "true". It is written on the background
     * thread and read in onPostExecute, which AsyncTask runs after doInBackground returns.
     */
    double coupon_discount;
    private List<CheckoutProductModel> checkoutProductModelList = new ArrayList<>();
    /**
     * Task numbers that tell onTaskCompleted which reply it was given, since both callbacks share
     * the one parser.
     */
    final int CTask = 1;
    final int OTask = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_summary);
        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Checkout");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        menuHamberBack = findViewById(R.id.menuHamberBack);
        menuHamberBack.setOnClickListener(this);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        checkout_recycler_view = findViewById(R.id.checkout_recycler_view);
        checkout_recycler_view.setHasFixedSize(true);
        checkout_recycler_view.setLayoutManager(new GridLayoutManager(getApplicationContext(), 1));
        txtName = findViewById(R.id.txtName);
        txtAddress = findViewById(R.id.txtAddress);
        txtPhone = findViewById(R.id.txtPhone);
        txtCouponCode = findViewById(R.id.txtCouponCode);
        txtAmount = findViewById(R.id.txtAmount);
        txtShippingAmount = findViewById(R.id.txtShippingAmount);
        txttotalAmount = findViewById(R.id.txttotalAmount);
        btnPlaceOrder = findViewById(R.id.btnPlaceOrder);
        btnPlaceOrder.setOnClickListener(this);

        SharedPreferences login = getSharedPreferences("login_session", MODE_PRIVATE);
        user_id = login.getString("user_id", null);
        authToken = login.getString("access_token", null);

        SharedPreferences shipping = getSharedPreferences("shipping_info", MODE_PRIVATE);
        // Each shipping value defaults to the matching login value, so a user with no saved
        // address still gets a name, e-mail and phone. The login key for phone is mobile.
        name = shipping.getString("name", login.getString("name", ""));
        email = shipping.getString("email", login.getString("email", ""));
        phone = shipping.getString("phone", login.getString("mobile", ""));
        address = "";
        // Joins the non-empty parts in this order with ", " and skips blanks: street1 "Road 5",
        // street2 "", Jadda "J2" and block "B1" give "Road 5, J2, B1".
        for (String key : new String[]{"street1", "street2", "Jadda", "block"}) {
            String part = shipping.getString(key, "");
            if (!part.equals("")) {
                address = address.equals("") ? part : address + ", " + part;
            }
        }
        city = shipping.getString("city", "");
        country = shipping.getString("country", "");
        txtName.setText(name);
        // City and country are appended whether or not they are empty, so the shown line ends in
        // ", , " when neither was saved.
        txtAddress.setText(address + ", " + city + ", " + country);
        txtPhone.setText(phone);

        coupon_code = getSharedPreferences("coupon_apply", MODE_PRIVATE).getString("coupon_code", "");
        txtCouponCode.setText(coupon_code);

        // Without a logged-in user the cart is never requested, so the list stays empty and the
        // amounts keep their layout text.
        if (user_id != null) {
            getCartList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == menuHamberBack) {
            finish();
        } else if (v == btnPlaceOrder) {
            placeOrder();
        }
    }

    private void getCartList() {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        simpleProgressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String str;
                try {
                    HttpRequest req = new HttpRequest("https://beta.store.example/api/v1/carts1/" + user_id);
                    req.withHeaders(authToken);
                    str = req.prepare(HttpRequest.Method.GET).sendAndReadString();
                    // The coupon request runs after the cart request on the same thread. An
                    // exception in either replaces str with the exception text, which
                    // onTaskCompleted cannot parse and reports as request_failed.
                    if (!coupon_code.equals("")) {
                        // The coupon's discount on the cart as it is now, as the server will work it out for the order.
                        final Map<String, String> map = new HashMap<>();
                        map.put("user_id", user_id);
                        map.put("code", coupon_code);
                        HttpRequest couponReq = new HttpRequest("https://beta.shop.example/api/v1/coupon/apply");
                        couponReq.withHeaders(authToken);
                        JSONObject coupon = new JSONObject(couponReq.prepare(HttpRequest.Method.POST).withData(map).sendAndReadString());
                        // Any status other than "true" sets the discount to 0, so a code the
                        // server rejects leaves the total undiscounted.
                        coupon_discount = coupon.getString("status").equals("true") ? coupon.getDouble("coupon_discount") : 0;
                    }
                } catch (Exception e) {
                    str = e.toString();
                }
                return str;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onTaskCompleted(result, CTask);
            }
        }.execute();
    }

    private void placeOrder() {
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The order carries the address as joined in onCreate rather than its separate parts, and
        // an empty coupon_code when none was saved.
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("name", name);
        map.put("email", email);
        map.put("phone", phone);
        map.put("address", address);
        map.put("city", city);
        map.put("country", country);
        map.put("coupon_code", coupon_code);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String str;
                try {
                    HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/order/store");
                    req.withHeaders(authToken);
                    str = req.prepare(HttpRequest.Method.POST).withData(map).sendAndReadString();
                } catch (Exception e) {
                    str = e.toString();
                }
                return str;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onTaskCompleted(result, OTask);
            }
        }.execute();
    }

    private void onTaskCompleted(String response, int task) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (task == CTask) {
                simpleProgressBar.setVisibility(View.GONE);
                // The amounts restart at 0 and the list is cleared on each reply, so a repeated
                // load does not add rows twice.
                double amount = 0.0, shippingAmount = 0.0;
                checkoutProductModelList.clear();
                if (jsonObject.getString("success").equals("true")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject cart = jsonArray.getJSONObject(i);
                        JSONObject product = cart.getJSONObject("product");
                        checkoutProductModelList.add(new CheckoutProductModel("" + product.getString("name"),
                                "" + cart.getString("price"), "" + product.getString("image")));
                        // The subtotal is the sum of quantity times price over the cart rows,
                        // while the list shows the unit price only. Shipping is summed per row,
                        // not charged once per order.
                        amount = amount + Double.parseDouble(cart.getString("quantity")) * Double.parseDouble(cart.getString("price"));
                        shippingAmount = shippingAmount + Double.parseDouble(cart.getString("shipping_cost"));
                    }
                }
                checkout_recycler_view.setAdapter(new CheckoutProductAdapter(checkoutProductModelList));
                txtAmount.setText("KD " + String.format("%.2f", amount));
                txtShippingAmount.setText("KD " + String.format("%.2f", shippingAmount));
                // For example, rows of 2 × 3.5 with shipping 1 and 1 × 4 with shipping 0.5, with a
                // 2.00 discount, give a subtotal of 11.00, shipping of 1.50 and a total of 10.50.
                // If success is not "true", the list empties, both amounts show 0.00 and the total
                // becomes minus the discount.
                txttotalAmount.setText("KD " + String.format("%.2f", amount + shippingAmount - coupon_discount));
            } else if (task == OTask) {
                Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                if (jsonObject.getString("success").equals("true")) {
                    // The saved coupon is dropped only after the server confirms the order, so a
                    // failed order keeps it for the next attempt.
                    getSharedPreferences("coupon_apply", MODE_PRIVATE).edit().clear().apply();
                    startActivity(new Intent(CheckoutSummaryActivity.this, OrderHistoryActivity.class));
                    finish();
                }
            }
        } catch (JSONException e) {
            // Any reply that cannot be parsed lands here, including the exception text from
            // doInBackground. The progress bar is hidden for either task.
            e.printStackTrace();
            simpleProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
