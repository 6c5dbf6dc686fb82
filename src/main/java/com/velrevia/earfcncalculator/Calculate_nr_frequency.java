/*
 * Turns an NR-ARFCN typed by the user into band details shown as rows of a table. onCreate loads
 * parallel resource arrays, where index i describes the same band row in each. A click on
 * Calculate validates the input and scans the band rows whose downlink or uplink ARFCN range holds
 * the number. For each match it derives the paired ARFCN in the other direction and both
 * frequencies through Calculate_freq, then prints twelve rows. Each click clears the table first,
 * so results and SetErrorMsg rows from earlier clicks never pile up, and the options menu opens
 * the About, Help and NR-ARFCN table screens.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

public class Calculate_nr_frequency extends AppCompatActivity {

    /**
     * Tag for the Log.d lines that record which direction of a band the number fell in.
     */
    private static final String TAG="Calculate_NR_Freq";
    EditText et_Number;
    Button bCal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_nr_frequency);
        et_Number=(EditText) findViewById(R.id.et_Number);
        bCal=(Button) findViewById(R.id.Calculate);

        // All these arrays are read by the same index i, so each must list the bands in the same
        // order and hold at least as many rows as the loop below reads.
        final TypedArray Arr_Band=getResources().obtainTypedArray(R.array.NR_Band);
        final TypedArray Arr_Band_Name=getResources().obtainTypedArray(R.array.NR_Band_Name);
        final TypedArray Arr_Mode=getResources().obtainTypedArray(R.array.NR_Mode);
        final TypedArray Arr_DLFreq_Low=getResources().obtainTypedArray(R.array.NR_DLFreq_Low);
        final TypedArray Arr_ULFreq_Low=getResources().obtainTypedArray(R.array.NR_ULFreq_Low);
        final TypedArray Arr_DLArfcn_Low=getResources().obtainTypedArray(R.array.NR_DLArfcn_Low);
        final TypedArray Arr_ULArfcn_Low=getResources().obtainTypedArray(R.array.NR_ULArfcn_Low);

        final TypedArray Arr_DLArfcn_High=getResources().obtainTypedArray(R.array.NR_DLArfcn_High);
        final TypedArray Arr_ULArfcn_High=getResources().obtainTypedArray(R.array.NR_ULArfcn_High);
        final TypedArray Arr_DL_Bandwidth=getResources().obtainTypedArray(R.array.NR_DL_Bandwidth);
        final TypedArray Arr_UL_Bandwidth=getResources().obtainTypedArray(R.array.NR_UL_Bandwidth);
        final TypedArray Arr_GeoLocation=getResources().obtainTypedArray(R.array.NR_GeoLocation);
        final TypedArray Arr_FRaster=getResources().obtainTypedArray(R.array.NR_FRaster);
        final TypedArray Arr_NRef_Step=getResources().obtainTypedArray(R.array.NR_NRef_Step);


        final TableLayout TableLayout_1=(TableLayout)findViewById(R.id.TableLayout_1);

        // DecimalFilter builds its DigitsKeyListener base without sign and with decimal support,
        // so digits and a dot can be typed but a minus cannot.
        et_Number.setFilters(new DigitsKeyListener[]{ new DecimalFilter() });

        bCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_Number.getWindowToken(),0);//hide the keyboard

                // One density-independent pixel in real pixels; padding uses ten of them, e.g. 30
                // px on a screen of density 3.
                final int px=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());
                int iNumber;
                // These hold the values of the band row being printed; each match rewrites them
                // before its rows are built.
                int iDLArfcn_Temp = 0;
                int iULArfcn_Temp = 0;
                float fDLFreq_Temp=0;
                float fULFreq_Temp=0;
                // Counts matching bands; it chooses whether a separator row is drawn and whether
                // the "Undefined" message appears.
                int iFound=0;

                // Clears the previous click's result or error rows, since SetErrorMsg and the band
                // rows both append to this table.
                TableLayout_1.removeAllViews();


                // A lone dot passes the input filter but holds no number, so it is handled like
                // empty input.
                if (TextUtils.isEmpty(et_Number.getText().toString()) || (et_Number.getText().toString().equals("."))) {
                    SetErrorMsg("\nEnter NR-Arfcn value.");
                    Toast.makeText(getApplicationContext(), "Enter NR-Arfcn value", Toast.LENGTH_LONG).show();
                }else {
                    // Text with a dot such as "12.5", which the filter allows, and digit strings
                    // longer than int can hold are not an NR-Arfcn, so they get the same message.
                    try {
                        iNumber = Integer.parseInt(et_Number.getText().toString());
                    } catch (NumberFormatException e) {
                        SetErrorMsg("\nEnter NR-Arfcn value.");
                        Toast.makeText(getApplicationContext(), "Enter NR-Arfcn value", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // No minus can be typed, so zero is the only non-positive value left to
                    // reject.
                    if (iNumber==0){
                        SetErrorMsg("\nEnter NR-Arfcn more than 0.");
                        Toast.makeText(getApplicationContext(), "Enter NR-Arfcn more than 0", Toast.LENGTH_LONG).show();
                    }else {

                        // Reads band rows 0 to 42, so every array loaded in onCreate needs at
                        // least 43 entries.
                        for (int i = 0; i <= 42; i++) {
                            int iDownlinkStart = 0, iDownlinkEnd = 0, iUplinkStart = 0, iUplinkEnd = 0;
                            int iDlBandwidth, iUlBandwidth;
                            float fDLFreqLow = 0, fULFreqLow = 0;

                            iDlBandwidth = Arr_DL_Bandwidth.getInteger(i, 0);
                            iUlBandwidth = Arr_UL_Bandwidth.getInteger(i, 0);
                            iDownlinkStart = Arr_DLArfcn_Low.getInteger(i, 0);
                            iUplinkStart = Arr_ULArfcn_Low.getInteger(i, 0);
                            iDownlinkEnd = Arr_DLArfcn_High.getInteger(i, 0);
                            iUplinkEnd = Arr_ULArfcn_High.getInteger(i, 0);
                            fDLFreqLow = Arr_DLFreq_Low.getFloat(i, 0);
                            fULFreqLow = Arr_ULFreq_Low.getFloat(i, 0);

                            // A band matches when the number lies in its downlink or uplink range,
                            // both ends inclusive; a start of zero marks a direction the band
                            // lacks, so that range is skipped.
                            if(((iDownlinkStart!=0)&&((iNumber >= iDownlinkStart) && (iNumber <= iDownlinkEnd))) || (((iUplinkStart!=0))&&((iNumber >= iUplinkStart) && (iNumber <= iUplinkEnd)))) {

                                iFound++;

                                // Computed once from the input itself; in the uplink branch below
                                // this value is moved to the uplink slot and the downlink one is
                                // recomputed.
                                fDLFreq_Temp = Calculate_freq(iNumber);

                                // When both ranges hold the number, the downlink branch is taken.
                                if ((iNumber >= iDownlinkStart) && (iNumber <= iDownlinkEnd)) {
                                    Log.d(TAG, "Found in Downlink");

                                    iDLArfcn_Temp = iNumber;

                                    if (Arr_Mode.getText(i).toString().equals("FDD")) {
                                        // FDD pairs ARFCNs by the same offset into each range:
                                        // with DL start 100, UL start 50 and input 120, the UL
                                        // ARFCN is 120 - 100 + 50 = 70. Other modes get no paired
                                        // uplink, so both values are zero.
                                        iULArfcn_Temp = (iNumber - iDownlinkStart) + iUplinkStart;
                                        fULFreq_Temp = Calculate_freq(iULArfcn_Temp);
                                    } else {
                                        iULArfcn_Temp = 0;
                                        fULFreq_Temp = 0;
                                    }

                                } else if ((iNumber >= iUplinkStart) && (iNumber <= iUplinkEnd)) {

                                    Log.d(TAG, "Found in Uplink");

                                    fULFreq_Temp = fDLFreq_Temp;
                                    iULArfcn_Temp = iNumber;
                                    if (Arr_Mode.getText(i).toString().equals("FDD")) {
                                        // The same offset mapping in reverse: input 70 with UL
                                        // start 50 and DL start 100 gives DL ARFCN 120.
                                        iDLArfcn_Temp = (iDownlinkStart + iNumber) - iUplinkStart;
                                        fDLFreq_Temp = Calculate_freq(iDLArfcn_Temp);
                                    } else {
                                        iDLArfcn_Temp = 0;
                                        fDLFreq_Temp = 0;
                                    }

                                } else {
                                    Log.d(TAG, "Something went wrong: iNumber: " + iNumber);
                                    iULArfcn_Temp = 0;
                                    iDLArfcn_Temp = 0;
                                    fULFreq_Temp = 0;
                                    fDLFreq_Temp = 0;
                                }

                                // Each matching band gets twelve two-cell rows, one per case of
                                // the switch, added in case order.
                                for (int j = 0; j < 12; j++) {
                                    TableRow row = new TableRow(Calculate_nr_frequency.this);
                                    TextView t1 = new TextView(Calculate_nr_frequency.this);
                                    TextView t2 = new TextView(Calculate_nr_frequency.this);

                                    t1.setPadding(10 * px,0,0,0);
                                    t2.setPadding(10 * px,0,0,0);
                                    // getDimension returns pixels, so the size is set in PX units
                                    // to keep it from being scaled a second time.
                                    t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, Calculate_nr_frequency.this.getResources().getDimension(R.dimen.textsize_18));
                                    t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Calculate_nr_frequency.this.getResources().getDimension(R.dimen.textsize_18));

                                    switch (j) {
                                        case 0:
                                            // On the first match row 0 stays blank; later matches
                                            // draw dashes there to separate one band's block from
                                            // the previous one.
                                            if (iFound>1){
                                                t1.setText("----------");
                                                t2.setText("----------");
                                            }
                                            break;
                                        case 1:
                                            t1.setText("Band");
                                            t2.setText(Arr_Band.getString(i));
                                            break;
                                        case 2:
                                            t1.setText("Name");
                                            t2.setText(Arr_Band_Name.getString(i));
                                            break;
                                        case 3:
                                            t1.setText("Mode");
                                            t2.setText(Arr_Mode.getString(i));
                                            break;
                                        case 4:
                                            t1.setText("DL Freq (MHz)");
                                            // SUL rows have no downlink, so DL frequency shows NA;
                                            // this value prints in full float form, while the UL
                                            // frequency below is rounded to one decimal.
                                            if (!Arr_Mode.getText(i).toString().equals("SUL")) {
                                                t2.setText((Float.toString(fDLFreq_Temp)));
                                            } else
                                                t2.setText(" NA");
                                            break;
                                        case 5:
                                            t1.setText("UL Freq (MHz)");
                                            if (Arr_Mode.getText(i).toString().equals("FDD") || (Arr_Mode.getText(i).toString().equals("SUL"))) {
                                                // Will display rounded value upto 1 decimal point for Frequency
                                                t2.setText((String.format("%.1f", fULFreq_Temp)));
                                            } else
                                                t2.setText(" NA");
                                            break;
                                        case 6:
                                            t1.setText("DL Arfcn");
                                            if (!Arr_Mode.getText(i).toString().equals("SUL")) {
                                                t2.setText(Integer.toString(iDLArfcn_Temp));
                                                // Bold marks which of the two ARFCNs is the number
                                                // the user typed, as opposed to the derived one.
                                                if (iDLArfcn_Temp == iNumber)
                                                    t2.setTypeface(null, Typeface.BOLD);
                                            } else
                                                t2.setText(" NA");
                                            break;
                                        case 7:
                                            t1.setText("UL Arfcn");
                                            if (Arr_Mode.getText(i).toString().equals("FDD") || (Arr_Mode.getText(i).toString().equals("SUL"))) {
                                                t2.setText(Integer.toString(iULArfcn_Temp));
                                                if (iULArfcn_Temp == iNumber)
                                                    t2.setTypeface(null, Typeface.BOLD);
                                            } else
                                                t2.setText(" NA");
                                            break;
                                        case 8:
                                            t1.setText("FRaster(KHz)");
                                            t2.setText((Arr_FRaster.getString(i)));
                                            break;
                                        case 9:
                                            t1.setText("Earfcn Range");
                                            // Ranges follow the mode: FDD shows both directions,
                                            // TDD and SDL only downlink, SUL only uplink; any
                                            // other mode text leaves the cell empty.
                                            if (Arr_Mode.getText(i).toString().equals("FDD")) {
                                                t2.setText("DL: " + Integer.toString(iDownlinkStart) + " - " + Integer.toString(iDownlinkEnd));
                                                t2.setText(t2.getText() + "\nUL: " + Integer.toString(iUplinkStart) + " - " + Integer.toString(iUplinkEnd));
                                            } else if (Arr_Mode.getText(i).toString().equals("TDD") || Arr_Mode.getText(i).toString().equals("SDL")) {
                                                t2.setText("DL: " + Integer.toString(iDownlinkStart) + " - " + Integer.toString(iDownlinkEnd));
                                            } else if (Arr_Mode.getText(i).toString().equals("SUL")) {
                                                t2.setText("UL: " + Integer.toString(iUplinkStart) + " - " + Integer.toString(iUplinkEnd));
                                            }
                                            break;
                                        case 10:
                                            t1.setText("Freq Range (MHz)");
                                            if (Arr_Mode.getText(i).toString().equals("FDD")) {
                                                // Each range end is the low frequency plus the
                                                // bandwidth entry, e.g. low 3300.0 and bandwidth 500
                                                // give "3300.0 - 3800.0".
                                                t2.setText("DL: " + Float.toString(fDLFreqLow) + " - " + Float.toString(fDLFreqLow + iDlBandwidth));
                                                t2.setText(t2.getText() + "\nUL: " + Float.toString(fULFreqLow) + " - " + Float.toString(fULFreqLow + iUlBandwidth));
                                            } else if (Arr_Mode.getText(i).toString().equals("TDD") || Arr_Mode.getText(i).toString().equals("SDL")) {
                                                t2.setText("DL: " + Float.toString(fDLFreqLow) + " - " + Float.toString(fDLFreqLow + iDlBandwidth));
                                            } else if (Arr_Mode.getText(i).toString().equals("SUL")) {
                                                t2.setText("UL: " + Float.toString(fULFreqLow) + " - " + Float.toString(fULFreqLow + iUlBandwidth));
                                            }
                                            break;
                                        case 11:
                                            t1.setText("Geo Location");
                                            t2.setText((Arr_GeoLocation.getString(i)));
                                            break;
                                    }
                                    row.addView(t1);
                                    row.addView(t2);

                                    TableLayout_1.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    // Lets the value column shrink and wrap long text such as
                                    // two-line ranges instead of widening the table past the
                                    // screen.
                                    TableLayout_1.setColumnShrinkable(1, true);
                                }
                            }
                        }
                        // No band row held the number, so only this message row is shown.
                        if (iFound==0){
                            SetErrorMsg("\nNR-Arfcn "+ Integer.toString(iNumber)+" Undefined");
                            Toast.makeText(getApplicationContext(), "NR-Arfcn "+ Integer.toString(iNumber) + " Undefined", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calculate_nr_frequency, menu);
        return true;
    }

    /**
     * Three menu items each open another screen; any other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            startActivity(new Intent(this,About.class));
            return  true;
        } else if (id==R.id.action_help){
            startActivity(new Intent(this,Help.class));
            return true;
        } else if (id==R.id.action_nrarfcn_table){
            startActivity(new Intent(this,Nrarfcn_table.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends a single-cell row to the result table, styled like the result rows; the click
     * handler clears the table beforehand, so only this message is left.
     */
    public void SetErrorMsg(CharSequence str){

        TableLayout TableLayout_1=(TableLayout)findViewById(R.id.TableLayout_1);
        final int px=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());
        TableRow row;
        TextView t1;
        row=new TableRow(this);
        t1=new TextView(this);
        t1.setPadding(10 * px,0,0,0);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.textsize_18));
        t1.setText(str);
        row.addView(t1);
        TableLayout_1.addView(row,new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Maps an ARFCN to MHz by picking a tier and computing (N - offset) * step + low. For example,
     * 100000 gives 100000 * 0.005 = 500, and 620000 gives (620000 - 600000) * 0.015 + 3000 = 3300.
     */
    public float Calculate_freq(int iNumber) {

        double fFreqLow;   //FDL_lower
        int iOffsetNumber;  // Toff NRef
        double fStepSizeinMHz;

        if (iNumber<=599999){
            fFreqLow=0;iOffsetNumber=0;fStepSizeinMHz= 0.005;
        }else if (iNumber<=2016666){
            fFreqLow=3000;iOffsetNumber=600000;fStepSizeinMHz= 0.015;
        }else if (iNumber<=3279167){
            // At the start of this tier 2016667 gives 24250.08, and each further step adds 0.06,
            // so 2016677 gives 24250.68.
            fFreqLow=24250.08;iOffsetNumber=2016667;fStepSizeinMHz= 0.06;
        }else {
            // Numbers above the last tier give 0, which the caller prints as 0.0 rather than
            // reporting an error.
            return 0;
        }

        // The arithmetic is done in double and narrowed to float only at the end; a float keeps
        // about seven significant digits, which still leaves two decimals at 24250 MHz.
        return (float) ((iNumber - iOffsetNumber) * fStepSizeinMHz + fFreqLow);
    }

}
