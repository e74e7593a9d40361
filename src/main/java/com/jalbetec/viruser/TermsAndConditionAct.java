/*
 * Shows terms and conditions fetched from the server on a screen with a navigation drawer, a
 * bottom chip bar and an accept button. onCreate wires up the drawer toggle, both menus and the
 * button, then calls getTermsCondition once. That call checks the network, hides the scroll view,
 * shows the progress bar and runs a background GET. onTermsTaskCompleted gets the body on the main
 * thread, hides the progress bar and, on success, shows the scroll view and puts the response text
 * into one TextView. The fetch lives in onCreate, so coming back to this screen does not reload
 * it.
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TermsAndConditionAct extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code passed from the fetch to onTermsTaskCompleted, where it is the only case
     * handled.
     */
    static final int STask = 1;

    ChipNavigationBar navigationView;

    RelativeLayout MenuButtonBlack;
    TextView txtViewName;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    ScrollView scr;
    ProgressBar simpleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);
        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Terms and Conditions");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));

        MenuButtonBlack = findViewById(R.id.MenuButtonBlack);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);

        scr = findViewById(R.id.scr);
        navigationView = findViewById(R.id.menu);

        // app_name serves as both the open and the close description string. Adding the toggle as
        // a drawer listener keeps its state in step with the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Makes sure the drawer starts closed.
        mDrawerLayout.closeDrawers();

        MenuButtonBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button toggles the drawer on the start edge, checking whether it is
                // already open.
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    // Open the Navigation Drawer
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    // Close the Navigation Drawer
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });

        // Every branch starts an activity and finish runs afterwards in all cases, so an unknown
        // id just closes this screen.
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


        // Home, shops and logout finish this screen. The other items leave it on the back stack,
        // so Back returns here, and the terms item opens another copy of this screen on top.
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.nav_home) {
                    Intent myIntent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(myIntent);
                    finish();
                } else if (id == R.id.nav_shops) {
                    Intent myIntent = new Intent(getApplicationContext(), ShopActivity.class);
                    startActivity(myIntent);
                    finish();
                } else if (id == R.id.nav_shipaddress) {
                    Intent myIntent = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                    startActivity(myIntent);
                } else if (id == R.id.nav_noti) {
                    Intent myIntent = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(myIntent);
                } else if (id == R.id.nav_whislist) {
                    Intent myIntent = new Intent(getApplicationContext(), WishlistActivity.class);
                    startActivity(myIntent);
                } else if (id == R.id.nav_about) {
                    Intent myIntent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(myIntent);
                } else if (id == R.id.nav_contact) {
                    Intent myIntent = new Intent(getApplicationContext(), ContactUsActivity.class);
                    startActivity(myIntent);
                } else if (id == R.id.nav_termsandcon) {
                    Intent myIntent = new Intent(getApplicationContext(), TermsAndConditionAct.class);
                    startActivity(myIntent);
                } else if (id == R.id.nav_logout) {
                    // clear empties every key in the login_session file, including the four
                    // removed by name. The login screen then opens and this one finishes.
                    SharedPreferences preferences = getSharedPreferences("login_session", MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.remove("user_id");
                    edit.remove("email");
                    edit.remove("name");
                    edit.remove("access_token");
                    edit.clear();
                    edit.apply();
                    edit.commit();
                    Intent myIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(myIntent);
                    finish();
                }
                return true;
            }
        });


        // Accept opens home without finishing, so Back from home returns to the terms.
        Button btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            }
        });

        try {
            // The terms are fetched once, at creation.
            getTermsCondition();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getTermsCondition() throws IOException, JSONException {
        boolean bNetworkStatus = Utils.isNetworkAvailable(getApplicationContext());
        // Without a network a toast is shown and the method returns before the scroll view is
        // hidden or the progress bar shown.
        if (!bNetworkStatus) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            scr.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.VISIBLE);
            // doInBackground runs the network call off the main thread; onPostExecute runs on the
            // main thread, where the views may be changed.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String str = null;
                    try {
                        String url = "http://api.example/api/v1/terms-condition";
                        str = new HttpRequest(url).prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        // On failure the exception text is returned as the body. It fails
                        // parsing, which hides the progress bar and shows a toast.
                        str = e.toString();
                    }
                    return str;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onTermsTaskCompleted(result, STask);
                }
            }.execute();
        }
    }

    private void onTermsTaskCompleted(String s, int requestCode) {
        switch (requestCode) {
            case STask:
                try {
                    // A body that is not a JSON object, including the exception text from
                    // doInBackground, goes to the catch block. There the progress bar is hidden, a
                    // toast is shown and the scroll view stays hidden.
                    JSONObject object = new JSONObject(s);
                    simpleProgressBar.setVisibility(View.GONE);
                    // Any success value other than "true" leaves the scroll view hidden with no
                    // message shown.
                    if (object.getString("success").equals("true")) {
                        scr.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = object.getJSONArray("data");

                        // Each item's "content" is written to the same TextView, so the last one
                        // wins: with two items, only the second is visible. An empty array shows
                        // the scroll view with the layout's own text, and a missing "content" key
                        // throws into the catch block after the scroll view is already visible.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TextView txt = findViewById(R.id.TV_new);
                            txt.setText(jsonObject.getString("content"));

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    simpleProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // Switches screens after a 100 ms delay, using the same branches as the chip listener, and
        // finish always runs.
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

        // Returning true marks the item as handled so it is shown as selected.
        return true;
    }
}
