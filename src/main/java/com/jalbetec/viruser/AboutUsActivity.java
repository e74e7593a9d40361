/*
 * Shows the about screen and loads its text from the server. onCreate wires the menu button, the
 * drawer and the bottom chip bar to screen launches, then calls getAboutUs. getAboutUs checks the
 * network, hides the scroll view behind the progress bar and fetches the text on a background
 * task. onPostExecute hands the raw response to onAboutTaskCompleted on the main thread, which
 * parses it and fills the text view. The scr and simpleProgressBar fields are shared by these
 * steps, so onCreate looks them up before it calls getAboutUs as its last step.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides its own listeners, the class serves as a bottom navigation item listener through
 * onNavigationItemSelected at the end of the class.
 */
public class AboutUsActivity extends AppCompatActivity  implements BottomNavigationView.OnNavigationItemSelectedListener {
    RelativeLayout MenuButtonBlack;
    RelativeLayout MenuButtonBlacknew;
    private DrawerLayout mDrawerLayout;
    TextView txtViewName;
    ChipNavigationBar navigationView;

    ScrollView scr;
    ProgressBar simpleProgressBar;

    private NavigationView mNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // The action bar is hidden, so txtViewName in the layout acts as the title and
        // MenuButtonBlacknew acts as the drawer button.
        getSupportActionBar().hide();
        // setDefaultNightMode applies to the whole app process, so opening this screen also forces
        // light mode on the screens opened after it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        txtViewName=findViewById(R.id.txtViewName);
        txtViewName.setText("About VIR");

        MenuButtonBlacknew=findViewById(R.id.MenuButtonBlacknew);

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // The toggle listens to the drawer and syncState aligns it with the drawer's current open
        // state. app_name is used for both the open and the close accessibility text.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(AboutUsActivity.this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mDrawerLayout.closeDrawers();
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        // With the action bar hidden, this button is the only toggle for the start drawer. It
        // opens the drawer when it is closed and closes it when it is open.
        MenuButtonBlacknew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
        simpleProgressBar = findViewById(R.id.simpleProgressBar);

        scr=findViewById(R.id.scr);
        navigationView = findViewById(R.id.menu);

        // The home chip is marked before the listener below is attached, so this first selection
        // does not start any screen.
        navigationView.setItemSelected(R.id.navigation_home,  true);

