/*
 * Shows a reference table of NR bands by building its rows in code from thirteen parallel resource
 * arrays, all indexed by the same position. onCreate inflates the layout, finds the TableLayout
 * and then calls Fill_NrTable. Fill_NrTable reads entry i from every array to make one row,
 * turning each low frequency plus its bandwidth into a range and dashing out the columns a band's
 * mode does not use. Index 0 supplies the bold header row, and entries whose mode is "Blank" are
 * skipped. The options menu opens the About screen.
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Nrarfcn_table extends AppCompatActivity {

    private static final String TAG = "NRarfcn Table";

    TableLayout tl_nrarfcn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nrarfcn_table);

        // The lookup must come before Fill_NrTable, which appends every row it builds to
        // tl_nrarfcn.
        tl_nrarfcn = (TableLayout)findViewById(R.id.TableLayout_Nr);
        Fill_NrTable();
    }

    /**
     * Reads position i of all thirteen arrays in one pass, so the arrays must stay aligned: a
     * band's name, mode, frequencies and ARFCNs all sit at the same index.
     */
    void Fill_NrTable(){
        //Initialize desired table row parameters
        final int txtSpacing = 10;
        // This is the highest index read, not a count: the loop runs from 0 through 42, so each
        // array needs at least 43 entries.
        final int tableLength = 42;

        TableRow row;
        TextView col1;
        TextView col2;
        TextView col3;
        TextView col4;
        TextView col5;
        TextView col6;
        TextView col7;
        TextView col8;
        TextView col9;
        TextView col10;
        TextView col11;

        // Counts only the rows actually added, so skipped Blank entries do not break the
        // grey/plain alternation.
        int counter = 0;

        // Initialize NR constants TypedArray
        TypedArray nr_band = getResources().obtainTypedArray(R.array.NR_Band);
        TypedArray band_name = getResources().obtainTypedArray(R.array.NR_Band_Name);
        TypedArray mode = getResources().obtainTypedArray(R.array.NR_Mode);
        TypedArray freq_dl_low = getResources().obtainTypedArray(R.array.NR_DLFreq_Low);
        TypedArray freq_ul_low = getResources().obtainTypedArray(R.array.NR_ULFreq_Low);
        TypedArray d_arfcn_low = getResources().obtainTypedArray(R.array.NR_DLArfcn_Low);
        TypedArray u_arfcn_low = getResources().obtainTypedArray(R.array.NR_ULArfcn_Low);
        TypedArray d_arfcn_high = getResources().obtainTypedArray(R.array.NR_DLArfcn_High);
        TypedArray u_arfcn_high = getResources().obtainTypedArray(R.array.NR_ULArfcn_High);
        TypedArray bandwidth_dl = getResources().obtainTypedArray(R.array.NR_DL_Bandwidth);
        TypedArray bandwidth_ul = getResources().obtainTypedArray(R.array.NR_UL_Bandwidth);
        TypedArray d_fraster = getResources().obtainTypedArray(R.array.NR_FRaster);
        TypedArray n_ref_step = getResources().obtainTypedArray(R.array.NR_NRef_Step);

        // 1 dp in pixels
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,getResources().getDisplayMetrics());

        for (int i = 0; i <= tableLength; i++) {
            // Entries whose mode text is "Blank" produce no row at all, and none of the other
            // arrays is read for them.
            if(!mode.getText(i).toString().equals("Blank")) {
                // add new row
                row = new TableRow(this);

                // The first shown row, normally the header, has counter 0 and is grey; the next is
                // left plain, and so on.
                if (counter % 2 == 0) {
                    row.setBackgroundColor(Color.LTGRAY);
                }
                counter++;

                col1 = new TextView(this);
                col2 = new TextView(this);
                col3 = new TextView(this);
                col4 = new TextView(this);
                col5 = new TextView(this);
                col6 = new TextView(this);
                col7 = new TextView(this);
                col8 = new TextView(this);
                col9 = new TextView(this);
                col10 = new TextView(this);
                col11 = new TextView(this);

                // Position 0 holds no band data; its cells get fixed bold titles, and the eleventh
                // column stays empty.
                if (i == 0) {
                    col1.setText("Band");
                    col2.setText("Band Name");
                    col3.setText("Mode");
                    col4.setText("\u0394FRaster");
                    col5.setText("NRef(Step)");
                    col6.setText("DL Freq");
                    col7.setText("DL Arfcn");
                    col8.setText("UL Freq");
                    col9.setText("UL Arfcn");
                    col10.setText("DL/UL BW");

                    col1.setTypeface(null, Typeface.BOLD);
                    col2.setTypeface(null, Typeface.BOLD);
                    col3.setTypeface(null, Typeface.BOLD);
                    col4.setTypeface(null, Typeface.BOLD);
                    col5.setTypeface(null, Typeface.BOLD);
                    col6.setTypeface(null, Typeface.BOLD);
                    col7.setTypeface(null, Typeface.BOLD);
                    col8.setTypeface(null, Typeface.BOLD);
                    col9.setTypeface(null, Typeface.BOLD);
                    col10.setTypeface(null, Typeface.BOLD);
                } else {
                    col1.setText(nr_band.getText(i));
                    col2.setText(band_name.getText(i));
                    col3.setText(mode.getText(i));
                    col4.setText(d_fraster.getText(i));
                    col5.setText(n_ref_step.getText(i));
                    // The upper bound is computed, not stored: the low frequency plus the DL
                    // bandwidth as integers, with 0 used for an undefined entry. For a low of 3300
                    // and a bandwidth of 500 the cell reads "3300 - 3800". The low end is shown as
                    // the resource's own text.
                    col6.setText(freq_dl_low.getText(i) + " - " + (freq_dl_low.getInteger(i, 0) + bandwidth_dl.getInteger(i, 0)));
                    col7.setText(d_arfcn_low.getText(i) + " - " + d_arfcn_high.getText(i));
                    col8.setText(freq_ul_low.getText(i) + " - " + (freq_ul_low.getInteger(i, 0) + bandwidth_ul.getInteger(i, 0)));
                    col9.setText(u_arfcn_low.getText(i) + " - " + u_arfcn_high.getText(i));
                    // This defaults to the DL bandwidth alone and is replaced below when the UL
                    // bandwidth differs.
                    col10.setText(bandwidth_dl.getText(i));

                    // A supplementary uplink band has no downlink, so the DL frequency and ARFCN
                    // cells are overwritten with a dash.
                    if (mode.getText(i).toString().equals("SUL")) {
                        col6.setText(" - ");
                        col7.setText(" - ");
                    }
                    // TDD and SDL entries show only the DL side; their UL cells are dashed.
                    if (mode.getText(i).toString().equals("TDD") || mode.getText(i).toString().equals("SDL")) {
                        col8.setText(" - ");
                        col9.setText(" - ");
                    }
                    // A single number is shown when the DL and UL bandwidths match; otherwise both
                    // are shown, e.g. 100 and 50 give "100/50".
                    if (bandwidth_dl.getInteger(i, 0) != bandwidth_ul.getInteger(i, 0)) {
                        col10.setText(bandwidth_dl.getText(i) + "/" + bandwidth_ul.getText(i));
                    }
                    // This trailing cell of two spaces, padded like the others, adds a little
                    // space after the last real column.
                    col11.setText("  ");
                }

                // align the text
                col1.setPadding(px * txtSpacing, 0, 0, 0);
                // Each cell gets 10 dp of left padding, converted through px so the spacing is
                // the same on every screen density.
                col2.setPadding(px * txtSpacing, 0, 0, 0);
                col3.setPadding(px * txtSpacing, 0, 0, 0);
                col4.setPadding(px * txtSpacing, 0, 0, 0);
                col5.setPadding(px * txtSpacing, 0, 0, 0);
                col6.setPadding(px * txtSpacing, 0, 0, 0);
                col7.setPadding(px * txtSpacing, 0, 0, 0);
                col8.setPadding(px * txtSpacing, 0, 0, 0);
                col9.setPadding(px * txtSpacing, 0, 0, 0);
                col10.setPadding(px * txtSpacing, 0, 0, 0);
                col11.setPadding(px * txtSpacing, 0, 0, 0);

                // Cells are added in the same order as the header titles, so each column's title
                // and its data line up.
                row.addView(col1);
                row.addView(col2);
                row.addView(col3);
                row.addView(col4);
                row.addView(col5);
                row.addView(col6);
                row.addView(col7);
                row.addView(col8);
                row.addView(col9);
                row.addView(col10);
                row.addView(col11);
                // Each row spans the table's width and is as tall as its text.
                tl_nrarfcn.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }
        }
        // Every TypedArray is released once the loop is done. None may be read after recycle, so
        // any new reads must go above this point.
        nr_band.recycle();
        band_name.recycle();
        mode.recycle();
        freq_dl_low.recycle();
        freq_ul_low.recycle();
        d_arfcn_low.recycle();
        u_arfcn_low.recycle();
        d_arfcn_high.recycle();
        u_arfcn_high.recycle();
        bandwidth_dl.recycle();
        bandwidth_ul.recycle();
        d_fraster.recycle();
        n_ref_step.recycle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.nrarfcn_table, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_about) {
            // The About item opens the About activity and returns true to mark the click handled.
            startActivity(new Intent(this,About.class));
            return true;
        }

        // Any other item, including Home/Up, is left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
