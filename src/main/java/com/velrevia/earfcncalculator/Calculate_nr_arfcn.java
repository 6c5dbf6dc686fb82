/*
 * Converts a frequency in MHz typed by the user into NR channel numbers, and lists every band
 * table row whose downlink or uplink range contains it. onCreate loads thirteen resource arrays
 * that share one row index, and the button listener scans those rows. For each row that matches,
 * it works out the paired frequency and the channel numbers through Calculate_Arfcn. Each press
 * clears the result table first. It then fills it either with a twelve-row block for each matching
 * band or with a single message row from SetErrorMsg.
 */
package com.velrevia.earfcncalculator;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class Calculate_nr_arfcn extends AppCompatActivity {
    private static final String TAG = "Calculate_NR_ARFCN";

    /**
     * Bound in onCreate; the click listener reads the input field each time the button is pressed.
     */
    EditText et_Number;
    Button bCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_nr_arfcn);

        et_Number = (EditText) findViewById(R.id.et_Number);
        bCal = (Button) findViewById(R.id.Calculate);

        // All thirteen arrays are read with the same index, so row n of each one describes the
        // same band; the listener captures them and keeps using them for the life of the screen.
        final TypedArray Arr_Band = getResources().obtainTypedArray(R.array.NR_Band);
        final TypedArray Arr_Band_Name = getResources().obtainTypedArray(R.array.NR_Band_Name);
        final TypedArray Arr_Mode = getResources().obtainTypedArray(R.array.NR_Mode);
        final TypedArray Arr_DLFreq_Low = getResources().obtainTypedArray(R.array.NR_DLFreq_Low);
        final TypedArray Arr_ULFreq_Low = getResources().obtainTypedArray(R.array.NR_ULFreq_Low);
        final TypedArray Arr_DLArfcn_Low = getResources().obtainTypedArray(R.array.NR_DLArfcn_Low);
        final TypedArray Arr_ULArfcn_Low = getResources().obtainTypedArray(R.array.NR_ULArfcn_Low);
        final TypedArray Arr_DLArfcn_High = getResources().obtainTypedArray(R.array.NR_DLArfcn_High);
        final TypedArray Arr_ULArfcn_High = getResources().obtainTypedArray(R.array.NR_ULArfcn_High);
        final TypedArray Arr_DL_Bandwidth = getResources().obtainTypedArray(R.array.NR_DL_Bandwidth);
        final TypedArray Arr_UL_Bandwidth = getResources().obtainTypedArray(R.array.NR_UL_Bandwidth);
        final TypedArray Arr_GeoLocation = getResources().obtainTypedArray(R.array.NR_GeoLocation);
        final TypedArray Arr_FRaster = getResources().obtainTypedArray(R.array.NR_FRaster);

        final TableLayout TableLayout_1 = (TableLayout) findViewById(R.id.TableLayout_1);

        et_Number.setFilters(new DigitsKeyListener[]{new DecimalFilter()});

        bCal.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View arg0) {
                // Hides the soft keyboard when the calculation starts, so it does not cover the
                // result rows.
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(et_Number.getWindowToken(), 0);
                int Space = (int) TypedValue.applyDimension( //1dp in pixels
                        TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                                .getDisplayMetrics());

                // Clearing first means each press shows only the output for the current input, and
                // an error row from SetErrorMsg replaces earlier results instead of piling up
                // under them.
                TableLayout_1.removeAllViews();

                // Float.valueOf would throw NumberFormatException on an empty string or a lone
                // ".", so both are caught here before parsing.
                if (TextUtils.isEmpty(et_Number.getText().toString()) || et_Number.getText().toString().equals(".")) {
                    SetErrorMsg("\nEnter Frequency value." );
                    Toast.makeText(getApplicationContext(), "Enter Frequency value", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Float Freq;
                    int BandNo = 0;
                    int DL_Arfcn = 0, UL_Arfcn = 0;
                    int Arr_Index, DL_BW, UL_BW;
                    int DL_ArfcnLow, DL_ArfcnHigh, UL_ArfcnLow, UL_ArfcnHigh;
                    float DL_FreqLow, UL_FreqLow;
                    float DL_Freq = 0, UL_Freq = 0;

                    Freq = Float.valueOf(et_Number.getText().toString());

                    // A zero input stops here with a message; any other parsed value goes on to
                    // the band scan.
                    if (Freq == 0) {
                        SetErrorMsg( "\nEnter Frequency more than 0." );
                        Toast.makeText(getApplicationContext(), "Enter Frequency more than 0", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Reads rows 0 to 42, so each array needs at least 43 entries in the same
                    // order. When bands overlap, several rows can match one frequency, and each
                    // match appends its own block and bumps BandNo.
                    for (Arr_Index = 0; Arr_Index <= 42; Arr_Index++) {
                        DL_BW = Arr_DL_Bandwidth.getInteger(Arr_Index, 0);
                        UL_BW = Arr_UL_Bandwidth.getInteger(Arr_Index, 0);

                        DL_ArfcnLow = Arr_DLArfcn_Low.getInteger(Arr_Index, 0);
                        UL_ArfcnLow = Arr_ULArfcn_Low.getInteger(Arr_Index, 0);
                        DL_ArfcnHigh = Arr_DLArfcn_High.getInteger(Arr_Index, 0);
                        UL_ArfcnHigh = Arr_ULArfcn_High.getInteger(Arr_Index, 0);

                        DL_FreqLow = Arr_DLFreq_Low.getFloat(Arr_Index, 0);
                        UL_FreqLow = Arr_ULFreq_Low.getFloat(Arr_Index, 0);

                        // A side whose low edge is 0 has no range, so the nonzero tests stop small
                        // inputs from matching it. Both edges are inclusive: for a row with DL low
                        // 2110 and width 60, inputs from 2110 through 2170 match.
                        if ((DL_FreqLow != 0 && Freq >= DL_FreqLow && Freq <= (DL_FreqLow + DL_BW))
                                || (UL_FreqLow != 0 && Freq >= UL_FreqLow && Freq <= (UL_FreqLow + UL_BW))) {
                            BandNo++;

                            // The input's own channel number is computed once here; the branches
                            // below decide whether it counts as downlink or uplink.
                            DL_Arfcn = Calculate_Arfcn(Freq);

                            // This test runs first, so an input inside both ranges of a row is
                            // treated as downlink. For FDD the uplink sits at the same offset from
                            // the UL low edge: with DL low 2110, UL low 1920 and input 2140,
                            // UL_Freq = 2140 - 2110 + 1920 = 1950.
                            if ((Freq >= DL_FreqLow) && (Freq <= (DL_FreqLow + DL_BW))) {
                                DL_Freq = Freq;
                                if ((Arr_Mode.getText(Arr_Index)).toString().equals("FDD")) {
                                    UL_Freq = (Freq - DL_FreqLow) + UL_FreqLow;
                                    UL_Arfcn = Calculate_Arfcn(UL_Freq);
                                } else {
                                    UL_Freq = 0;
                                    UL_Arfcn = 0;
                                }
                            } else if ((Freq >= UL_FreqLow) && (Freq <= (UL_FreqLow + UL_BW))) {
                                // Here the input is an uplink frequency, so the ARFCN already
                                // computed from it moves to UL_Arfcn. For FDD the downlink is
                                // mapped back the same way: input 1950 with the same edges gives
                                // DL_Freq = 1950 + 2110 - 1920 = 2140. Other modes zero the paired
                                // side.
                                UL_Freq = Freq;
                                UL_Arfcn = DL_Arfcn;
                                if ((Arr_Mode.getText(Arr_Index)).toString().equals("FDD")) {
                                    DL_Freq = Freq + DL_FreqLow - UL_FreqLow;
                                    DL_Arfcn = Calculate_Arfcn(DL_Freq);
                                } else {
                                    DL_Freq = 0;
                                    DL_Arfcn = 0;
                                }
                            } else {
                                DL_Freq = 0;
                                UL_Freq = 0;
                                DL_Arfcn = 0;
                                UL_Arfcn = 0;
                            }

                            //Display all Details of Band for Given Frequency
                            for (int i = 0; i < 12; i++) {
                                // Each pass builds one label/value row of a fixed twelve-row block
                                // for the matched band.
                                TableRow row = new TableRow(Calculate_nr_arfcn.this);
                                TextView t1 = new TextView(Calculate_nr_arfcn.this);
                                TextView t2 = new TextView(Calculate_nr_arfcn.this);
                                // Space is 1dp in pixels, so this gives a 10dp left indent. The
                                // text size comes from a dimension that is already in pixels,
                                // hence COMPLEX_UNIT_PX.
                                t1.setPadding(Space * 10, 0, 0, 0);
                                t2.setPadding(Space * 10, 0, 0, 0);
                                t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_18));
                                t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_18));

                                // Row 0 becomes a dashed separator only from the second matching
                                // band on; for the first band it stays an empty row.
                                if (i == 0) {
                                    if (BandNo > 1) {
                                        t1.setText("----------");
                                        t2.setText("----------");
                                    }
                                } else if (i == 1) {
                                    t1.setText("Band");
                                    t2.setText(Arr_Band.getString(Arr_Index));
                                } else if (i == 2) {
                                    t1.setText("Name");
                                    t2.setText(Arr_Band_Name.getString(Arr_Index));
                                } else if (i == 3) {
                                    t1.setText("Mode");
                                    t2.setText(Arr_Mode.getString(Arr_Index));
                                } else if (i == 4) {
                                    t1.setText("DL Freq (MHz)");
                                    // SUL rows have no downlink, so they show NA. The bold test
                                    // marks the value that equals the input itself, showing which
                                    // side the user entered.
                                    if (!Arr_Mode.getText(Arr_Index).toString().equals("SUL")) {
                                        t2.setText(Float.toString(DL_Freq));
                                        if (DL_Freq == Freq) {
                                            t2.setTypeface(null, Typeface.BOLD);
                                        }
                                    } else {
                                        t2.setText(" NA");
                                    }
                                } else if (i == 5) {
                                    t1.setText("UL Freq (MHz)");
                                    // Only FDD and SUL rows have an uplink to show; the value is
                                    // formatted with one decimal, e.g. 1950.0.
                                    if (Arr_Mode.getText(Arr_Index).toString().equals("FDD") || Arr_Mode.getText(Arr_Index).toString().equals("SUL")) {
                                        t2.setText(String.format("%.1f", UL_Freq));
                                        if (UL_Freq == Freq) {
                                            t2.setTypeface(null, Typeface.BOLD);
                                        }
                                    } else {
                                        t2.setText(" NA");
                                    }
                                } else if (i == 6) {
                                    t1.setText("DL Arfcn");
                                    // The int is widened to float for Float.toString, so a channel
                                    // number such as 428000 is shown as 428000.0.
                                    t2.setText(Float.toString(DL_Arfcn));
                                } else if (i == 7) {
                                    t1.setText("UL Arfcn");
                                    t2.setText(Float.toString(UL_Arfcn));
                                } else if (i == 8) {
                                    t1.setText("\u0394FRaster(KHz)");
                                    t2.setText(Arr_FRaster.getString(Arr_Index));
                                } else if (i == 9) {
                                    // Ranges are shown per side by mode: FDD lists both sides, TDD
                                    // and SDL only DL, and SUL only UL. Any other mode string
                                    // leaves the value cell empty.
                                    t1.setText("Earfcn Range");
                                    if (Arr_Mode.getText(Arr_Index).toString().equals("FDD")) {
                                        t2.setText("DL: " + Integer.toString(DL_ArfcnLow) + " - " + Integer.toString(DL_ArfcnHigh));
                                        t2.setText(t2.getText() + "\nUL: " + Integer.toString(UL_ArfcnLow) + " - " + Integer.toString(UL_ArfcnHigh));
                                    } else if (Arr_Mode.getText(Arr_Index).toString().equals("TDD") || Arr_Mode.getText(Arr_Index).toString().equals("SDL")) {
                                        t2.setText("DL: " + Integer.toString(DL_ArfcnLow) + " - " + Integer.toString(DL_ArfcnHigh));
                                    } else if (Arr_Mode.getText(Arr_Index).toString().equals("SUL")) {
                                        t2.setText("UL: " + Integer.toString(UL_ArfcnLow) + " - " + Integer.toString(UL_ArfcnHigh));
                                    }
                                } else if (i == 10) {
                                    // Each upper edge is the low edge plus the bandwidth, the same
                                    // bounds the match test uses.
                                    t1.setText("Freq Range (MHz)");
                                    if (Arr_Mode.getText(Arr_Index).toString().equals("FDD")) {
                                        t2.setText("DL: " + Float.toString(DL_FreqLow) + " - " + Float.toString(DL_FreqLow + DL_BW));
                                        t2.setText(t2.getText() + "\nUL: " + Float.toString(UL_FreqLow) + " - " + Float.toString(UL_FreqLow + UL_BW));
                                    } else if (Arr_Mode.getText(Arr_Index).toString().equals("TDD") || Arr_Mode.getText(Arr_Index).toString().equals("SDL")) {
                                        t2.setText("DL: " + Float.toString(DL_FreqLow) + " - " + Float.toString(DL_FreqLow + DL_BW));
                                    } else if (Arr_Mode.getText(Arr_Index).toString().equals("SUL")) {
                                        t2.setText("UL: " + Float.toString(UL_FreqLow) + " - " + Float.toString(UL_FreqLow + UL_BW));
                                    }
                                } else if (i == 11) {
                                    t1.setText("Geo Location");
                                    t2.setText(Arr_GeoLocation.getString(Arr_Index));
                                }
                                row.addView(t1);
                                row.addView(t2);

                                TableLayout_1.addView(row, new TableLayout.LayoutParams(
                                        TableLayout.LayoutParams.FILL_PARENT,
                                        TableLayout.LayoutParams.WRAP_CONTENT));
                                // Lets the value column shrink and wrap, so the two-line range
                                // texts fit the screen width.
                                TableLayout_1.setColumnShrinkable(1, true);
                            }
                        }
                    } //for

                    // BandNo counts matching rows, so zero means no row covers the input; the
                    // table is still empty here, and the message becomes its only row.
                    if (BandNo == 0) {
                        SetErrorMsg( "\nFrequency " + Float.toString(Freq) + " Undefined" );
                        Toast.makeText(getApplicationContext(), "Frequency " + Float.toString(Freq) + " Undefined", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Inflates this screen's menu; returning true lets it be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calculate_nr_arfcn, menu);
        return true;
    }

    /**
     * Each known item opens another activity and returns true to mark the click as handled; any
     * other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_help:
                startActivity(new Intent(this, Help.class));
                return true;

            case R.id.action_about:
                startActivity(new Intent(this, About.class));
                return true;

            case R.id.action_nrarfcn_table:
                startActivity(new Intent(this, Nrarfcn_table.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Appends one single-cell row with the given text, using the same 10dp indent and text size as
     * the result rows. It does not clear the table, so callers rely on the listener having cleared
     * it first.
     */
    public void SetErrorMsg (CharSequence text){
        final TableLayout TableLayout_1 = (TableLayout) findViewById(R.id.TableLayout_1);

        int Space = (int) TypedValue.applyDimension( //1dp in pixels
                TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                        .getDisplayMetrics());
        TableRow row = new TableRow(this);
        TextView t1 = new TextView(this);
        t1.setPadding(Space * 10, 0, 0, 0);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_18));
        t1.setText(text);


        row.addView(t1);
        TableLayout_1.addView(row, new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Maps MHz to a channel number in three linear pieces: 5 kHz steps up to 3000 MHz, 15 kHz
     * steps counted from 600000 above that, and 60 kHz steps counted from 2016667 above 24250 MHz.
     * Inputs above 100000 MHz match no branch and return 0.
     */
    public int Calculate_Arfcn(Float Freq) {
        long Arfcn = 0;
        if (Freq <= 3000) {
            // The float is widened to double, so the division runs in double and Math.round picks
            // the nearest step; e.g. 1842.5 / 0.005 = 368500.
            double precise_Freq = Freq;
            Arfcn = Math.round(precise_Freq / 0.005);
        } else if (Freq > 3000 && Freq <= 24250) {
            double precise_Freq = Freq;
            // Example: 3500 MHz gives 600000 + 500 / 0.015 = 633333.33, which rounds to 633333.
            Arfcn = Math.round(600000 + ((precise_Freq - 3000.00) / 0.015));
        } else if (Freq > 24250 && Freq <= 100000) {
            double precise_Freq = Freq;
            // Example: 28000 MHz gives 2016667 + 3749.92 / 0.060 = 2079165.67, which rounds to
            // 2079166.
            Arfcn = Math.round(2016667 + ((precise_Freq - 24250.08) / 0.060));
        }
        // The largest result, for 100000 MHz, is 3279166, so the cast to int keeps the value
        // unchanged.
        return (int) Arfcn;
    }
}
