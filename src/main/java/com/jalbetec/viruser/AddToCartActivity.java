/*
 * Shows one product's detail screen and lets a logged-in user add it to the cart or wishlist,
 * change its colour, choose a size and step to a neighbouring product. onCreate wires up the
 * drawer, the chip bottom bar, the buttons and the login-dependent click handlers, then starts the
 * detail fetch and the wishlist check. Every network call follows the same path: a method checks
 * connectivity, sends an HTTP request inside an AsyncTask, and its onPostExecute passes the raw
 * body to a matching completion handler on the main thread. That handler parses the JSON and
 * updates the screen or navigates. The handlers share mutable fields: productId, size and colorStr
 * feed later requests, while sliderList, dots and dotscount drive the photo pager and its
 * indicator dots.
 */
package com.jalbetec.viruser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jalbetec.viruser.adapter.ColorAdapter;
import com.jalbetec.viruser.adapter.RecyclerTouchListener;
import com.jalbetec.viruser.adapter.SizeAdapter;
import com.jalbetec.viruser.adapter.SlidingImage_Adapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.ColorModel;
import com.jalbetec.viruser.model.SizeModel;
import com.jalbetec.viruser.model.Slider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bottom navigation listener through onNavigationItemSelected near the end of the
 * class; the chip bar and the drawer get their own anonymous listeners inside onCreate.
 */
