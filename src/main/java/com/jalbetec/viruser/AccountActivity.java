/*
 * Shows the signed-in user's account page. onCreate reads the profile from the login_session
 * preferences, fills the drawer header and the profile card, and starts the login screen when no
 * user_id is stored. onResume repeats only the login test on later returns, and uses resumedOnce
 * to skip the resume that directly follows onCreate. Row taps go through onClick, and the chip
 * bar, the drawer menu and onNavigationItemSelected each launch other screens. onStart calls
 * updateNavigationBarState on every start.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

/**
 * The activity is the shared click listener for all seven account rows, and it is also a bottom
 * navigation item listener.
 */
public class AccountActivity extends AppCompatActivity implements
        View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    ChipNavigationBar navigationView;

    ImageView imgProfile, menuHamber;
    TextView txtUserName, txtEmail, txtViewName;

    LinearLayout lnrEditProfile, lnrShippingAddress, lnrTrackOrder, lnrOrderHistory, lnrWishlist,
            lnrNotification, lnrLogout;

    /**
     * These values are read once in onCreate and stay null when no user is logged in.
     */
    String user_id, authToken, profilePic, userName, userEmail;
    final int ATask = 1;
    private int mMenuId;
    // onCreate makes the first login check, so the resume that follows it does not repeat it.
    boolean resumedOnce;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);

        // The toggle is registered on the drawer and synced to its current state. app_name serves
        // as both the open and the close description.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(AccountActivity.this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        mDrawerLayout.closeDrawers();

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Account");
        menuHamber = findViewById(R.id.menuHamber);

        // The hidden action bar leaves this image as the drawer button; it opens the start drawer
        // when the drawer is closed.
        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    mDrawerLayout.openDrawer(Gravity.START);
                } else {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            }
        });

        // A non-null user_id is the only login test, so the other profile
        // keys may still be null.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);

        if (sharedPreferences.getString("user_id", null) != null) {

            user_id = sharedPreferences.getString("user_id", null);
            authToken = sharedPreferences.getString("access_token", null);
            profilePic = sharedPreferences.getString("avatar_original", null);
            userName = sharedPreferences.getString("name", null);
            userEmail = sharedPreferences.getString("email", null);

            // Header view 0 of the drawer holds the avatar, name and email. These are read from
            // the same preferences again, not from the fields just set.
            View header = mNavigationView.getHeaderView(0);
            ImageView nav_header_imageview_id = header.findViewById(R.id.nav_header_circleimageview_id);
            TextView nav_header_textview_id = header.findViewById(R.id.nav_header_name_id);
            TextView nav_header_email_id = header.findViewById(R.id.nav_header_emailaddress_id);

            nav_header_email_id.setText(sharedPreferences.getString("email", null));
            nav_header_textview_id.setText(sharedPreferences.getString("name", null));
            // NO_CACHE skips the disk cache, so a changed avatar is fetched again. The app logo
            // shows while it loads.
            Picasso.get()
                    .load(sharedPreferences.getString("avatar_original", null))
                    .placeholder(R.mipmap.virlogo)
                    .fit()
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(nav_header_imageview_id);
        } else {
            // The extra tells the login screen which screen sent the user. This activity is not
            // finished here, so setup continues below with null profile fields.
            Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
            intent.putExtra("screenActivity", "AccountActivity");
            startActivity(intent);
        }

        navigationView = findViewById(R.id.menu);

        // The profile chip is marked before the listener is attached, so this does not start any
        // screen.
        navigationView.setItemSelected(R.id.navigation_profile,  true);

        // Any chip, even the current profile chip, starts a screen and then finishes this one.
        // Picking profile again therefore replaces this screen with a new copy.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener() {
            public void onItemSelected(int menuItemId) {
                if (menuItemId == R.id.navigation_home) {

                    startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                } else if (menuItemId == R.id.navigation_cart) {

                    startActivity(new Intent(getApplicationContext(), CartActivity.class));
                }
                else if (menuItemId == R.id.navigation_profile) {

                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if (menuItemId == R.id.navigation_shop) {

                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }


                finish();
            }
        });

        imgProfile = findViewById(R.id.imgProfile);
        txtUserName = findViewById(R.id.txtUserName);
        txtEmail = findViewById(R.id.txtEmail);

        // These show the values loaded above. When no user is logged in, they show the null
        // fields.
        txtUserName.setText(userName);
        txtEmail.setText(userEmail);
        Picasso.get()
                .load(profilePic)
                .placeholder(R.mipmap.virlogo)
                .fit()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imgProfile);

        lnrEditProfile = findViewById(R.id.lnrEditProfile);
        lnrShippingAddress = findViewById(R.id.lnrShippingAddress);
        lnrTrackOrder = findViewById(R.id.lnrTrackOrder);
        lnrOrderHistory = findViewById(R.id.lnrOrderHistory);
        lnrWishlist = findViewById(R.id.lnrWishlist);
        lnrNotification = findViewById(R.id.lnrNotification);
        lnrLogout = findViewById(R.id.lnrLogout);

        // The seven rows share one listener, and onClick tells them apart by view identity.
        lnrEditProfile.setOnClickListener(this);
        lnrShippingAddress.setOnClickListener(this);
        lnrTrackOrder.setOnClickListener(this);
        lnrOrderHistory.setOnClickListener(this);
        lnrWishlist.setOnClickListener(this);
        lnrNotification.setOnClickListener(this);
        lnrLogout.setOnClickListener(this);

        // Home and shops replace this screen. The other entries open on top of it, so Back returns
        // here.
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

                             Intent i = new Intent(AccountActivity.this, AboutUsActivity.class);
                             startActivity(i);
                         }
                         else if (id == R.id.nav_contact) {

                             Intent i = new Intent(AccountActivity.this, ContactUsActivity.class);
                             startActivity(i);
                         }
                         else if (id == R.id.nav_termsandcon) {

                             Intent i = new Intent(AccountActivity.this, TermsAndConditionAct.class);
                             startActivity(i);
                         }
                         else if(id == R.id.nav_logout)
                         {
                             // clear() wipes every key in login_session, so the whole session,
                             // including the avatar, is gone before the login screen opens.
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

                         return true;
                     }
                 });

    }

    /**
     * The login state is checked again each later time the screen returns to the foreground, so a
     * logout made on another screen sends the user to login.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);

        // On the first resume after onCreate, resumedOnce is false, so the test is skipped because
        // onCreate has just made it. If the user logs out elsewhere and returns, user_id is null
        // and resumedOnce is true, so the login screen starts.
        if (sharedPreferences.getString("user_id", null) == null && resumedOnce) {

            Intent intent = new Intent(AccountActivity.this, LoginActivity.class);
            intent.putExtra("screenActivity", "AccountActivity");
            startActivity(intent);
        }
        // This is set after the test, so only resumes after the first one can redirect.
        resumedOnce = true;

    }

    /**
     * Views are matched by reference against the row fields. Only the logout row finishes this
     * screen; the other rows open on top of it.
     */
    @Override
    public void onClick(View v) {
        if(v == lnrEditProfile) {
            startActivity(new Intent(AccountActivity.this, EditProfileActivity.class));
        }
        else if(v == lnrShippingAddress) {
            startActivity(new Intent(AccountActivity.this, AddNewAddressActivity.class));
        }
        else if(v == lnrTrackOrder) {
            startActivity(new Intent(AccountActivity.this, TrackOrderActivity.class));
        }
        else if(v == lnrOrderHistory) {
            startActivity(new Intent(AccountActivity.this, OrderHistoryActivity.class));
        }
        else if(v == lnrWishlist) {
            startActivity(new Intent(AccountActivity.this, WishlistActivity.class));
        }
        else if(v == lnrNotification) {
            startActivity(new Intent(AccountActivity.this, NotificationActivity.class));
        }
        else if(v == lnrLogout) {
            // Same logout as the drawer entry: the whole login_session file is cleared before the
            // login screen starts.
            SharedPreferences sp = getSharedPreferences("login_session", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove("user_id");
            editor.remove("email");
            editor.remove("name");
            editor.remove("access_token");
            editor.clear();
            editor.apply();
            editor.commit();

            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            finish();
        }

    }


    /**
     * This runs on every start, including returns from screens opened on top, and passes the
     * profile item id to selectBottomNavigationBarItem.
     */
    protected void onStart() {
        super.onStart();
        updateNavigationBarState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition shown as this screen is
        // paused.
        overridePendingTransition(0, 0);
    }


    private void updateNavigationBarState(){
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }


    void selectBottomNavigationBarItem(int itemId) {
    }

    int getContentViewId() {
        return R.layout.activity_account;
    }

    int getNavigationMenuItemId() {
        return R.id.navigation_profile;
    }

    /**
     * The launch runs 100 ms later through the chip bar's handler, and true is returned at once.
     * finish() runs for any id, including the current profile item.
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
                }
                else if (id == R.id.navigation_profile) {

                    startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                }else if (id == R.id.navigation_shop) {

                    startActivity(new Intent(getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        }, 100);
        return true;
    }
}
