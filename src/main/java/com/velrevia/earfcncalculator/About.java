package com.velrevia.earfcncalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity showing what the app does and where its band figures come from.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
