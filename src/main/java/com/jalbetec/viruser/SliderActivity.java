/*
 * Shows the slider layout with a ViewFlipper and a Next button that opens StartActivity. This
 * screen is not finished, so Back from the start screen returns to it.
 */
package com.jalbetec.viruser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class SliderActivity extends AppCompatActivity implements View.OnClickListener {
    ViewFlipper viewFlipper;
    Button next;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);

        getSupportActionBar().hide();

        viewFlipper = findViewById(R.id.viewFlipper);

        next = findViewById(R.id.next);
        next.setOnClickListener(this);

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onClick(View view) {

        // The clicked view is compared by identity with next, the only view that has this
        // listener.
        if(view == next)
        {
            startActivity(new Intent(this, StartActivity.class));
        }
    }
}
