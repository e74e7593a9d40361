/*
 * Loads the contact text from the server into a text view inside a scroll view, and wires a side
 * drawer and a bottom chip bar for navigation. onCreate sets up the drawer toggle, the menu
 * button, the chip bar with home marked selected, and the drawer items, then starts getContactUs.
 * That call hides the scroll view, shows the progress bar and runs a GET in an AsyncTask, whose
 * reply onContactTaskCompleted parses on the main thread. Logout clears login_session before
 * opening the login screen.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads the contact text into a scroll view, with the side drawer and the bottom chip
 * bar of the about screen.
 */
public class ContactUsActivity extends AppCompatActivity {
    RelativeLayout MenuButtonBlacknew;
    private DrawerLayout mDrawerLayout;
    TextView txtViewName;
    ChipNavigationBar navigationView;
    ScrollView scr;
    ProgressBar simpleProgressBar;
    private NavigationView mNavigationView;
    /**
     * Task number passed along with the reply; onContactTaskCompleted ignores any other value.
     */
    static final int STask = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Contact Us");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));

        MenuButtonBlacknew = findViewById(R.id.MenuButtonBlacknew);
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // The toggle is registered as a drawer listener and synced so its state follows the
        // drawer. The drawer is then closed so the screen opens with it shut.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(ContactUsActivity.this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        mDrawerLayout.closeDrawers();
        MenuButtonBlacknew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            }
        });
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        scr = findViewById(R.id.scr);

        navigationView = findViewById(R.id.menu);
        navigationView.setItemSelected(R.id.navigation_home, true);
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            public void onItemSelected(int menuItemId) {
                if (menuItemId == R.id.navigation_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (menuItemId == R.id.navigation_profile) {
                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                } else if (menuItemId == R.id.navigation_cart) {
                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                } else if (menuItemId == R.id.navigation_shop) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                // finish runs for every chip, including one that matches no branch, so choosing
                // any chip closes this screen.
                finish();
            }
        });

        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                // Home, shops and logout close this screen after starting the next one. The other
                // items start a screen on top and keep this one in the back stack, and the contact
                // item only closes the drawer.
                if (id == R.id.nav_home) {
                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                    finish();
                } else if (id == R.id.nav_shops) {
                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                    finish();
                } else if (id == R.id.nav_shipaddress) {
                    startActivity(new Intent(getApplicationContext(), AddNewAddressActivity.class));
                } else if (id == R.id.nav_noti) {
                    startActivity(new Intent(getApplicationContext(), NotificationActivity.class));
                } else if (id == R.id.nav_whislist) {
                    startActivity(new Intent(getApplicationContext(), WishlistActivity.class));
                } else if (id == R.id.nav_about) {
                    startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                } else if (id == R.id.nav_contact) {
                    mDrawerLayout.closeDrawers();
                } else if (id == R.id.nav_termsandcon) {
                    startActivity(new Intent(getApplicationContext(), TermsAndConditionAct.class));
                } else if (id == R.id.nav_logout) {
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the login screen started next already sees no saved user.
                    SharedPreferences sp = getSharedPreferences("login_session", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear();
                    editor.apply();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    finish();
                }
                // Returning true for every id marks the item as handled, whether or not a branch
                // matched.
                return true;
            }
        });

        getContactUs();
    }

    private void getContactUs() {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scroll view stays hidden until a reply with success "true" arrives, so a failed load
        // leaves only the drawer and the chip bar visible.
        scr.setVisibility(View.GONE);
        simpleProgressBar.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void[] params) {
                String str;
                try {
                    // No auth header is set for this request. On an exception its text is returned
                    // in place of a reply, which then fails to parse and shows request_failed.
                    str = new HttpRequest("http://beta.shop.example/api/v1/contact")
                            .prepare(HttpRequest.Method.GET)
                            .sendAndReadString();
                } catch (Exception e) {
                    str = e.toString();
                }
                return str;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onContactTaskCompleted(result, STask);
            }
        }.execute();
    }

    private void onContactTaskCompleted(String result, int taskType) {
        if (taskType == STask) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The bar is hidden before success is checked, so when success is not "true" it
                // disappears and neither text nor a toast is shown.
                simpleProgressBar.setVisibility(View.GONE);
                if (jsonObject.getString("success").equals("true")) {
                    scr.setVisibility(View.VISIBLE);
                    JSONArray data = jsonObject.getJSONArray("data");
                    TextView txt = findViewById(R.id.TV_new1);
                    // Each entry's content replaces the previous one in the same view, so with
                    // entries A and B the screen shows B. An empty data array leaves the layout's
                    // own text.
                    for (int j = 0; j < data.length(); j++) {
                        txt.setText(data.getJSONObject(j).getString("content"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                // Reached for replies that cannot be parsed and for missing keys; the scroll view
                // stays hidden.
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
