/*
 * Collects name, email, password and phone, posts them as a form to the sign-up endpoint on a
 * background thread and, when the JSON reply reports success, saves the returned user and token to
 * the "login_session" preferences before opening HomeActivity. Control runs from onClick to
 * signup, which validates the fields and starts an AsyncTask, then to onTaskCompleted back on the
 * main thread. The progress dialog that signup shows lives in Utils, shared app-wide, and
 * onTaskCompleted removes it on every outcome.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up form opened from the login screen. A successful sign-up stores the session the way
 * LoginActivity does and opens Home.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound once in onCreate; signup reads their text only at click time.
     */
    EditText editName, editEmail, editPassword, editPhone;
    Button btnSignup;
    /**
     * Task id handed to onTaskCompleted so the reply handler knows which request finished; this
     * screen sends only this one.
     */
    final int SignupTask = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_registration);
        // Sets the night mode for the whole app process, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        editName = findViewById(R.id.editName);
        editEmail = findViewById(R.id.editEmail);
        editPassword = findViewById(R.id.editPassword);
        editPhone = findViewById(R.id.editPhone);
        btnSignup = findViewById(R.id.btnSignup);
        // Clicks go to onClick, which matches the button by view identity.
        btnSignup.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnSignup) {
            signup();
        }
    }

    private void signup() {
        // Connectivity is checked before the fields, so an offline user sees only this toast and
        // no field message.
        if (!Utils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Fields are checked in this order and only the first empty one is reported; text made
        // only of spaces is not empty here and is sent.
        if (editName.getText().toString().equals("")) {
            Toast.makeText(this, "Name is required field", Toast.LENGTH_SHORT).show();
        } else if (editEmail.getText().toString().equals("")) {
            Toast.makeText(this, "Email is required field", Toast.LENGTH_SHORT).show();
        } else if (editPassword.getText().toString().equals("")) {
            Toast.makeText(this, "Password is required field", Toast.LENGTH_SHORT).show();
        } else if (editPhone.getText().toString().equals("")) {
            Toast.makeText(this, "Phone is required field", Toast.LENGTH_SHORT).show();
        } else {
            // Shown before the request starts and kept until onTaskCompleted removes it.
            Utils.showSimpleProgressDialog(this);
            // Values are copied out of the fields now, so edits made while the request runs don't
            // change what is sent.
            final HashMap<String, String> map = new HashMap<>();
            map.put("name", editName.getText().toString());
            map.put("email", editEmail.getText().toString());
            map.put("password", editPassword.getText().toString());
            map.put("phone", editPhone.getText().toString());
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    String response;
                    try {
                        response = new HttpRequest("https://beta.shop.example/api/v1/auth/signup")
                                .prepare(HttpRequest.Method.POST)
                                .withData(map)
                                .sendAndReadString();
                    } catch (Exception e) {
                        // A failure becomes its toString text, which is not JSON, so the parse in
                        // onTaskCompleted throws and ends in its catch.
                        response = e.toString();
                    }
                    return response;
                }

                @Override
                protected void onPostExecute(String result) {
                    // Runs on the main thread, so onTaskCompleted can touch views and start
                    // activities.
                    onTaskCompleted(result, SignupTask);
                }
            }.execute();
        }
    }

    private void onTaskCompleted(String response, int task) {
        // Removed before anything else, so the dialog closes on success, server refusal and parse
        // failure alike.
        Utils.removeSimpleProgressDialog();
        if (task == SignupTask) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("true")) {
                    // Kept as one header line, e.g. token_type "Bearer" and access_token "abc"
                    // give "Authorization:Bearer abc", which HttpRequest.withHeaders splits at the
                    // first colon.
                    String access_token = "Authorization:" + jsonObject.getString("token_type") + " " + jsonObject.getString("access_token");
                    // A missing key here throws JSONException before apply, so a partial reply
                    // saves nothing.
                    JSONObject userObject = jsonObject.getJSONObject("user");
                    SharedPreferences.Editor editor = getSharedPreferences("login_session", MODE_PRIVATE).edit();
                    editor.putString("user_id", userObject.getString("id"));
                    editor.putString("email", userObject.getString("email"));
                    editor.putString("name", userObject.getString("name"));
                    editor.putString("mobile", userObject.getString("phone"));
                    // The server gives a relative path; the site root is put in front of it.
                    editor.putString("avatar_original", "http://beta.shop.example/" + userObject.getString("avatar_original"));
                    editor.putString("access_token", access_token);
                    editor.apply();
                    startActivity(new Intent(RegistrationActivity.this, HomeActivity.class));
                    // Registration leaves the back stack, so Back from Home does not return to the
                    // form.
                    finish();
                } else {
                    // On refusal the server's message is shown and the filled form stays for
                    // another try.
                    Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Parse failures, including the error text from doInBackground, are only logged;
                // the user sees the dialog close and nothing else.
                e.printStackTrace();
            }
        }
    }
}
