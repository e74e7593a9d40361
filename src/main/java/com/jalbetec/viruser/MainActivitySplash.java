/*
 * Shows the splash layout, makes sure location, phone-state and storage-write permissions have
 * been requested, then after a delay opens HomeActivity or StartActivity. On API 23 and above, if
 * any of them is missing, onCreate requests them and returns without starting the timer.
 * onRequestPermissionsResult starts the timer once the user answers, whatever each answer was.
 */
package com.jalbetec.viruser;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalbetec.viruser.helper.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

public class MainActivitySplash extends AppCompatActivity{
    public static boolean splash = true;
    /**
     * Delay before leaving the splash screen, in milliseconds: 3000 is three seconds.
     */
    private static int SPLASH_TIME_OUT =3000;
    String user_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        if(setPermissionForMarshmallow()) {
            runSplash();
        }
    }
    /**
     * Returns true when nothing needs requesting. The check is true only from API 23, where
     * permissions are granted at runtime, so older devices return true at once. Only permissions
     * not yet granted are collected, and a non-empty list is requested and returns false.
     */
    public boolean setPermissionForMarshmallow() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int locationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int readPhonePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            int externalStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<>();
            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (readPhonePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (externalStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!permissions.isEmpty()) {
                // onRequestPermissionsResult matches this request code to resume the splash.
                requestPermissions(permissions.toArray(new String[permissions.size()]), 786);
                return false;
            }
        }
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 786:
                // Results are only logged; the splash goes on even when permissions are denied.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                    }
                }
                runSplash();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    private void runSplash(){
        // The no-argument Handler binds to the looper of the calling thread, the main thread here,
        // so run executes on the UI thread after SPLASH_TIME_OUT.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once the timer is over
                SharedPreferences sharedPreferences = getSharedPreferences("login_session", MODE_PRIVATE);
                // A stored user_id, which LoginActivity writes after a successful login, sends the
                // user to HomeActivity; without one they go to StartActivity.
                if (sharedPreferences.getString("user_id", null) != null) {
                    if (sharedPreferences.getString("user_id", "") != null){
                         sharedPreferences.getString("user_id", null);
                    }
                    LocaleHelper.getLanguage(getApplicationContext());
                    Intent i = new Intent(MainActivitySplash.this, HomeActivity.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }else {
                    Intent i = new Intent(MainActivitySplash.this, StartActivity.class);
                    startActivity(i);
                    // close this activity
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }
}