        // Each known chip starts its screen. finish() runs for every id, including ids that match
        // no branch, so picking any chip closes this screen.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            public void onItemSelected(int menuItemId) {
                if (menuItemId == R.id.navigation_home) {

                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (menuItemId == R.id.navigation_profile) {

                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if (menuItemId == R.id.navigation_cart) {

                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                }else if (menuItemId == R.id.navigation_shop) {

                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }


                finish();
            }
        });

        mNavigationView = findViewById(R.id.navigationview_id);
        // Home and shops replace this screen. The other entries stack on top of it, so Back
        // returns here. nav_about opens a second copy of this same screen.
        mNavigationView.setNavigationItemSelectedListener
                (new NavigationView.OnNavigationItemSelectedListener() {
                     @Override
                     public boolean onNavigationItemSelected(MenuItem item) {
                         int id = item.getItemId();
                         if (id == R.id.nav_home) {
                             Intent i = new Intent(getApplicationContext(), HomeActivity.class);
                             startActivity(i);
                             finish();
                         } else if (id == R.id.nav_shops) {
                             Intent i = new Intent(getApplicationContext(), ShopActivity.class);
                             startActivity(i);
                             finish();
                         } else if (id == R.id.nav_shipaddress) {

                             Intent i = new Intent(getApplicationContext(), AddNewAddressActivity.class);
                             startActivity(i);
                         } else if (id == R.id.nav_noti) {

                             Intent i = new Intent(getApplicationContext(), NotificationActivity.class);
                             startActivity(i);
                         }
                         else if (id == R.id.nav_whislist) {

                             Intent i = new Intent(getApplicationContext(), WishlistActivity.class);
                             startActivity(i);
                         }
                         else if (id == R.id.nav_about) {

                             Intent i = new Intent(getApplicationContext(), AboutUsActivity.class);
                             startActivity(i);
                         }
                         else if (id == R.id.nav_contact) {

                             Intent i = new Intent(getApplicationContext(), ContactUsActivity.class);
                             startActivity(i);
                         }
                         else if (id == R.id.nav_termsandcon) {

                             Intent i = new Intent(getApplicationContext(), TermsAndConditionAct.class);
                             startActivity(i);
                         }
                         else if(id == R.id.nav_logout)
                         {
                             // clear() empties the whole login_session file, so keys not named in
                             // the removes above are dropped as well.
                             SharedPreferences sp = getSharedPreferences("login_session", MODE_PRIVATE);
                             SharedPreferences.Editor editor = sp.edit();
                             editor.remove("user_id");
                             editor.remove("email");
                             editor.remove("name");
                             editor.remove("access_token");
                             editor.clear();
                             editor.apply();
                             editor.commit();

                             Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                             startActivity(i);
                             finish();
                         }

                         // Returning true for every id tells the NavigationView that the item was
                         // handled.
                         return true;
                     }
                 });


        try {
      getAboutUs();
            } catch (IOException e) {
            e.printStackTrace();
            } catch (JSONException e) {
            e.printStackTrace();
            }
    }

    /**
     * With no network, the toast is the only result: no request is sent and the scroll view keeps
     * its layout visibility. Otherwise the content stays hidden behind the spinner until
     * onAboutTaskCompleted runs.
     */
    private void getAboutUs() throws IOException, JSONException  {

        if (!Utils.isNetworkAvailable(getApplicationContext()))
        {
            Toast.makeText(getApplicationContext(),"Internet is required!",Toast.LENGTH_SHORT).show();
        }
        else {
           scr.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.VISIBLE);





            // doInBackground runs off the main thread and only returns a string. All view changes
            // wait for onPostExecute, which runs on the main thread.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void[] params) {
                    String str = "";



                    // On any failure the exception text takes the place of the body. It then
                    // fails JSON parsing, which hides the progress bar and shows a toast.
                    try {
                        // A GET request to the about endpoint; the whole response body is read as
                        // one string.
                        str = new HttpRequest("http://beta.shop.example/api/v1/about")
                                .prepare(HttpRequest.Method.GET)
                                .sendAndReadString();
                    } catch (Exception e) {
                        str = e.toString();
                    }

                    return str;
                }

                @Override
                protected void onPostExecute(String result) {
                    // The raw response, or the exception text, is logged before it is parsed.
                    Log.d("newwwss", result);
                    onAboutTaskCompleted(result, STask);
                }
            }.execute();
        }
    }

 /**
  * Tag passed to onAboutTaskCompleted. Only this value is acted on.
  */
 static  final int STask = 1;


    /**
     * Parses the response and shows its content. A missing "success" or "data" key, or a body that
     * is not JSON, throws JSONException, which leads to the toast branch.
     */
    private void onAboutTaskCompleted(String result, int taskType) {


        // Any taskType other than STask is ignored, which leaves the spinner visible.
        if (taskType == STask) {
            try{
                JSONObject jsonObject = new JSONObject(result);
                // If "success" is anything else, the scroll view stays hidden.
                simpleProgressBar.setVisibility(View.GONE);

                if(jsonObject.getString("success").equals("true")){
                    scr.setVisibility(View.VISIBLE);

                    JSONArray data= jsonObject.getJSONArray("data");

                    // Every entry writes to the same TextView. For data
                    // [{"content":"A"},{"content":"B"}], TV_new1 shows "A" and then "B", so the
                    // last entry wins. An empty array leaves the text as laid out.
                    for (int j = 0; j < data.length(); j++) {
                        JSONObject entry = data.getJSONObject(j);

                        TextView txt = findViewById(R.id.TV_new1);
                        txt.setText(entry.getString("content"));
                    }

                }

            }catch (JSONException e){
                e.printStackTrace();
                // On a parse failure the spinner is hidden but the scroll view stays hidden, so
                // only the toast is visible.
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
                }}

    /**
     * The launch runs 100 ms later, posted through the chip bar's handler, and this method returns
     * true at once. finish() runs for any id, including ids that match no branch.
     */
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {

        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int id = item.getItemId();
                if (id == R.id.navigation_home) {

                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));

                } else if (id == R.id.navigation_cart) {

                    startActivity(new Intent(getApplicationContext(), CartActivity.class));

                }   else if (id == R.id.navigation_profile) {

                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));

                }   else if (id == R.id.navigation_shop) {

                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));

                }
                finish();
            }
        }, 100);
        return true;
    }}
