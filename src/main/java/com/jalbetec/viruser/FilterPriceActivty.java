/*
 * Lets the user pick a price range, a color and a sort direction, then starts either
 * ShopProfileActivity or CategoryBylistAct with those picks plus the shop, seller and category
 * extras this screen received. The price ranges are a fixed list shown through MyCustomAdapter,
 * whose checkbox clicks write min_price and max_price. Colors are fetched in a background task and
 * shown in a five-column grid, where a tap sets color. The two sort labels set sort_by. Every pick
 * lives in an activity field that the Apply button reads at click time, so a value the user never
 * chose is sent as null.
 */
package com.jalbetec.viruser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.jalbetec.viruser.adapter.FilterColorAdapter;
import com.jalbetec.viruser.adapter.RecyclerTouchListener;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.model.BrandModel;
import com.jalbetec.viruser.model.ColorModel;
import com.jalbetec.viruser.model.Country;
import com.jalbetec.viruser.model.NewBrandModel;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterPriceActivty extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Bounds of the checked price row, copied as strings from Country, for example "5" and "10";
     * null until a box is checked and again after a box is unchecked.
     */
    String min_price;
    String max_price;
    /**
     * Value of the last tapped color swatch; stays null if no swatch was tapped or the color list
     * never loaded.
     */
    String color;
    String sellerId;
    String categoryId;
    String categoryName;
    String shopId;
    /**
     * Set to "asc" or "desc" by the sort labels, otherwise null; if both labels are tapped, the
     * last tap wins.
     */
    String sort_by;
    ListView listviewnew;
    ListView glistbrand;
    ImageView menuHamber;
    ChipNavigationBar navigationView;
    RecyclerView color_recycler_view;
    FilterColorAdapter filterColorAdapter;
    RelativeLayout MenuButtonBlack;
    TextView txtViewName;
    TextView txtLowToHight, txtHighToLow;
    String amount;
    /**
     * Name of the calling screen; Apply routes back to ShopProfileActivity only on an exact match
     * with "ShopProfileActivity", and to CategoryBylistAct otherwise.
     */
    String activity;

    Button btnApplyFilter;

    /**
     * Filled from the login_session preferences in onCreate only when a user_id is stored;
     * otherwise these stay null.
     */
    String user_id;
    String profilePic;

    String userName;
    String userEmail;
    String authToken;

    /**
     * Built in displayListView over the fixed price ranges.
     */
    MyCustomAdapter dataAdapter = null;
    ArrayList<ColorModel> colorModelArrayList = new ArrayList<>();
    /**
     * Tag that onColorTaskCompleted checks, so only the color request's response is parsed there.
     */
    final int FTask = 1;
    ArrayList<BrandModel> brandModels1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_price_activty);
        getSupportActionBar().hide();

        // setDefaultNightMode is process-wide, so this forces the light theme on every activity,
        // not only this one.
        AppCompatDelegate
                .setDefaultNightMode(
                        AppCompatDelegate.MODE_NIGHT_NO);
        txtViewName = findViewById(R.id.txtViewName);
        menuHamber = findViewById(R.id.menuHamber);
        txtViewName.setText("Filter By");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        MenuButtonBlack = findViewById(R.id.MenuButtonBlack);
        MenuButtonBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Builds the price list; it needs only the content view, so it can run before the other
        // views are looked up.
        displayListView();
        txtLowToHight=findViewById(R.id.txtLowToHight);


        SharedPreferences preferences = getApplicationContext().getSharedPreferences("login_session", MODE_PRIVATE);
        if(preferences.getString("user_id", null)!=null) {
            user_id = preferences.getString("user_id", null);
            authToken=preferences.getString("access_token", null);
            profilePic=preferences.getString("avatar_original", null);
            userName=preferences.getString("name", null);
            userEmail=preferences.getString("email", null);
        }

        // The extras come from the intent, also after re-creation. With no extras at all every
        // field becomes "", so Apply falls through to the CategoryBylistAct branch.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            shopId = "";
            sellerId = "";
            categoryId = "";
            categoryName = "";
            activity = "";
        } else {
            shopId = extras.getString("id");
            sellerId = extras.getString("seller_id");
            categoryId = extras.getString("category_id");
            categoryName = extras.getString("category_name");
            activity = extras.getString("activity");
        }

        menuHamber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        navigationView = findViewById(R.id.menu);


        color_recycler_view = findViewById(R.id.color_recycler_view);
        color_recycler_view.setHasFixedSize(true);
        // Five swatches per row; setHasFixedSize is valid because the grid's size does not depend
        // on how many colors arrive.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 5);
        color_recycler_view.setLayoutManager(mLayoutManager);
        // The request is asynchronous, so these catches see no network or parse errors; those are
        // handled inside the task and in onColorTaskCompleted.
        try {
            getColor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }



        btnApplyFilter=findViewById(R.id.btnApplyFilter);



        txtLowToHight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_by = "asc";
            }
        });


        txtHighToLow=findViewById(R.id.txtHighToLow);

        txtHighToLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort_by = "desc";
            }
        });


        // Reads the selections at the moment of the click, so the latest checkbox, swatch and sort
        // taps are the ones sent; finish() keeps this screen off the back stack.
        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches put the same eight extras and differ only in the target activity.
                if (activity.equals("ShopProfileActivity")) {
                    Intent intent = new Intent(FilterPriceActivty.this, ShopProfileActivity.class);
                    intent.putExtra("minAmount", min_price);
                    intent.putExtra("maxAmount", max_price);
                    intent.putExtra("color", color);
                    intent.putExtra("sort_by", sort_by);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("seller_id", sellerId);
                    intent.putExtra("id", shopId);
                    intent.putExtra("category_name", categoryName);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(FilterPriceActivty.this, CategoryBylistAct.class);
                    intent.putExtra("minAmount", min_price);
                    intent.putExtra("maxAmount", max_price);
                    intent.putExtra("color", color);
                    intent.putExtra("sort_by", sort_by);
                    intent.putExtra("category_id", categoryId);
                    intent.putExtra("seller_id", sellerId);
                    intent.putExtra("id", shopId);
                    intent.putExtra("category_name", categoryName);
                    startActivity(intent);
                    finish();
                }

            }
        });





    }



    /**
     * When offline, only a toast is shown and the color grid stays empty. Otherwise it fetches the
     * color list off the main thread and passes the body, or the exception text, to
     * onColorTaskCompleted on the main thread.
     */
    private void getColor() throws IOException, JSONException {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
        } else {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String result;
                    try {
                        // A blocking GET, allowed here because doInBackground runs on a worker
                        // thread.
                        result = new HttpRequest("http://beta.store.example/api/v1/colors").prepare(HttpRequest.Method.GET).sendAndReadString();
                    } catch (Exception e) {
                        // The exception text takes the place of the body, so parsing fails in
                        // onColorTaskCompleted and no colors are shown.
                        result = e.toString();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    Log.d("newwwss", result);
                    onColorTaskCompleted(result, FTask);
                }
            }.execute();
        }
    }

    /**
     * Expects an object whose "success" value is the string "true" and whose "data" array holds
     * objects with "id" and "code". If "success" is anything else, nothing is shown. A body that
     * is not that shape throws JSONException, which is only printed, so the grid stays empty.
     */
    private void onColorTaskCompleted(String response, int task) {
        if(task == FTask){
            try {
                JSONObject jsonObject = new JSONObject(response);
                glistbrand = findViewById(R.id.glistbrand);
                if (jsonObject.getString("success").equals("true")) {
                    JSONArray data_jsonarray = jsonObject.getJSONArray("data");
                    filterColorAdapter = new FilterColorAdapter(colorModelArrayList);
                    // Clearing before the loop keeps a repeated response from adding duplicate
                    // colors.
                    colorModelArrayList.clear();

                    for (int i = 0; i < data_jsonarray.length(); i++) {
                        JSONObject data_jsonobject = data_jsonarray.getJSONObject(i);
                        // The "" + prefix makes each field a String whatever type the JSON value
                        // has.
                        ColorModel colorModel = new ColorModel("" + data_jsonobject.getString("id"),
                                "" + data_jsonobject.getString("code"));
                        colorModelArrayList.add(colorModel);
                    }

                    color_recycler_view.setAdapter(filterColorAdapter);

                    // The listener resolves a tap by adapter position into colorModelArrayList, so
                    // the list order must match the grid order.
                    color_recycler_view.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                            color_recycler_view, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {
                            color = colorModelArrayList.get(position).getColor();
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                }


            }  catch (JSONException e) {
                e.printStackTrace();
            }
        }



    }


    /**
     * Fills the list with six fixed ranges as Country rows (label, min, max, unchecked). The last
     * row, "KD 50 Above", uses "1000" as its upper bound, so picking it sends "50" and "1000".
     */
    private void displayListView() {


        ArrayList<Country> countryList = new ArrayList<Country>();
        Country country = new Country("KD 2 to KD 5", "2", "5", false);
        countryList.add(country);
        Country country1 = new Country("KD 5 to KD 10", "5", "10", false);
        countryList.add(country1);
        Country country2 = new Country("KD 15 to KD 20", "15", "20", false);
        countryList.add(country2);
        Country country3 = new Country("KD 25 to KD 30", "25", "30", false);
        countryList.add(country3);
        Country country4 = new Country("KD 30 to KD 50", "30", "50", false);
        countryList.add(country4);
        Country country5 = new Country("KD 50 Above", "50", "1000", false);
        countryList.add(country5);


        //create an ArrayAdapter from the price ranges
        dataAdapter = new MyCustomAdapter(this,
                R.layout.listforfilter, countryList);
        listviewnew = findViewById(R.id.listviewnew);
        // Assign adapter to ListView
        listviewnew.setAdapter(dataAdapter);


        // Row clicks do nothing; a range is chosen only through the checkbox listener set in
        // MyCustomAdapter.getView.
        listviewnew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });

    }

    /**
     * Returns true at once so the item shows as selected, then after 100 ms starts the matching
     * screen. Because finish() sits outside the switch, an unmatched id still closes this screen
     * without opening another.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        navigationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                        break;
                    case R.id.navigation_shop:
                        startActivity(new Intent(getApplicationContext(),  ShopActivity.class));
                        break;
                    case R.id.navigation_cart:
                        startActivity(new Intent(getApplicationContext(), CartActivity.class));
                        break;
                    case R.id.navigation_profile:
                        startActivity(new Intent(getApplicationContext(), AccountActivity.class));
                        break;
                }
                finish();
            }
        }, 100);

        return true;


    }



    /**
     * Binds NewBrandModel rows to the same row layout as the price list, with the check state
     * parsed from the model's isSelected string.
     */
    private class MyCustomAdapterBrand extends ArrayAdapter<NewBrandModel> {

        private ArrayList<NewBrandModel> brandModels1;

        public MyCustomAdapterBrand(Context context, int textViewResourceId,
                                      ArrayList<NewBrandModel> brandModelList) {
            super(context, textViewResourceId, brandModelList);
            // getView reads rows from this copy while the base class counts the list it was given,
            // so both must hold the same items.
            this.brandModels1 = new ArrayList<NewBrandModel>();
            this.brandModels1.addAll(brandModelList);
        }

        private class ViewHolder {
            TextView code;
            CheckBox name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;
            // A row view is inflated and given its click listener only once. Recycled views reuse
            // the holder from the tag, and the listener finds its row through the checkbox tag,
            // which is reset on every bind.
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listforfilter, null);

                holder = new ViewHolder();
                holder.code = convertView.findViewById(R.id.code);
                holder.name = convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);

                holder.name.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        Country country = (Country) cb.getTag();
                        Toast.makeText(getApplicationContext(),
                                "Clicked on Checkbox: " + cb.getText() + " is "
                                        + cb.isChecked(), Toast.LENGTH_LONG).show();
                        country.setSelected(cb.isChecked());
                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NewBrandModel brandModel = brandModels1.get(position);
            holder.code.setText(brandModel.getBrand());
            // parseBoolean gives true only for "true" in any case; null or any other text leaves
            // the box unchecked.
            holder.name.setChecked(Boolean.parseBoolean(brandModel.isSelected()));
            holder.name.setTag(brandModel);

            return convertView;

        }

    }

    /**
     * Binds the price ranges: each row shows a Country label with a checkbox, and checkbox clicks
     * update the activity's price fields.
     */
    private class MyCustomAdapter extends ArrayAdapter<Country> {

        private ArrayList<Country> countryList;

        public MyCustomAdapter(Context context, int textViewResourceId,
                               ArrayList<Country> countryList) {
            super(context, textViewResourceId, countryList);
            this.countryList = new ArrayList<Country>();
            // getView reads this copy while ArrayAdapter counts the original list, so the two must
            // stay the same length.
            this.countryList.addAll(countryList);
        }

        private class ViewHolder {
            TextView code;
            CheckBox name;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.v("ConvertView", String.valueOf(position));

            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.listforfilter, null);

                holder = new ViewHolder();
                holder.code = convertView.findViewById(R.id.code);
                holder.name = convertView.findViewById(R.id.checkBox1);
                convertView.setTag(holder);

                holder.name.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CheckBox cb = (CheckBox) v;
                        // The tag holds whichever Country this view was last bound to, so a
                        // recycled view updates the row it currently shows.
                        Country country = (Country) cb.getTag();


                        // Checking sets both bounds to this row's values, unchecking clears them.
                        // For example, tapping "KD 5 to KD 10" gives "5" and "10". With several
                        // boxes checked, the last click decides the range.
                        min_price= cb.isChecked() ? country.getMinAmount() : null;
                        max_price= cb.isChecked() ? country.getMaxAmount() : null;
                        // Keeping the model's selected flag in step lets a recycled view show the
                        // right check state when the row is bound again.
                        country.setSelected(cb.isChecked());
                    }
                });
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Country country = countryList.get(position);
            holder.code.setText(country.getCode());
            // setChecked does not fire the OnClickListener, so binding a row never changes
            // min_price or max_price.
            holder.name.setChecked(country.isSelected());
            holder.name.setTag(country);




            return convertView;

        }

    }


}
