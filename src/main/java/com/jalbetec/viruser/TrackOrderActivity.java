/*
 * Shows tracking progress for the signed-in user's orders. onCreate wires the side drawer and the
 * bottom chip bar, reads an optional order_id extra and the login_session preferences, and then
 * calls getTrackOrder. getTrackOrder fetches the user's orders on a background AsyncTask and hands
 * the body to onTaskCompleted on the main thread. onTaskCompleted toggles the spinner, content and
 * not-found views, and fills the order number, the date and time list, and two rows of step and
 * gap images. user_id and authToken must be read from preferences before getTrackOrder runs,
 * because the request is built from them.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.jalbetec.viruser.adapter.TrackStatusPlaceAdapter;
import com.jalbetec.viruser.adapter.TrackTimeDateAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.TrackOrderStatusModel;
import com.jalbetec.viruser.model.TrackTimeDateModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackOrderActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    ChipNavigationBar navigationView;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    ImageView  menuHamber;
    TextView txtViewName;
    ScrollView scrllVoew;
    ProgressBar simpleProgressBar;
    TextView txtNotFound;
    Button btnContinueShppoing;
    /**
     * Set in onCreate. user_id and authToken build the tracking request, and order_id limits which
     * returned orders are shown.
     */
    String user_id, authToken,profilePic,userName,userEmail,order_id;
    RecyclerView track_status_recycler_view,track_image_recycler_view,track_timedate_recycler_view;
    /**
     * img1 to img5 hold one image per tracking step, and img11 to img14 hold one image per gap
     * between steps. onTaskCompleted sets each of them from the number of track_detail entries.
     */
    ImageView img11,img12,img13,img14,img1,img2,img3,img4,img5;
    /**
     * Task code passed to onTaskCompleted, which parses the response only when the code matches.
     */
    final int VIRTask = 1;
    private TrackTimeDateAdapter trackTimeDateAdapter;
    private TrackStatusPlaceAdapter trackStatusPlaceAdapter;
    /**
     * Cleared and refilled in onTaskCompleted for each shown order, with one entry per
     * track_detail item.
     */
    private List<TrackTimeDateModel> trackTimeDateModelList = new ArrayList<>();
    private List<TrackOrderStatusModel> trackOrderStatusModelList = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    TextView txtDate1,txtDate2,txtDate3,txtDate4,txtDate5;
    TextView txtTime1,txtTime2,txtTime3,txtTime4,txtTime5;
    String token;
    TextView txtOrderNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);
        // The layout supplies its own title view and menu button, so the platform action bar is
        // hidden.
        getSupportActionBar().hide();
        // Forces the light theme. setDefaultNightMode applies to the whole process, not just this
        // screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Tracking Order");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // Both accessibility descriptions reuse app_name. The toggle is registered as a drawer
        // listener and synced so that it matches the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // The screen starts with the drawer shut, and menuHamber below opens or closes it on each
        // tap.
        mDrawerLayout.closeDrawers();
        menuHamber = findViewById(R.id.menuHamber);
        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.START);
                }
            }
        });
        navigationView = findViewById(R.id.menu);
        // The profile chip is marked selected before the listener below is attached, so this
        // initial selection does not trigger any navigation.
        navigationView.setItemSelected(R.id.navigation_profile, true);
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
                // This runs for every id, including ids that match no branch, so any chip
                // selection closes this screen.
                finish();
            }
        });
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();
                // Home and shops replace this screen. The other entries open on top of it, so Back
                // returns here.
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
                    Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_contact) {
                    Intent intent = new Intent(getApplicationContext(), ContactUsActivity.class);
                    startActivity(intent);
                } else if (id == R.id.nav_termsandcon) {
                    Intent intent = new Intent(getApplicationContext(), TermsAndConditionAct.class);
                    startActivity(intent);
                } else if (id == R.id.nav_logout) {
                    // Logout removes the session keys one by one and then clears the whole
                    // login_session file before opening the login screen.
                    SharedPreferences.Editor editor = (getSharedPreferences("login_session", MODE_PRIVATE)).edit();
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
                // Returning true marks the tapped drawer item as selected.
                return true;
            }
        });
        // order_id comes from the intent extras, also when the activity is re-created, or is empty
        // when there are none.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            order_id = "";
        } else {
            order_id = extras.getString("order_id");
        }
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // The header is filled only when a user_id is stored. Otherwise it keeps its layout
        // defaults, and user_id and authToken stay null.
        if (prefs.getString("user_id", null) != null) {
            user_id = prefs.getString("user_id", null);
            authToken = prefs.getString("access_token", null);
            profilePic = prefs.getString("avatar_original", null);
            userName = prefs.getString("name", null);
            userEmail = prefs.getString("email", null);
            View headerView = mNavigationView.getHeaderView(0);
            ImageView userImage = headerView.findViewById(R.id.nav_header_circleimageview_id);
            TextView txtUserName = headerView.findViewById(R.id.nav_header_name_id);
            TextView txtUserEmail = headerView.findViewById(R.id.nav_header_emailaddress_id);
            txtUserEmail.setText(prefs.getString("email", null));
            txtUserName.setText(prefs.getString("name", null));
            // NO_CACHE makes Picasso skip its disk cache lookup, so the avatar is loaded afresh
            // each time. The app logo is shown until the load completes.
            Picasso.get().load(prefs.getString("avatar_original", null)).placeholder(R.mipmap.virlogo).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(userImage);
        }
        txtOrderNumber = findViewById(R.id.txtOrderNumber);
        track_timedate_recycler_view = findViewById(R.id.track_timedate_recycler_view);
        track_timedate_recycler_view.setHasFixedSize(true);
        // A one-column grid makes this list, and the status list below, lay out as plain vertical
        // lists.
        GridLayoutManager mGridLayoutManager2 = new GridLayoutManager(getApplicationContext(), 1);
        track_timedate_recycler_view.setLayoutManager(mGridLayoutManager2);
        scrllVoew = findViewById(R.id.scrllVoew);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        txtNotFound = findViewById(R.id.txtNotFound);
        track_status_recycler_view = findViewById(R.id.track_status_recycler_view);
        track_status_recycler_view.setHasFixedSize(true);
        GridLayoutManager mGridLayoutManager4 = new GridLayoutManager(getApplicationContext(), 1);
        track_status_recycler_view.setLayoutManager(mGridLayoutManager4);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);

        img11 = findViewById(R.id.img11);
        img12 = findViewById(R.id.img12);
        img13 = findViewById(R.id.img13);
        img14 = findViewById(R.id.img14);

