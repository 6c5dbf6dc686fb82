/*
 * Shows a fixed reference table of LTE bands with their EARFCN and frequency ranges, built once
 * when the screen is created. Fill_EutranTable reads parallel resource arrays, where index i is
 * one band row and row 0 serves as the header, and skips indexes whose spectrum type is "Blank".
 * It adds one six-column row per remaining index with zebra striping, deriving each range end from
 * a low value and the bandwidth entry, and recycles the arrays afterwards. The menu only opens the
 * About screen.
 */
package com.velrevia.earfcncalculator;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Earfcn_table extends AppCompatActivity {

    private static final String TAG="Earfcn Table";
    TableLayout tl_eutran;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earfcn_table);

        tl_eutran=(TableLayout)findViewById(R.id.TableLayout_Eutran);

        Fill_EutranTable();
    }

    void Fill_EutranTable(){

        final TypedArray DL_BandWidth=getResources().obtainTypedArray(R.array.DL_BandWidth);
        final TypedArray UL_BandWidth=getResources().obtainTypedArray(R.array.UL_BandWidth);
        final TypedArray FDLLow=getResources().obtainTypedArray(R.array.FDLLow);
        final TypedArray NOffsDL=getResources().obtainTypedArray(R.array.NOffsDL);
        final TypedArray FULLow=getResources().obtainTypedArray(R.array.FULLow);
        final TypedArray NOffsUL=getResources().obtainTypedArray(R.array.NOffsUL);
        final TypedArray SpectrumType=getResources().obtainTypedArray(R.array.SpectrumType);

        final int px=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());

        TableRow row;
        TextView t1,t2,t3,t4,t5,t6;
        int iRowCounter=0;

        // Reads indexes 0 to 87, so each array needs at least 88 entries in the same band order;
        // apart from the last two, the index is printed as the band number.
        for (int i=0;i<=87;i++){

            if (!SpectrumType.getText(i).toString().equals("Blank")) {
                row = new TableRow(this);

                //To create zebra striping in Table
                if (iRowCounter%2==0){
                    row.setBackgroundColor(Color.LTGRAY);
                }
                iRowCounter++;

                t1 = new TextView(this);
                t2 = new TextView(this);
                t3 = new TextView(this);
                t4 = new TextView(this);
                t5 = new TextView(this);
                t6 = new TextView(this);

                if (i == 0){
                    t1.setText("Band");
                    t1.setTypeface(null, Typeface.BOLD);
                    t2.setText("DL Earfcn");
                    t2.setTypeface(null, Typeface.BOLD);
                    t3.setText("DL Freq");
                    t3.setTypeface(null, Typeface.BOLD);
                    t4.setText("UL Earfcn");
                    t4.setTypeface(null, Typeface.BOLD);
                    t5.setText("UL Freq");
                    t5.setTypeface(null, Typeface.BOLD);
                }else {
                    t1.setText(Integer.toString(i));

                    // Indexes 86 and 87 are labeled 252 and 255 instead of their index.
                    if (i==86){
                        t1.setText("252");}
                    if (i==87){
                        t1.setText("255");}

                    // The EARFCN range ends at offset + 10 * bandwidth - 1, so offset 0 with
                    // bandwidth 60 gives "0 - 599".
                    t2.setText(NOffsDL.getText(i) + " - " + Integer.toString(NOffsDL.getInteger(i, 0) + (10 * DL_BandWidth.getInteger(i, 0)) - 1));

                    //To check whether it is integer value or decimal value
                    if (FDLLow.getFloat(i,0)-(int)FDLLow.getFloat(i,0)==0) {
                        t3.setText(FDLLow.getText(i) + " - " + Integer.toString((int) (FDLLow.getFloat(i, 0) + (DL_BandWidth.getInteger(i, 0)))));
                    }else {
                        t3.setText(FDLLow.getText(i) + " - " + Float.toString((FDLLow.getFloat(i, 0) + (DL_BandWidth.getInteger(i, 0)))));
                    }

                    // Only FDD rows get uplink ranges; "DL Only" and "TDD" rows show a dash and
                    // the type name in the uplink columns, and any other type leaves those cells
                    // empty.
                    if (SpectrumType.getText(i).toString().equals("FDD")) {
                        t4.setText(NOffsUL.getText(i)+" - "+Integer.toString(NOffsUL.getInteger(i,0)+
                                (UL_BandWidth.getInteger(i,0)*10)-1));
                        //To check whether it is integer value or decimal value
                        if (FULLow.getFloat(i,0)-(int)FULLow.getFloat(i,0)==0) {
                            t5.setText(FULLow.getText(i) + " - " + Integer.toString((int) (FULLow.getFloat(i, 0) + (UL_BandWidth.getInteger(i, 0)))));
                        }else{
                            t5.setText(FULLow.getText(i) + " - " + Float.toString((FULLow.getFloat(i, 0) + (UL_BandWidth.getInteger(i, 0)))));
                        }

                    }else if (SpectrumType.getText(i).toString().equals("DL Only")){
                        t4.setText(" - ");
                        t5.setText("DL Only");
                    }else if (SpectrumType.getText(i).toString().equals("TDD")){
                        t4.setText(" - ");
                        t5.setText("TDD");                    }
                    // The sixth cell of data rows stays blank text, but the padding below still
                    // gives it width at the row's end.
                    t6.setText("  ");
                }

                t1.setPadding(10 * px,0,0,0);
                t2.setPadding(10 * px,0,0,0);
                t3.setPadding(10 * px,0,0,0);
                t4.setPadding(10 * px,0,0,0);
                t5.setPadding(10 * px,0,0,0);
                t6.setPadding(10 * px,0,0,0);

                row.addView(t1);
                row.addView(t2);
                row.addView(t3);
                row.addView(t4);
                row.addView(t5);
                row.addView(t6);

                // Rows fill the table's width and wrap their height to the text.
                tl_eutran.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The arrays are recycled only after the loop, because each row reads from them.
        DL_BandWidth.recycle();
        UL_BandWidth.recycle();
        FDLLow.recycle();
        NOffsDL.recycle();
        FULLow.recycle();
        NOffsUL.recycle();
        SpectrumType.recycle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.earfcn_table, menu);
        return true;
    }

    /**
     * Only the About item is handled here; any other item goes to the base class.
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
        }

        return super.onOptionsItemSelected(item);
    }
}
