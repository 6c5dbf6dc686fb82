package com.velrevia.earfcncalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity showing how to use each calculator and table.
 */
public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
