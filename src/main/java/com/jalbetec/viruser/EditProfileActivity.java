/*
 * Lets the logged-in user edit their name, e-mail and phone. onCreate fills the fields from
 * login_session and, only when a user id is saved, refreshes them from user/info; Save posts the
 * fields to user/update. Both AsyncTasks pass their reply to onTaskCompleted with STask or UTask.
 * The info reply overwrites the name and phone; the update reply shows the server message and, on
 * success, stores the returned values in login_session and closes the screen.
 */
package com.jalbetec.viruser;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalbetec.viruser.common.HttpRequest;
import com.jalbetec.viruser.common.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user's name, e-mail and phone. Save sends them to user/update and, on success,
 * writes them into login_session and closes the screen.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txtViewName;
    ImageView menuHamberBack;
    EditText editName, editEmail, editMobile;
    Button btnSave;
    String user_id, authToken;
    /**
     * Task numbers that route the two replies through the one parser.
     */
    final int STask = 1;
    final int UTask = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        txtViewName = findViewById(R.id.txtViewName);
        txtViewName.setText("Edit Profile");
        txtViewName.setTextColor(Color.parseColor("#FA4248"));
        menuHamberBack = findViewById(R.id.menuHamberBack);
        menuHamberBack.setOnClickListener(this);
        editName = findViewById(R.id.editName);
        editEmail = findViewById(R.id.editEmail);
        editMobile = findViewById(R.id.editMobile);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        SharedPreferences prefs = getSharedPreferences("login_session", MODE_PRIVATE);
        // Without a saved user id the fields stay empty and no fetch starts; user_id and authToken
        // then stay null for a later save.
        if (prefs.getString("user_id", null) != null) {
            user_id = prefs.getString("user_id", null);
            authToken = prefs.getString("access_token", null);
            editName.setText(prefs.getString("name", null));
            editEmail.setText(prefs.getString("email", null));
            editMobile.setText(prefs.getString("mobile", null));
            // The stored values show at once and are replaced when the info reply arrives.
            getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == menuHamberBack) {
            finish();
        } else if (v == btnSave) {
            updateProfile();
        }
    }

    private void getUserInfo() {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String str;
                try {
                    HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/user/info/" + user_id);
                    request.withHeaders(authToken);
                    str = request.prepare(HttpRequest.Method.GET).sendAndReadString();
                } catch (Exception e) {
                    str = e.toString();
                }
                return str;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onTaskCompleted(result, STask);
            }
        }.execute();
    }

    private void updateProfile() {
        if (!Utils.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "Internet is required!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The field text is read on the main thread before the task starts, so edits made during
        // the request are not sent. The phone is sent under the key phone, although it is stored
        // locally as mobile.
        final Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        map.put("name", editName.getText().toString());
        map.put("email", editEmail.getText().toString());
        map.put("phone", editMobile.getText().toString());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String str;
                try {
                    HttpRequest request = new HttpRequest("https://beta.shop.example/api/v1/user/update");
                    request.withHeaders(authToken);
                    // An exception's text is returned in place of the reply, and onTaskCompleted
                    // cannot parse it.
                    str = request.prepare(HttpRequest.Method.POST).withData(map).sendAndReadString();
                } catch (Exception e) {
                    str = e.toString();
                }
                return str;
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("newwwss", result);
                onTaskCompleted(result, UTask);
            }
        }.execute();
    }

    private void onTaskCompleted(String response, int task) {
        try {
            JSONObject json = new JSONObject(response);
            if (task == STask) {
                if (json.getString("success").equals("true")) {
                    JSONArray jsonArray = json.getJSONArray("data");
                    // The e-mail field keeps its stored value. With several data entries, the last
                    // entry's name and phone win.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        editName.setText(objJson.getString("name"));
                        editMobile.setText(objJson.getString("phone"));
                    }
                }
            } else if (task == UTask) {
                // The server message is shown for success and failure alike; only a success saves
                // and closes.
                Toast.makeText(EditProfileActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                if (json.getString("success").equals("true")) {
                    JSONObject data = json.getJSONObject("data");
                    SharedPreferences.Editor editor = getSharedPreferences("login_session", MODE_PRIVATE).edit();
                    // The values come from the server's data object rather than the fields, so
                    // login_session keeps whatever the server returns, including any change it
                    // made. The phone is saved under mobile, the key onCreate reads.
                    editor.putString("name", data.getString("name"));
                    editor.putString("email", data.getString("email"));
                    editor.putString("mobile", data.getString("phone"));
                    editor.apply();
                    finish();
                }
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed, including exception text from the request, is only
            // logged, so Save then gives no visible response.
            e.printStackTrace();
        }
    }
}
