/*
 * Presents the sign-in screen with email/password login, Google sign-in, an AuthManager login
 * button, a guest entry and a show/hide toggle for a language panel. Email and Google logins both
 * end in a POST run on a background AsyncTask, whose onPostExecute passes the raw response string
 * to a completion method on the main thread. That method parses the JSON, saves the user fields
 * and a prebuilt Authorization header in the "login_session" preferences, and opens the screen
 * named by the screenActivity extra, or HomeActivity. Google sign-in goes through
 * startActivityForResult and onActivityResult before it reaches the same social-login path.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.nikola.jakshic.instagramauth.AuthManager;
import com.nikola.jakshic.instagramauth.InstagramAuthException;
import com.jalbetec.viruser.adapter.LanguageSpinnerAdapter;
import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;
import com.jalbetec.viruser.helper.AppPreferences;
import com.jalbetec.viruser.helper.LocaleHelper;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    Button btnLogin, btnLoginasGuest, btnGoogle, btnFacebook;
    ImageView imgIcon;
    TextView txtSinngup;
    /**
     * screenActivity names the screen to open after a successful login, and loginS holds the "s"
     * extra; onCreate sets both to empty strings when the intent has no extras.
     */
    String email_id,mobile, screenActivity,loginS;
    private static final String TAG = "LoginActivity";
    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from other
     * results.
     */
    private static final int RC_SIGN_IN = 1;
    GoogleSignInClient mGoogleSignInClient;
    String googlename,googleemail,user_id,lang;
    String locale;
    RadioGroup radioGroup;
    RadioButton radioAr,radioEn;
    TextView txtLanguage,txtLanguage1;
    LinearLayout lnrLanguage;
    TextView textSpinner;
    Spinner spnLang;
    LanguageSpinnerAdapter languageSpinnerAdapter;

    /**
     * Parallel arrays where index 0 is English and index 1 is Arabic, so any new language needs an
     * entry at the same index in both.
     */
    final String[] selectLangArr = {"English","Arabic"};
    final Integer[] selectLangIconArr = {R.mipmap.en_flag,R.mipmap.ar_flag};

    EditText txtUsername,txtPassword;

    /**
     * Tag passed to both completion methods, which act only when it equals this value, so any
     * other tag skips all parsing and navigation.
     */
    final int LoginTask =1;


    /**
     * Access token appended to the user-info URL by RequestInstagramAPI; it starts as null.
     */
    private String token = null;

    private AuthenticationDialog authenticationDialog = null;

    private Button button = null;

    private View info = null;

    private AppPreferences appPreferences = null;
    private HashMap<String, String> userInfoHashmap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        // Forces light mode for the app whatever the system theme is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // requestEmail is what lets handleSignInResult read an address from the account;
        // DEFAULT_SIGN_IN supplies the display name.
        GoogleSignInOptions mGoogleSignInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this,mGoogleSignInOptions);
        lang = LocaleHelper.getLanguage(getApplicationContext());
        lnrLanguage = findViewById(R.id.lnrLanguage);
        radioAr = findViewById(R.id.radioAr);
        radioEn = findViewById(R.id.radioEn);
        txtLanguage = findViewById(R.id.txtLanguage);
        txtLanguage1 = findViewById(R.id.txtLanguage1);
        // The two labels form a toggle: txtLanguage opens the panel and swaps itself for
        // txtLanguage1, which closes the panel and swaps back, so only one of them is visible at a
        // time.
        txtLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnrLanguage.setVisibility(View.VISIBLE);
                txtLanguage.setVisibility(View.GONE);
                txtLanguage1.setVisibility(View.VISIBLE);
            }
        });
        txtLanguage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lnrLanguage.setVisibility(View.GONE);
                txtLanguage1.setVisibility(View.GONE);
                txtLanguage.setVisibility(View.VISIBLE);
            }
        });

        txtUsername = findViewById(R.id.txtUsername);
        txtPassword = findViewById(R.id.txtPassword);
        btnLogin = findViewById(R.id.btnLogin);
        btnLoginasGuest =findViewById(R.id.btnLoginasGuest);
        btnGoogle=findViewById(R.id.btnGoogle);
        btnFacebook=findViewById(R.id.btnFacebook);

        txtSinngup = findViewById(R.id.txtSinngup);
        // These views share the activity's onClick, which tells them apart by identity.
        txtSinngup.setOnClickListener(this);
        btnLoginasGuest.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtUsername.setOnClickListener(this);
        txtPassword.setOnClickListener(this);
        // The method reference routes to the same onClick as passing this would.
        btnGoogle.setOnClickListener(this::onClick);

        // Without extras both fields become empty strings, so the equals checks in the completion
        // methods have a value to compare.
        Bundle extras = getIntent().getExtras();
        if(extras == null) {
            loginS= "";
            screenActivity = "";
        } else {
            loginS= extras.getString("s");
            screenActivity = extras.getString("screenActivity");
        }
        // An existing AuthManager session sends the user straight to HomeActivity and finishes
        // this screen; the rest of onCreate still runs on the finishing activity.
        if (AuthManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
        btnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts AuthManager's login flow with this activity as host; the result it
                // returns reaches AuthManager through onActivityResult.
                AuthManager.getInstance().login(LoginActivity.this, new AuthManager.LoginCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(InstagramAuthException error) {
                    }
                });
            }
        });
    }
    /**
     * Opens the Google account picker; the chosen account returns to onActivityResult with
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, which shows the failure
     * toast. On success, the display name and email go to loginWithSocial with provider "Google".
     * The success toast appears as soon as the request is queued, before the server has replied.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            googlename = account.getDisplayName().toString();
            googleemail = account.getEmail().toString();
            Log.d(TAG, "handleSignInResult: "+googleemail+","+googlename);
            try {
                loginWithSocial(googleemail,googlename,"Google");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(this, "Sign in successfull", Toast.LENGTH_SHORT).show();
        } catch (ApiException e) {
            Toast.makeText(this, "Sign in Failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to AuthManager first so its flow can finish; only RC_SIGN_IN results
        // are then read as a Google account.
        AuthManager.getInstance().onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN){
            Task<GoogleSignInAccount> task =
                    GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }
    /**
     * Keeps the two language radio buttons exclusive by clearing one before checking the other.
     */
    public void onClickEnglish(View view){
        radioAr.setChecked(false);
        radioEn.setChecked(true);
    }
    public void onClickAr(View view){
        radioEn.setChecked(false);
        radioAr.setChecked(true);
    }
    @Override
    public void onClick(View view) {
        if(view==txtSinngup){
            Intent i = new Intent(LoginActivity.this,RegistrationActivity.class);
            startActivity(i);
        }else if (view==btnLoginasGuest){
            Intent i = new Intent(LoginActivity.this,HomeActivity.class);
            startActivity(i);
        }else if (view==btnLogin){
            try {
                loginWithEmail();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if (view==txtUsername){
            // Tapping a field gives it the red border and resets the other field, so only the
            // field being edited is highlighted.
            txtUsername.setBackgroundResource(R.drawable.edit_login_border_red);
            txtPassword.setBackgroundResource(R.drawable.edit_border_login);
        }else if (view==txtPassword){
            txtUsername.setBackgroundResource(R.drawable.edit_border_login);
            txtPassword.setBackgroundResource(R.drawable.edit_login_border_red);
        }else if (view==btnGoogle){
            signIn();
        }
    }
    /**
     * Checks the network first, then the username and then the password, and shows one toast for
     * the first check that fails. Only when all pass does it show the progress dialog and post the
     * credentials off the main thread; onTaskCompleted removes that dialog.
     */
    private void loginWithEmail() throws IOException,JSONException{
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }else {
            if(txtUsername.getText().toString().equals("") || txtUsername.getText().toString()=="" || txtUsername.getText().toString()== null){
                Toast.makeText(this, "Username is required field", Toast.LENGTH_SHORT).show();
            }else if(txtPassword.getText().toString().equals("") || txtPassword.getText().toString()=="" || txtPassword.getText().toString()== null){
                Toast.makeText(this, "Password is required field", Toast.LENGTH_SHORT).show();
            }else {
            Utils.showSimpleProgressDialog(this);
            // The map is final so the anonymous task can capture it; its values are read on the
            // main thread before the task starts.
            final HashMap<String, String> map = new HashMap<>();
            map.put("email", txtUsername.getText().toString());
            map.put("password", txtPassword.getText().toString());
            AsyncTask<Void, Void, String> postAsyncTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String response;
                    try {
                        // Any exception is turned into its toString text and returned as the
                        // response, so a network failure reaches onTaskCompleted as non-JSON text.
                        // Parsing it there throws JSONException, which is only printed.
                        response = new HttpRequest("https://beta.shop.example/api/v1/auth/login")
                                .prepare(HttpRequest.Method.POST)
                                .withData(map)
                                .sendAndReadString();
                    } catch (Exception e) {
                        response = e.toString();
                    }

                    return response;
                }
                @Override
                protected void onPostExecute(String result) {
                    // onPostExecute runs on the main thread, so the completion method may touch
                    // views, preferences and activities.
                    onTaskCompleted(result, LoginTask);
                }
            };
            postAsyncTask.execute();}
        }
    }
    private void onTaskCompleted(String response, int task) {
        // The dialog is dismissed before parsing, so it closes on success, rejection and parse
        // failure alike.
        Utils.removeSimpleProgressDialog();
        if (task == LoginTask) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                // org.json's getString returns "true" for both a JSON boolean true and the string
                // "true", so either form counts as success.
                if (status.equals("true")){
                    // Stores the whole header line; for example, token_type "Bearer" with
                    // access_token "abc" gives "Authorization:Bearer abc".
                    String access_token = "Authorization:"+jsonObject.getString("token_type") + " " + jsonObject.getString("access_token");
                    JSONObject userupObject = jsonObject.getJSONObject("user");
                    JSONObject userObject = new JSONObject(userupObject.toString());
                    SharedPreferences userDetails = getSharedPreferences("login_session", MODE_PRIVATE);
                    SharedPreferences.Editor editor = userDetails.edit();
                    // Any missing key among id, email, name, phone or avatar_original throws
                    // JSONException before apply, so nothing is saved and the user stays on this
                    // screen.
                    editor.putString("user_id", userObject.getString("id"));
                    editor.putString("email", userObject.getString("email"));
                    editor.putString("name", userObject.getString("name"));
                    editor.putString("mobile", userObject.getString("phone"));
                    // The avatar path from the server is prefixed with the server's base address
                    // to make a full image URL.
                    String img = "http://beta.shop.example/"+userObject.getString("avatar_original");
                    editor.putString("avatar_original",img);
                    editor.putString("access_token", access_token);
                    // apply commits in the background, but the new values are visible at once to
                    // readers of the same preferences in this process.
                    editor.apply();
                    // The destination comes from screenActivity. The AddToCart route copies all of
                    // this intent's extras so the product context returns with it, and CLEAR_TOP
                    // reuses the target already in the task and drops the screens above it. The
                    // default route opens HomeActivity with the typed email.
                    if (screenActivity.equals("AddToCartActivity") || screenActivity == "AddToCartActivity"){
                        Intent i = new Intent(LoginActivity.this, AddToCartActivity.class);
                        i.putExtras(getIntent());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }else if (screenActivity.equals("CartActivity") || screenActivity == "CartActivity"){
                        Intent i = new Intent(LoginActivity.this, CartActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }else if (screenActivity.equals("WishlistActivity") || screenActivity == "WishlistActivity"){
                        Intent i = new Intent(LoginActivity.this, WishlistActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }else if (screenActivity.equals("AccountActivity") || screenActivity == "AccountActivity"){
                        Intent i = new Intent(LoginActivity.this,AccountActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }else {
                        Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                        i.putExtra("email",txtUsername.getText().toString());
                        startActivity(i);
                        finish();
                    }
                }else {
                    // Any status other than "true" counts as bad credentials.
                    Toast.makeText(this, "Invalid Username & Password", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }}
    }
    /**
     * Follows the same pattern as loginWithEmail but without field checks. It posts email, name
     * and provider_id to the social-login endpoint and hands the reply to
     * onSocialLoginTaskCompleted.
     */
    private void loginWithSocial(String email,String username, String provider_id) throws IOException,JSONException{
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }else {
            Utils.showSimpleProgressDialog(this);
            final HashMap<String, String> map = new HashMap<>();
            map.put("email", email);
            map.put("name", username);
            map.put("provider_id", provider_id);
            AsyncTask<Void, Void, String> postAsyncTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String response;
                    try {
                        response = new HttpRequest("https://beta.shop.example/api/v1/auth/social-login")
                                .prepare(HttpRequest.Method.POST)
                                .withData(map)
                                .sendAndReadString();
                    } catch (Exception e) {
                        // As in the email path, a failure comes back as exception text, which the
                        // completion method then fails to parse.
                        response = e.toString();
                    }

                    return response;
                }
                @Override
                protected void onPostExecute(String result) {
                    onSocialLoginTaskCompleted(result, LoginTask);
                }
            };
            postAsyncTask.execute();
        }
    }
    /**
     * Unlike onTaskCompleted there is no status check: any reply holding token_type, access_token
     * and a full user object is saved as a session. A missing key throws JSONException, which is
     * printed, and the user stays here. The default HomeActivity route adds CLEAR_TOP and passes
     * no email extra.
     */
    private void onSocialLoginTaskCompleted(String response, int task) {
        Utils.removeSimpleProgressDialog();
        if (task == LoginTask) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String access_token = "Authorization:"+jsonObject.getString("token_type") + " " + jsonObject.getString("access_token");
                JSONObject userupObject = jsonObject.getJSONObject("user");
                JSONObject userObject = new JSONObject(userupObject.toString());
                SharedPreferences userDetails = getSharedPreferences("login_session", MODE_PRIVATE);
                SharedPreferences.Editor editor = userDetails.edit();
                editor.putString("user_id", userObject.getString("id"));
                editor.putString("email", userObject.getString("email"));
                editor.putString("name", userObject.getString("name"));
                editor.putString("mobile", userObject.getString("phone"));
                String img = "http://beta.shop.example/"+userObject.getString("avatar_original");
                editor.putString("avatar_original",img);
                editor.putString("access_token", access_token);
                editor.apply();
                if (screenActivity.equals("AddToCartActivity") || screenActivity == "AddToCartActivity"){
                    Intent i = new Intent(LoginActivity.this, AddToCartActivity.class);
                    i.putExtras(getIntent());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }else if (screenActivity.equals("CartActivity") || screenActivity == "CartActivity"){
                    Intent i = new Intent(LoginActivity.this, CartActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }else if (screenActivity.equals("WishlistActivity") || screenActivity == "WishlistActivity"){
                    Intent i = new Intent(LoginActivity.this, WishlistActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }else if (screenActivity.equals("AccountActivity") || screenActivity == "AccountActivity"){
                    Intent i = new Intent(LoginActivity.this,AccountActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }else {
                    Intent i = new Intent(LoginActivity.this, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }}
    }


    /**
     * Fetches user info with a GET to the URL from the get_user_info_url string resource with the
     * token appended. It returns the body text, or null when the request throws IOException.
     */
    private class RequestInstagramAPI extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... params) {

            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(getResources().getString(R.string.get_user_info_url) + token);
            try {
                HttpResponse httpResponse = httpClient.execute(httpGet);
                return EntityUtils.toString(httpResponse.getEntity());
            } catch(IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null result means the request failed, which shows a long error toast; otherwise
            // the "data" object's username is shown only when it has an "id".
            if(result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    Log.e("response",jsonObject.toString());
                    JSONObject data = jsonObject.getJSONObject("data");

                    if(data.has("id"))
                        Toast.makeText(LoginActivity.this, data.getString("username"), Toast.LENGTH_SHORT).show();
                } catch(JSONException e) {
                    e.printStackTrace();
                }
            }

            else {
                Toast.makeText(getApplicationContext(), "Ошибка входа!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