try {
    // This runs only after the spinner, scroll view and not-found views it toggles have been bound
    // above.
    getTrackOrder();
} catch (IOException e) {
    e.printStackTrace();
} catch (JSONException e) {
    e.printStackTrace();
}
btnContinueShppoing=findViewById(R.id.btnContinueShppoing);
        btnContinueShppoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shop and closes this screen, so Back does not return to tracking.
                startActivity(new Intent(TrackOrderActivity.this, ShopActivity.class));
                finish();

            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Has the public void (View) signature that a layout's android:onClick attribute requires.
     */
    public void closeApp(View v) {
        finish();
    }
    private void getTrackOrder() throws IOException, JSONException {
        // Without a connection only a toast is shown. No request is made, and the views keep the
        // visibility the layout gave them.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            // While the request runs, the spinner is shown and both the content and the not-found
            // text are hidden. onTaskCompleted sets the final state.
            txtNotFound.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.VISIBLE);
            scrllVoew.setVisibility(View.GONE);
            // doInBackground runs off the main thread and onPostExecute runs back on it, which is
            // why onTaskCompleted may change views.
            new AsyncTask<Void, Void, String>() {
                protected String doInBackground(Void... params) {
                    try {
                        // The user_id is appended to the tracking path, and authToken is passed to
                        // withHeaders.
                        HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/order/track/" + user_id);
                        request.withHeaders(authToken);
                        return request.prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        // On failure the exception text is returned in place of a body, and
                        // onTaskCompleted then fails to parse it as JSON.
                        return e.toString();
                    }
                }

                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onTaskCompleted(result, VIRTask);
                }
            }.execute(new Void[0]);
        }
    }
    /**
     * Parses the tracking response. A status of "true" shows the content, and any other status
     * shows the not-found text. A body that is not valid JSON, or lacks status or data, hides the
     * spinner and shows a toast.
     */
    private void onTaskCompleted(String response, int task) {
        Log.d("responsejson", response);
        if (task == VIRTask) {
            try {
                JSONObject jObj = new JSONObject(response);
                // Android's getString coerces the value to text, so both a JSON true and the
                // string "true" pass this check.
                if(jObj.getString("status").equals("true"))
                {
                    txtNotFound.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    scrllVoew.setVisibility(View.VISIBLE);
                    JSONArray jsonArray=jObj.getJSONArray("data");
                    // Each order overwrites the order number and the time list, so the last entry
                    // in data is what stays on screen. With an order_id extra only that order is
                    // shown.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject object=jsonArray.getJSONObject(i);
                        // TextUtils.isEmpty is true for both null and "", so extras without an
                        // order_id key also disable the filter. For example, with order_id "12"
                        // every entry whose order_id is not "12" is skipped. If no entry matches,
                        // the content is still shown, but the order number and images keep their
                        // layout defaults.
                        if (!TextUtils.isEmpty(order_id) && !order_id.equals(object.getString("order_id"))) {
                            continue;
                        }
                        txtOrderNumber.setText("Order No. #"+object.getString("code"));
                        // track_detail is read as text and then parsed as an array, so it may
                        // arrive either as an array or as a JSON-encoded string.
                        JSONArray jsonArray_track_detail=new JSONArray(object.getString("track_detail"));
                        // The adapter is built from the shared list before the list is cleared and
                        // refilled below. It is attached only after the inner loop finishes.
                        trackTimeDateAdapter = new TrackTimeDateAdapter(trackTimeDateModelList);

                        trackTimeDateModelList.clear();
                        list.clear();
                        for (int j=0;j<jsonArray_track_detail.length();j++)
                        {
                            JSONObject trackEntry = jsonArray_track_detail.getJSONObject(j);
                            // optString gives an empty string for a missing date or time, so a
                            // partial entry still adds a row.
                            TrackTimeDateModel trackTimeDateModel=new TrackTimeDateModel("",""+ trackEntry.optString("date"),""+trackEntry.optString("time"));
                            trackTimeDateModelList.add(trackTimeDateModel);
                            if(j==0)
                            {
                                // img1 is set only here and is never reset. It therefore stays lit
                                // (process1) for any non-empty track_detail, even when a final
                                // pass with j of 5 or more runs every else branch and unlights
                                // img2 to img5 and img11 to img14.
                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img1);
                            }
                            // Each pass resets every later image through the else branches and
                            // lights the images up to its own index, so only the last pass decides
                            // the final state. With three entries, for example, the pass j=2
                            // unlights img2 and img11 in this else branch and then relights them
                            // with img3 and img12 in the j==2 branch. The j==3 and j==4 else
                            // branches then leave img4, img5, img13 and img14 unlit.
                            if(j==1)
                            {
                                // process1 and scrubber1 are the lit images, and process2 and
                                // scrubber are the unlit ones. The unlit image serves as the
                                // placeholder until the load completes, and a later load into the
                                // same view replaces an earlier one.
                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img11);
                            }
                            else {
                                Picasso.get().load(R.drawable.process2).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
                                Picasso.get().load(R.drawable.scrubber).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img11);
                            }
                            if(j==2)
                            {
                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img11);

                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img3);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img12);
                            }
                            else {
                                Picasso.get().load(R.drawable.process2).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img3);
                                Picasso.get().load(R.drawable.scrubber).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img12);
                            }
                            if(j==3)
                            {
                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img11);

                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img3);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img12);

                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img4);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img13);
                            }
                            else {
                                Picasso.get().load(R.drawable.process2).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img4);
                                Picasso.get().load(R.drawable.scrubber).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img13);
                            }
                            if(j==4)
                            {
                                // Only a fifth entry (j=4) reaches this branch, and it lights
                                // every step and gap image.
                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img2);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img11);

                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img3);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img12);

                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img4);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img13);

                                Picasso.get().load(R.drawable.process1).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img5);
                                Picasso.get().load(R.drawable.scrubber1).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img14);

                            }
                            else {
                                Picasso.get().load(R.drawable.process2).placeholder(R.drawable.process2).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img5);
                                Picasso.get().load(R.drawable.scrubber).placeholder(R.drawable.scrubber).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(img14);
                            }
                        }
                        // The adapter is set once per matching order after its list is refilled,
                        // so the last matching order's rows are what the list shows.
                        track_timedate_recycler_view.setAdapter(trackTimeDateAdapter);
                    }

                }
                else {
                    // Any status other than true shows only the not-found text and hides both the
                    // spinner and the content.
                    txtNotFound.setVisibility(View.VISIBLE);
                    simpleProgressBar.setVisibility(View.GONE);
                    scrllVoew.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The content and the not-found text stay hidden as getTrackOrder left them, so
                // only the toast tells the user the request failed.
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen starts, the id from getNavigationMenuItemId, which is the cart
        // item, is passed to selectBottomNavigationBarItem.
        updateNavigationBarState();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations suppresses the transition animation when this screen is
        // paused for another activity.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // Navigation is posted with a 100 ms delay, so this method returns true at once and the
        // new activity starts afterwards. Every id, matched or not, then finishes this screen.
        navigationView.postDelayed(new Runnable()

        {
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
        }, 100L);
        return true;
    }

    private void updateNavigationBarState() {
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }

    void selectBottomNavigationBarItem(int itemId) {
    }
    int getNavigationMenuItemId() {
        return R.id.navigation_cart;
    }
    int getContentViewId() {
        // This is the same layout that onCreate inflates.
        return R.layout.activity_track_order;
    }
}
