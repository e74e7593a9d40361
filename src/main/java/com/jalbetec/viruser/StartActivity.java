/*
 * Shows the start screen, whose button opens LoginActivity. finish is not called, so this screen
 * stays on the back stack beneath the login screen.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnGetStart;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getSupportActionBar().hide();

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        btnGetStart = findViewById(R.id.btnGetStart);
        btnGetStart.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // The clicked view is compared by identity with the one button registered in onCreate.
        if(view == btnGetStart)
        {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