public class AddToCartActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener
{
    TextView txtName, txtAmount,txtDescriptions;
    ImageView imgProduct;
    Button btnAddtoCart;
    ImageButton imgBtnPre, imgBtnNext;
    RecyclerView color_recycler_view, size_recycler_view;
    /**
     * Request code that every AsyncTask passes to its completion handler. Each handler acts only
     * when it receives this value, and every call in this class passes it, so the check always
     * succeeds.
     */
    final int STask = 1;
    /**
     * Backing list for the colour RecyclerView. It is cleared and refilled from the colors array
     * on each main or neighbour load, and the colour tap handler reads it by the tapped position.
     */
    private List<ColorModel> colorModelList = new ArrayList<>();
    /**
     * Backing list for the size RecyclerView, refilled from the options of the group titled Size.
     * The size tap handlers read it by position to update the size field.
     */
    private List<SizeModel> sizeModelList = new ArrayList<>();
    ImageView menuHamber, ToolbarFav;
    /**
     * size and colorStr hold the choices that addCart sends as variant and color. Both start
     * empty, are set to the first size and first colour of each loaded product, and change when
     * the user taps an item. productId is replaced when a colour or neighbour response arrives, so
     * later cart, wishlist and navigation requests use the new id.
     */
    String productId, sellerId, subcategoryId, categoryName, authToken, profilePic, userName,userEmail,shopId,size="",user_id, colorStr = "";
    TextView txtNotFound1,txtViewName;
    /**
     * The progress bar and the scroll view take turns: each request hides the content and shows
     * the spinner, and its handler reverses that on success.
     */
    ProgressBar simpleProgressBar;
    ScrollView scrllVoew;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    LinearLayout lnrSize;
    ChipNavigationBar navigationView;
    /**
     * Photo path lists filled alongside sliderList. The main detail load adds to productPhotoList,
     * and the colour and neighbour loads add to productPhotoList2.
     */
    ArrayList<String> productPhotoList = new ArrayList<>();
    ArrayList<String> productPhotoList1 = new ArrayList<>();
    ArrayList<String> productPhotoList2 = new ArrayList<>();
    ArrayList<String> productPhotoList3 = new ArrayList<>();
    /**
     * Photo entries shown by the pager. Every successful detail handler clears and refills this
     * list before it gives the pager a new adapter.
     */
    private List<Slider> sliderList = new ArrayList<>();
    /**
     * Static, so every instance of this activity shares it; onCreate points it at the pager of the
     * current layout.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    private SlidingImage_Adapter slidingImageAdapter;
    /**
     * Indicator dots, one ImageView per photo. Each load replaces dots and dotscount, and the
     * page-change listeners read these fields at the moment a page is selected, so they use the
     * latest array.
     */
    private ImageView[] dots,dots1,dots2,dots3;
    private int dotscount,dotscount1,dotscount2,dotscount3;
    private SizeAdapter sizeAdapter;
    private ColorAdapter colorAdapter;
    /**
     * Only sliderDotspanel receives dots; the other two panels are looked up in onCreate and not
     * filled.
     */
    LinearLayout sliderDotspanel,sliderDotspanel1,sliderDotspanel2;
    View viewColor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_cart);

        txtViewName = findViewById(R.id.txtViewName);
        // Default heading, replaced by the category_name extra when the launching intent carries
        // extras.
        txtViewName.setText("Women");
        // The layout supplies its own back, favourite and title views, so the support action bar
        // is hidden.
        getSupportActionBar().hide();
        // Sets the default night mode for the whole app, so this screen and the ones opened after
        // it use the light theme whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        ToolbarFav = findViewById(R.id.ToolbarFav);

        //Navigation Drawer
        mDrawerLayout = findViewById(R.id.drawerLayout);
        mNavigationView = findViewById(R.id.navigationview_id);
        // Both accessibility descriptions of the toggle reuse app_name; syncState matches the
        // toggle to the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,R.string.app_name,R.string.app_name);
        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // The screen always opens with the drawer shut.
        mDrawerLayout.closeDrawers();

        //Back button closes this screen
        menuHamber = findViewById(R.id.menuHamber);
        menuHamber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // finish() removes this activity from the back stack, which shows the screen that
                // launched it.
                finish();
            }
        });

        navigationView = findViewById(R.id.menu);
        // Marks the shop chip as current when the screen opens.
        navigationView.setItemSelected(R.id.navigation_shop,true);
        // Any selection starts the matching screen from the application context and then finishes
        // this one. An id that matches none of the four branches still closes the screen, because
        // finish() comes after the whole if chain.
        navigationView.setOnItemSelectedListener(new ChipNavigationBar.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(int itemId)
            {
                Log.d("TAG", "onItemSelected: " + itemId);
                if (itemId == R.id.navigation_home)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), HomeActivity.class));
                }
                else if (itemId == R.id.navigation_cart)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), CartActivity.class));
                }
                else if (itemId == R.id.navigation_profile)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), AccountActivity.class));
                }
                else if (itemId == R.id.navigation_shop)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        });

        //NavigationView Item Section
        mNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener()
        {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item)
            {
                //Checking if user pressed Different menus
                int id = item.getItemId();
                // Home, shops and logout finish this screen after they launch the next one; the
                // other entries open on top of it, so Back returns here.
                if (id == R.id.nav_home)
                {
                    Intent intent = new Intent(AddToCartActivity.this.getApplicationContext(),HomeActivity.class);
                    startActivity(intent);
                    finish();

                }
                else if (id == R.id.nav_shops)
                {
                    Intent intent = new Intent(AddToCartActivity.this.getApplicationContext(), ShopActivity.class);
                    startActivity(intent);
                    finish();
                }
                else if (id == R.id.nav_shipaddress)
                {
                    Intent intent = new Intent(AddToCartActivity.this.getApplicationContext(),AddNewAddressActivity.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_noti)
                {
                    Intent intent = new Intent(AddToCartActivity.this.getApplicationContext(),NotificationActivity.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_whislist)
                {
                    Intent intent = new Intent(AddToCartActivity.this.getApplicationContext(),WishlistActivity.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_about)
                {
                    Intent intent = new Intent(AddToCartActivity.this, AboutUsActivity.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_contact)
                {
                    Intent intent = new Intent(AddToCartActivity.this, ContactUsActivity.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_termsandcon)
                {
                    Intent intent = new Intent(AddToCartActivity.this, TermsAndConditionAct.class);
                    startActivity(intent);
                }
                else if (id == R.id.nav_logout)
                {
                    // The explicit removes are followed by clear(), which drops every key in
                    // login_session, so the whole session store ends up empty. apply() writes in
                    // the background and commit() writes synchronously, both from the same editor.
                    SharedPreferences prefs = getSharedPreferences("login_session", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = prefs.edit();
                    prefEditor.remove("user_id");
                    prefEditor.remove("email");
                    prefEditor.remove("name");
                    prefEditor.remove("access_token");
                    prefEditor.clear();
                    prefEditor.apply();
                    prefEditor.commit();
                    // After logout, LoginActivity replaces this screen, and the session fields of
                    // this instance are no longer read.
                    Intent intent = new Intent(AddToCartActivity.this.getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Returns true for every id, so the tapped item counts as handled even when no
                // branch matched.
                return true;
            }
        });

        Bundle extras = getIntent().getExtras();
        // With no extras at all, the ids become empty strings and the heading stays at its
        // default.
        if(extras == null)
        {
            productId = "";
            sellerId = "";
            subcategoryId = "";
            categoryName = "";
        }
        else
        {
            // With a bundle present, getString returns null for any missing key, and a null
            // category name leaves the heading blank.
            productId = extras.getString("product_id");
            sellerId = extras.getString("seller_id");
            subcategoryId = extras.getString("subcategory_id");
            categoryName = extras.getString("category_name");
            txtViewName.setText(categoryName);
        }

        btnAddtoCart = findViewById(R.id.btnAddtoCart);
        imgProduct = findViewById(R.id.imgProduct);
        txtName = findViewById(R.id.txtName);
        txtAmount = findViewById(R.id.txtAmount);
        txtDescriptions = findViewById(R.id.txtDescriptions);
        imgBtnPre = findViewById(R.id.imgBtnPre);
        imgBtnNext = findViewById(R.id.imgBtnNext);
        // The size and colour lists each use a one-column grid, so their items stack vertically.
        // setHasFixedSize tells RecyclerView that item changes do not resize the list view itself.
        color_recycler_view = findViewById(R.id.color_recycler_view);
        txtNotFound1 = findViewById(R.id.txtNotFound1);
        simpleProgressBar = findViewById(R.id.simpleProgressBar);
        scrllVoew = findViewById(R.id.scrllVoew);
        lnrSize = findViewById(R.id.lnrSize);

        mPager = findViewById(R.id.pager);

        color_recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager11 = new GridLayoutManager(this.getApplicationContext(), 1);
        color_recycler_view.setLayoutManager(layoutManager11);

        size_recycler_view = findViewById(R.id.size_recycler_view);
        size_recycler_view.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager1 = new GridLayoutManager(this.getApplicationContext(), 1);
        size_recycler_view.setLayoutManager(layoutManager1);

        //SharedPreferences For Login Session
        SharedPreferences prefs =  this.getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        // A stored user_id is the only test for a logged-in user. When it is absent, user_id,
        // authToken and the profile fields stay null and the drawer header keeps its layout
        // defaults.
        String sessionUserId = prefs.getString("user_id", null);
        if (sessionUserId != null)
        {
            user_id = prefs.getString("user_id",null);
            authToken = prefs.getString("access_token",null);
            profilePic = prefs.getString("avatar_original",null);
            userName = prefs.getString("name",null);
            userEmail = prefs.getString("email",null);

            //Sidebar Header View
            View navHeaderView = mNavigationView.getHeaderView(0);
            ImageView circularImageView = navHeaderView.findViewById(R.id.nav_header_circleimageview_id);
            TextView txtHeaderName = navHeaderView.findViewById(R.id.nav_header_name_id);
            TextView txtHeaderEmail = navHeaderView.findViewById(R.id.nav_header_emailaddress_id);
            txtHeaderEmail.setText(prefs.getString("email",null));
            txtHeaderName.setText(prefs.getString("name",null));
            // NO_CACHE makes Picasso skip its cache lookup and fetch the avatar over the network,
            // so a changed avatar shows the next time the screen opens. noimage shows until the
            // image loads.
            Picasso.get().load(prefs.getString("avatar_original",null)).placeholder(R.mipmap.noimage).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(circularImageView);

            // In the logged-in branch, the cart and heart buttons call the network methods
            // directly.
            btnAddtoCart.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // addCart declares IOException and JSONException, but its network and parsing
                    // work runs inside the AsyncTask and its handler, so this catch only logs a
                    // stack trace.
                    try
                    {
                        addCart();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            ToolbarFav.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        addFav();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        else
        {
            // A logged-out user goes to LoginActivity instead. Every extra of this screen's intent
            // is copied over, together with screenActivity set to this class name, so the login
            // screen receives the product, seller, subcategory and category values.
            btnAddtoCart.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(AddToCartActivity.this, LoginActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("screenActivity", "AddToCartActivity");
                    startActivity(intent);
                }
            });

            ToolbarFav.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(AddToCartActivity.this, LoginActivity.class);
                    intent.putExtras(getIntent());
                    intent.putExtra("screenActivity", "AddToCartActivity");
                    startActivity(intent);
                }
            });
        }

        // Next and previous both call getPreProductDetail. The request carries no direction, only
        // the current product, subcategory and seller ids, so the server decides which product
        // comes back.
        imgBtnNext.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    getPreProductDetail();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });

        imgBtnPre.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                try
                {
                    getPreProductDetail();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });

        // The dot panels are found here; the detail handlers later add one dot per photo to
        // sliderDotspanel.
        sliderDotspanel = findViewById(R.id.SliderDots);
        sliderDotspanel1 = findViewById(R.id.SliderDots1);
        sliderDotspanel2 = findViewById(R.id.SliderDots2);

        // Both tasks queue on AsyncTask's default serial executor, so the detail request is sent
        // before the wishlist check, and each result returns through its own handler on the main
        // thread.
        try
        {
            getProductDetail();
            getWishlist();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        // onResume also runs right after onCreate on first launch, so the wishlist check is sent
        // twice when the screen opens. Later resumes, for example after returning from the
        // wishlist screen, check again.
        super.onResume();

        try
        {
            getWishlist();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the product named by productId and hides the content behind the progress bar until
     * onProductDetailTaskCompleted shows it again. With no connection, only a toast appears and
     * the screen keeps its current state.
     */
    private void getProductDetail() throws IOException, JSONException
    {
        boolean connected = Utils.isNetworkAvailable(getApplicationContext());
        if (connected)
        {
            scrllVoew.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.VISIBLE);
            // Cleared here and again in the handler, so the list holds only the photos of the
            // response being shown.
            productPhotoList.clear();
            AsyncTask<Void, Void, String> mMyTask = new AsyncTask<Void, Void, String>()
            {
                // doInBackground runs off the main thread and only produces the response text; all
                // view work waits for onPostExecute.
                @Override
                protected String doInBackground(Void... voids)
                {
                    String response;
                    try
                    {
                        // GET on the product detail path with productId appended as the last
                        // segment.
                        HttpRequest req = new HttpRequest("http://beta.shop.example/api/v1/products/show/" + productId);
                        response = req.prepare(HttpRequest.Method.GET).sendAndReadString();
                    }
                    catch (Exception e)
                    {
                        // On any failure, the exception text becomes the response. That text is
                        // not a JSON object, so the parse in the completion handler throws
                        // JSONException and takes its failure branch.
                        response = e.toString();
                    }
                    return response;
                }

                // onPostExecute runs on the main thread, which is why the handler it calls can
                // change views directly.
                @Override
                protected void onPostExecute(String res)
                {
                    Log.d("sizeresponse", res);
                    onProductDetailTaskCompleted(res, STask);
                }
            };
            mMyTask.execute();
        }
        else
        {
            Toast.makeText(this.getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the detail response. It expects success and a data array of product objects; each
     * object sets the name, price, description, main image, pager, dots, size choices and colour
     * choices. If there are several objects, later ones overwrite the text fields and model lists.
     * A missing key throws JSONException, which hides the spinner and shows request_failed while
     * the content stays hidden.
     */
    private void onProductDetailTaskCompleted(String response, int task)
    {
        if (task == STask)
        {
            try
            {
                JSONObject jsonObj = new JSONObject(response);
                // getString turns a boolean into its text, so success matches here whether the
                // server sends true as a JSON boolean or as a string.
                String status = jsonObj.getString("success");
                if (status.equals("true"))
                {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");

                    scrllVoew.setVisibility(View.VISIBLE);
                    simpleProgressBar.setVisibility(View.GONE);

                    slidingImageAdapter = new SlidingImage_Adapter(sliderList);
                    sliderList.clear();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        txtName.setText(obj.getString("name"));

                        // Every pass writes the same text, so the result depends only on whether a
                        // dot is present: price_lower "15" shows "KD 15.00", "15.5" shows "KD
                        // 15.5" and "15.250" shows "KD 15.250". An empty price makes zero passes
                        // and leaves the previous amount.
                        for (int j = 0; j < obj.getString("price_lower").length(); j++)
                        {
                            if(obj.getString("price_lower").contains("."))
                            {
                                txtAmount.setText("KD " + obj.getString("price_lower"));
                            }
                            else
                            {
                                txtAmount.setText("KD " + obj.getString("price_lower") + ".00");
                            }
                        }

                        txtDescriptions.setText(obj.getString("description"));

                        JSONArray jsonPhotoArray = obj.getJSONArray("photos");
                        // optString(0) does not throw on an empty photos array, unlike get(0) in
                        // the colour handler, so the main image request is still made and the
                        // noimage placeholder covers it.
                        Picasso.get().load("http://beta.shop.example/" + jsonPhotoArray.optString(0)).placeholder(R.mipmap.noimage).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(imgProduct);

                        productPhotoList.clear();

                        for (int j = 0; j < jsonPhotoArray.length(); j++)
                        {
                            // Each Slider gets one photo path, an empty second argument and the
                            // text of the whole photos array.
                            Slider imageModel = new Slider("" + jsonPhotoArray.get(j), "", "" + obj.getJSONArray("photos"));
                            sliderList.add(imageModel);

                            productPhotoList.add((String) jsonPhotoArray.get(j));
                        }

                        // A fresh adapter makes the pager show the rebuilt sliderList, starting at
                        // its first page.
                        mPager.setAdapter(new SlidingImage_Adapter(AddToCartActivity.this, sliderList));

                        dotscount = sliderList.size();

                        dots = new ImageView[dotscount];

                        // Adds one inactive dot per photo with an 8 px margin on each side; with 3
                        // photos, the panel gains 3 dots.
                        for (int j = 0; j < dotscount; j++)
                        {
                            dots[j] = new ImageView(getApplicationContext());
                            dots[j].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            params.setMargins(8, 0, 8, 0);
                            sliderDotspanel.addView(dots[j], params);
                        }

                        // Skips lighting a dot when there are no photos, because dots then has no
                        // element 0.
                        if (dotscount > 0)
                        {
                            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                        }

                        // The listener reads the dots and dotscount fields when a page is
                        // selected, not the values they had when it was registered.
                        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                        {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                            {

                            }

                            @Override
                            public void onPageSelected(int position)
                            {
                                // Example: with 3 photos, swiping to page 2 sets dots 0, 1 and 2
                                // inactive, then sets dots[2] active.
                                for (int i = 0; i < dotscount; i++)
                                {
                                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                                }

                                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                            }

                            @Override
                            public void onPageScrollStateChanged(int state)
                            {

                            }
                        });

                        //Size Array
                        JSONArray jsonArray2 = new JSONArray(obj.getString("choice_options"));

                        sizeAdapter = new SizeAdapter(sizeModelList);
                        sizeModelList.clear();

                        for (int m = 0; m < jsonArray2.length(); m++)
                        {
                            JSONObject jObj = jsonArray2.getJSONObject(m);
                            android.util.Log.d("Option Title: ", jObj.optString("options"));
                            // Only the group titled exactly Size fills the size list; other groups
                            // are logged and skipped.
                            if (jObj.optString("title").equals("Size"))
                            {
                                JSONArray options = jObj.optJSONArray("options");

                                // A group whose options are one empty string hides the size list;
                                // any other array fills it.
                                if (options.length() >= 0 && !options.toString().equals("[\"\"]"))
                                {
                                    for (int n = 0; n < options.length(); n++)
                                    {
                                        SizeModel sModel = new SizeModel("", "", "" + options.get(n));
                                        sizeModelList.add(sModel);

                                        // Reassigned on every pass, but always to the first
                                        // option, so the default is the first size: ["S","M","L"]
                                        // gives "S" until the user taps another size.
                                        size = (String) options.get(0);
                                    }
                                    size_recycler_view.setAdapter(sizeAdapter);

                                    // A tap replaces size with the size of the model at the tapped
                                    // position in sizeModelList; a long press does nothing.
                                    size_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), size_recycler_view, new RecyclerTouchListener.ClickListener()
                                    {
                                        @Override
                                        public void onClick(View view, final int position)
                                        {
                                            size = sizeModelList.get(position).getSize();
                                        }

                                        @Override
                                        public void onLongClick(View view, int position)
                                        {

                                        }
                                    }));
                                    sizeAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    // Only the neighbour handler makes this list visible again,
                                    // when its product has sizes.
                                    size_recycler_view.setVisibility(View.GONE);
                                }
                            }
                        }

                        // colors is required, and its absence throws JSONException, which ends in
                        // the failure toast.
                        JSONArray colorArray = obj.getJSONArray("colors");

                        colorAdapter = new ColorAdapter(colorModelList);
                        colorModelList.clear();

                        for (int k = 0; k < colorArray.length(); k++)
                        {
                            // Each colour model carries the current productId together with one
                            // colour value.
                            ColorModel cModel = new ColorModel("" + productId, "" + colorArray.get(k));
                            colorModelList.add(cModel);

                            // As with size, the first colour becomes the default. An empty colors
                            // array leaves colorStr at its earlier value, which is empty on first
                            // load.
                            colorStr = (String) colorArray.get(0);
                        }
                        color_recycler_view.setAdapter(colorAdapter);

                        // A colour tap stores the colour for the cart and fetches that colour's
                        // variant. The variant replaces the price and photos but leaves the name,
                        // description, sizes and colour list unchanged.
                        color_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), color_recycler_view, new RecyclerTouchListener.ClickListener() {
                            @Override
                            public void onClick(View view, final int position)
                            {
                                try
                                {
                                    colorStr = colorModelList.get(position).getColor();
                                    getColorProductDetail(productId,colorModelList.get(position).getColor());
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                                catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onLongClick(View view, int position) {

                            }
                        }));
                        colorAdapter.notifyDataSetChanged();
                    }

                }
                else
                {
                    // For any success value other than true, the content and spinner are hidden
                    // and the not-found text is shown.
                    scrllVoew.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.VISIBLE);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts a cart entry of quantity 1 for the current product, with the selected colour and the
     * selected size as variant. A progress dialog from Utils stays on screen until
     * onAddCartTaskCompleted removes it.
     */
    private void addCart() throws IOException, JSONException
    {
        boolean connected = Utils.isNetworkAvailable(getApplicationContext());
        if (connected)
        {
            Utils.showSimpleProgressDialog(AddToCartActivity.this);
            HashMap<String, String> params = new HashMap<>();
            // user_id comes from the session; this method is wired to the button only in the
            // logged-in branch of onCreate.
            params.put("user_id", user_id);
            params.put("product_id", productId);
            params.put("quantity", "1");
            params.put("color", colorStr);
            params.put("variant", size);
            AsyncTask<Void, Void, String> mMyTask = new AsyncTask<Void, Void, String>()
            {
                @Override
                protected String doInBackground(Void... voids)
                {
                    String response;
                    try
                    {
                        HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/carts/add");
                        // The session token goes to HttpRequest.withHeaders before the POST body
                        // is attached.
                        req.withHeaders(authToken);
                        response = req.prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
                    }
                    catch (Exception e)
                    {
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String res)
                {
                    Log.d("newwwss", res);
                    onAddCartTaskCompleted(res, STask);
                }
            };
            mMyTask.execute();
        }
        else
        {
            Toast.makeText(this.getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the dialog before parsing, so it closes on failure too. It then shows the server's
     * message and opens the cart screen without finishing this one. A response with no message
     * throws before the navigation and shows request_failed instead.
     */
    private void onAddCartTaskCompleted(String response, int task)
    {
        if (task == STask)
        {
            try
            {
                Utils.removeSimpleProgressDialog();

                JSONObject jsonObj = new JSONObject(response);

                Toast.makeText(AddToCartActivity.this,jsonObj.getString("message"),Toast.LENGTH_SHORT).show();

                startActivity(new Intent(AddToCartActivity.this, CartActivity.class));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests the variant of the product in the chosen colour, hiding the content and the
     * not-found text while it loads. The productId parameter shadows the field; the caller passes
     * the field's value.
     */
    private void getColorProductDetail(String productId, String colorName) throws IOException, JSONException
    {
        boolean connected = Utils.isNetworkAvailable(getApplicationContext());
        if (connected)
        {
            productPhotoList.clear();
            scrllVoew.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.VISIBLE);
            txtNotFound1.setVisibility(View.GONE);
            HashMap<String, String> params = new HashMap<>();
            params.put("product_id", productId);
            params.put("color_name", colorName);

            AsyncTask<Void, Void, String> mMyTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids)
                {
                    String response;
                    try
                    {
                        HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/products/show/color");
                        req.withHeaders(authToken);
                        response = req.prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
                    }
                    catch (Exception e)
                    {
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String res)
                {
                    Log.d("newwwss", res);
                    onColorProductDetailTaskCompleted(res, STask);
                }
            };
            mMyTask.execute();
        }
        else
        {
            Toast.makeText(this.getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies a colour variant: productId becomes the response's product_id, the price is set, and
     * the photos, pager and dots are rebuilt. The name, description, sizes and colour list are not
     * touched.
     */
    private void onColorProductDetailTaskCompleted(String response, int task)
    {
        if (task == STask)
        {
            try
            {
                JSONObject jsonObj = new JSONObject(response);
                String status = jsonObj.getString("success");
                if (status.equals("true"))
                {
                    slidingImageAdapter = new SlidingImage_Adapter(sliderList);
                    sliderList.clear();
                    scrllVoew.setVisibility(View.VISIBLE);
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.GONE);
                    productPhotoList1.clear();

                    // Removes the old dots first, so the panel ends with exactly one dot per photo
                    // of the variant.
                    sliderDotspanel.removeAllViews();

                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // From here on, cart, wishlist and neighbour requests use the variant's
                        // product_id.
                        productId = obj.getString("product_id");
                        // Same formatting rule as the main detail, applied to the price key: "9"
                        // shows "KD 9.00", "9.75" shows "KD 9.75".
                        for (int j = 0; j < obj.getString("price").length(); j++)
                        {
                            if(obj.getString("price").contains("."))
                            {
                                txtAmount.setText("KD " + obj.getString("price"));
                            }
                            else
                            {
                                txtAmount.setText("KD " + obj.getString("price") + ".00");
                            }
                        }

                        JSONArray jsonPhotoArray = obj.getJSONArray("photos");
                        productPhotoList2.clear();
                        // get(0) throws JSONException on an empty photos array, so a variant with
                        // no photos ends in the failure toast. The dots[0] lines below are
                        // therefore reached only when at least one photo exists.
                        Picasso.get().load("http://beta.shop.example/" + jsonPhotoArray.get(0)).placeholder(R.mipmap.noimage).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(imgProduct);

                        for (int j = 0; j < jsonPhotoArray.length(); j++)
                        {
                            productPhotoList2.add((String) jsonPhotoArray.get(j));
                            Slider imageModel = new Slider("" + jsonPhotoArray.get(j), "", "" + obj.getJSONArray("photos"));
                            sliderList.add(imageModel);
                        }

                        mPager.setAdapter(new SlidingImage_Adapter(AddToCartActivity.this, sliderList));
                        dotscount = sliderList.size();
                        dots = new ImageView[dotscount];

                        for (int j = 0; j < dotscount; j++)
                        {
                            dots[j] = new ImageView(getApplicationContext());
                            dots[j].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            params.setMargins(8, 0, 8, 0);
                            sliderDotspanel.addView(dots[j], params);
                        }

                        // The first dot is set inactive and then active; the second call decides
                        // what is shown.
                        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                        dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                        {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                            {

                            }

                            @Override
                            public void onPageSelected(int position) {

                                // Same reset-then-highlight rule as the main detail listener,
                                // applied to whichever dots array is stored last.
                                for (int i = 0; i < dotscount; i++)
                                {
                                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                                }

                                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));

                            }

                            @Override
                            public void onPageScrollStateChanged(int state)
                            {

                            }
                        });

                    }

                }
                else
                {
                    // An unsuccessful variant answer hides the whole product view behind the
                    // not-found text, including the name and description from the earlier load.
                    scrllVoew.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.VISIBLE);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the current user and product to the wishlist. The Utils progress dialog stays up until
     * onFavTaskCompleted removes it.
     */
    private void addFav() throws IOException, JSONException
    {
        boolean connected = Utils.isNetworkAvailable(getApplicationContext());
        if (connected)
        {
            Utils.showSimpleProgressDialog(AddToCartActivity.this);
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", user_id);
            params.put("product_id", productId);
            AsyncTask<Void, Void, String> mMyTask = new AsyncTask<Void, Void, String>()
            {
                @Override
                protected String doInBackground(Void... voids)
                {
                    String response;
                    try
                    {
                        HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/wishlists/add");
                        req.withHeaders(authToken);
                        response = req.prepare(HttpRequest.Method.POST).withData(params).sendAndReadString();
                    }
                    catch (Exception e)
                    {
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String res)
                {
                    Log.d("newwwss", res);
                    onFavTaskCompleted(res, STask);
                }
            };
            mMyTask.execute();
        }
        else
        {
            Toast.makeText(this.getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the dialog, shows the server's message and opens the wishlist screen. A parse
     * failure is only logged, with no toast or navigation, and the dialog is already gone by then.
     */
    private void onFavTaskCompleted(String response, int task)
    {
        if (task == STask)
        {
            try
            {
                Utils.removeSimpleProgressDialog();

                JSONObject jsonObj = new JSONObject(response);

                Toast.makeText(AddToCartActivity.this,jsonObj.getString("message"),Toast.LENGTH_SHORT).show();

                startActivity(new Intent(AddToCartActivity.this, WishlistActivity.class));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the neighbouring product for the current product, subcategory and seller, with the
     * content hidden while it loads.
     */
    private void getPreProductDetail() throws IOException, JSONException
    {
        boolean connected = Utils.isNetworkAvailable(getApplicationContext());
        if (connected)
        {
            productPhotoList2.clear();
            scrllVoew.setVisibility(View.GONE);
            simpleProgressBar.setVisibility(View.VISIBLE);
            txtNotFound1.setVisibility(View.GONE);
            AsyncTask<Void, Void, String> mMyTask = new AsyncTask<Void, Void, String>()
            {
                @Override
                protected String doInBackground(Void... voids)
                {
                    String response;
                    try
                    {
                        // The three ids are joined into the path in the order product,
                        // subcategory, seller.
                        HttpRequest req = new HttpRequest("http://beta.shop.example/api/v1/products/preProrductDetail/" + productId + "/" + subcategoryId + "/" + sellerId);
                        response = req.prepare(HttpRequest.Method.GET).sendAndReadString();
                    }
                    catch (Exception e)
                    {
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String res)
                {
                    Log.d("newwwss", res);
                    onPreProductDetailTaskCompleted(res, STask);
                }
            };
            mMyTask.execute();
        }
        else
        {
            Toast.makeText(this.getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the whole product view. productId becomes the response's id, the wishlist state is
     * checked again for it, and the name, price, description, photos, dots, sizes and colours are
     * rebuilt. Unlike the main detail handler, it resets size and colorStr first and makes the
     * size list visible again when sizes exist.
     */
    private void onPreProductDetailTaskCompleted(String response, int task)
    {
        if (task == STask)
        {
            try
            {
                JSONObject jsonObj = new JSONObject(response);
                String status = jsonObj.getString("success");
                if (status.equals("true"))
                {
                    JSONArray jsonArray = jsonObj.getJSONArray("data");

                    scrllVoew.setVisibility(View.VISIBLE);
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.GONE);
                    productPhotoList2.clear();
                    slidingImageAdapter = new SlidingImage_Adapter(sliderList);
                    sliderList.clear();
                    sliderDotspanel.removeAllViews();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Set before getWishlist runs, so the check asks about the new product.
                        productId = obj.getString("id");
                        // This inner try catches only IOException; a JSONException from
                        // getWishlist would reach the outer catch and the failure toast.
                        try
                        {
                            getWishlist();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        txtName.setText(obj.getString("name"));
                        // Same price rule as the main detail: "20" becomes "KD 20.00", and a value
                        // with a dot is shown unchanged.
                        for (int j = 0; j < obj.getString("price_lower").length(); j++)
                        {
                            if(obj.getString("price_lower").contains("."))
                            {
                                txtAmount.setText("KD " + obj.getString("price_lower"));
                            }
                            else
                            {
                                txtAmount.setText("KD " + obj.getString("price_lower") + ".00");
                            }
                        }

                        txtDescriptions.setText(obj.getString("description"));

                        JSONArray jsonPhotoArray = obj.getJSONArray("photos");
                        productPhotoList2.clear();
                        Picasso.get().load("http://beta.shop.example/" + jsonPhotoArray.optString(0)).placeholder(R.mipmap.noimage).fit().networkPolicy(NetworkPolicy.NO_CACHE).into(imgProduct);

                        for (int j = 0; j < jsonPhotoArray.length(); j++)
                        {
                            productPhotoList2.add((String) jsonPhotoArray.get(j));

                            Slider imageModel = new Slider("" + jsonPhotoArray.get(j), "", "" + obj.getJSONArray("photos"));
                            sliderList.add(imageModel);
                        }

                        mPager.setAdapter(new SlidingImage_Adapter(AddToCartActivity.this, sliderList));
                        dotscount = sliderList.size();

                        dots = new ImageView[dotscount];

                        for (int l = 0; l < dotscount; l++)
                        {
                            dots[l] = new ImageView(getApplicationContext());
                            dots[l].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            params.setMargins(8, 0, 8, 0);
                            sliderDotspanel.addView(dots[l], params);
                        }

                        if (dotscount > 0)
                        {
                            // Guarded by dotscount, like the main handler; the
                            // inactive-then-active pair leaves the first dot highlighted.
                            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                            dots[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                        }

                        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                        {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                            {

                            }

                            @Override
                            public void onPageSelected(int position)
                            {
                                for (int i = 0; i < dotscount; i++)
                                {
                                    dots[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.non_active_dot));
                                }

                                dots[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.active_dot));
                            }

                            @Override
                            public void onPageScrollStateChanged(int state)
                            {

                            }
                        });

                        //Size Array
                        JSONArray jsonArray2 = new JSONArray(obj.getString("choice_options"));

                        sizeAdapter = new SizeAdapter(sizeModelList);
                        sizeModelList.clear();
                        // Cleared so a product without a Size group sends an empty variant instead
                        // of the previous product's size.
                        size = "";

                        for (int m = 0; m < jsonArray2.length(); m++)
                        {
                            JSONObject jObj = jsonArray2.getJSONObject(m);
                            android.util.Log.d("Option Title: ", jObj.optString("options"));
                            if (jObj.optString("title").equals("Size"))
                            {
                                JSONArray options = jObj.optJSONArray("options");

                                if (options.length() >= 0 && !options.toString().equals("[\"\"]"))
                                {
                                    for (int n = 0; n < options.length(); n++)
                                    {
                                        SizeModel sModel = new SizeModel("", "", "" + options.get(n));
                                        sizeModelList.add(sModel);

                                        size = (String) options.get(0);
                                    }
                                    size_recycler_view.setAdapter(sizeAdapter);
                                    // Undoes a GONE set by an earlier product that had no sizes.
                                    size_recycler_view.setVisibility(View.VISIBLE);

                                    size_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), size_recycler_view, new RecyclerTouchListener.ClickListener()
                                    {
                                        @Override
                                        public void onClick(View view, final int position)
                                        {
                                            size = sizeModelList.get(position).getSize();
                                        }

                                        @Override
                                        public void onLongClick(View view, int position)
                                        {

                                        }
                                    }));
                                    sizeAdapter.notifyDataSetChanged();
                                }
                                else
                                {
                                    size_recycler_view.setVisibility(View.GONE);
                                }
                            }
                        }

                        JSONArray colorArray = obj.getJSONArray("colors");

                        colorAdapter = new ColorAdapter(colorModelList);
                        colorModelList.clear();
                        // Reset so a product without colours sends an empty colour instead of the
                        // previous product's colour.
                        colorStr = "";

                        for (int k = 0; k < colorArray.length(); k++)
                        {
                            ColorModel cModel = new ColorModel("" + productId, "" + colorArray.get(k));
                            colorModelList.add(cModel);
                            colorStr = (String) colorArray.get(0);
                        }
                        // Only the adapter is replaced. The colour tap listener added by the main
                        // detail handler stays on the RecyclerView and reads colorModelList, which
                        // now holds this product's colours.
                        color_recycler_view.setAdapter(colorAdapter);
                    }

                }
                else
                {
                    scrllVoew.setVisibility(View.GONE);
                    simpleProgressBar.setVisibility(View.GONE);
                    txtNotFound1.setVisibility(View.VISIBLE);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                simpleProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks whether the current user's wishlist holds productId, with user_id and productId as path
     * segments and the session token passed to withHeaders. Only the heart icon depends on the
     * answer.
     */
    private void getWishlist() throws IOException, JSONException
    {
        boolean connected = Utils.isNetworkAvailable(AddToCartActivity.this);
        if (connected)
        {
            AsyncTask<Void, Void, String> mMyTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids)
                {
                    String response;
                    try
                    {
                        HttpRequest req = new HttpRequest("https://beta.shop.example/api/v1/wishlists/check/" + user_id + "/" + productId);
                        req.withHeaders(authToken);
                        response = req.prepare(HttpRequest.Method.GET).sendAndReadString();
                    }
                    catch (Exception e)
                    {
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String res)
                {
                    Log.d("newwwss", res);
                    // onTaskCompleted is the handler for the wishlist check only; every other
                    // request has its own named handler.
                    onTaskCompleted(res, STask);
                }
            };
            mMyTask.execute();
        }
        else
        {
            Toast.makeText(AddToCartActivity.this, "Internet is required!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When success is true, turns the heart red: the red icon is multiplied by colorRed. Any other
     * answer, or a body that does not parse, leaves the icon unchanged.
     */
    private void onTaskCompleted(String response, int task)
    {
        android.util.Log.d("responsejson", response);
        if (task == STask)
        {
            try
            {
                JSONObject jsonObj = new JSONObject(response);
                String status = jsonObj.getString("success");
                if (status.equals("true"))
                {
                    // Looked up by the same id as the ToolbarFav field, so it is the same view.
                    ImageView favorites = findViewById(R.id.ToolbarFav);
                    favorites.setImageResource(R.drawable.ic_favorite_red);
                    favorites.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorRed), PorterDuff.Mode.MULTIPLY);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart()
    {
        // onStart runs each time the screen becomes visible, before onResume.
        super.onStart();
        updateNavigationBarState();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Passing 0 for both animations turns off the transition shown when this screen is covered
        // or left.
        overridePendingTransition(0, 0);
    }

    int getContentViewId()
    {
        // Same layout id that onCreate passes to setContentView.
        return R.layout.activity_add_to_cart;
    }

    int getNavigationMenuItemId()
    {
        // The shop item, the same one onCreate selects on the chip bar.
        return R.id.navigation_shop;
    }

    /**
     * Returns true at once, so the tapped item shows as selected. After 100 ms on the chip bar's
     * message queue, it starts the matching screen and finishes this one; an unmatched id still
     * finishes it.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item)
    {
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                int itemId = item.getItemId();
                if (itemId == R.id.navigation_home)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), HomeActivity.class));
                }
                else if (itemId == R.id.navigation_cart)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), CartActivity.class));
                }
                else if (itemId == R.id.navigation_profile)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), AccountActivity.class));
                }
                else if (itemId == R.id.navigation_shop)
                {
                    startActivity(new Intent(AddToCartActivity.this.getApplicationContext(), ShopActivity.class));
                }
                finish();
            }
        }, 100);
        return true;
    }

    /**
     * Takes this screen's bottom-bar item id and passes it to selectBottomNavigationBarItem.
     */
    private void updateNavigationBarState(){
        int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }

    void selectBottomNavigationBarItem(int itemId)
    {
    }
}
