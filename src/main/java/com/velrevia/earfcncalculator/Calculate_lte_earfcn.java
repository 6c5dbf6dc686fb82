/*
 * Converts a frequency in MHz typed by the user into LTE EARFCN values for every band table entry
 * whose downlink or uplink span contains it, and lists each match as a block of table rows.
 * onCreate binds the views, loads nine parallel resource arrays indexed by entry 0 to 87, and
 * installs a click handler that does the whole calculation. Each click empties the result table,
 * validates the input, scans every entry, and appends ten rows per match or, through SetErrorMsg,
 * a single message row. The options menu opens the table, about and help screens.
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

public class Calculate_lte_earfcn extends AppCompatActivity {

	private static final String TAG = "Calculate_EARFCN";

	EditText et_Number;
	Button bCal;
	TextView tvEarfcn_dl, tvdownlink, tvEarfcn_ul, tvuplink, tvBand_no, tvName,
	tvGeoLocation, tvCH_Range, tvFreq_Range;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculate_lte_earfcn);
		et_Number = (EditText) findViewById(R.id.et_Number);
		bCal = (Button) findViewById(R.id.Calculate);
		tvBand_no = (TextView) findViewById(R.id.band_no); 
		tvEarfcn_dl = (TextView) findViewById(R.id.earfcn_dl);
		tvdownlink = (TextView) findViewById(R.id.downlink);
		tvEarfcn_ul = (TextView) findViewById(R.id.earfcn_ul);
		tvuplink = (TextView) findViewById(R.id.uplink);
		tvName = (TextView) findViewById(R.id.Name);
		tvGeoLocation = (TextView) findViewById(R.id.GeoLocation);
		tvCH_Range = (TextView) findViewById(R.id.ch_range);
		tvFreq_Range = (TextView) findViewById(R.id.freq_range);

		// The nine arrays are read in parallel: index i in each describes the same table entry, so
		// all must hold at least 88 items in the same order for the loop to pair them.
		final TypedArray Arr_DlBandwidth = getResources().obtainTypedArray(R.array.DL_BandWidth);
		final TypedArray Arr_UlBandwidth = getResources().obtainTypedArray(R.array.UL_BandWidth);
		final TypedArray Arr_FDLLow = getResources().obtainTypedArray(R.array.FDLLow);
		final TypedArray Arr_NOffsDL = getResources().obtainTypedArray(R.array.NOffsDL);
		final TypedArray Arr_FULLow = getResources().obtainTypedArray(R.array.FULLow);
		final TypedArray Arr_NOffsUL = getResources().obtainTypedArray(R.array.NOffsUL);
		final TypedArray Arr_BandName = getResources().obtainTypedArray(R.array.BandName);
		final TypedArray Arr_GeoLocation = getResources().obtainTypedArray(R.array.GeoLocation);
		final TypedArray Arr_SpectrumType = getResources().obtainTypedArray(R.array.SpectrumType);

		final TableLayout TableLayout_1 = (TableLayout) findViewById(R.id.TableLayout_1);

		et_Number.setFilters(new DigitsKeyListener[]{new DecimalFilter()});

		bCal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * Close virtual Keyboard
				 */
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_Number.getWindowToken(), 0); 
				/*
				 * Convert dp to pixels
				 */
				int pad = (int) TypedValue.applyDimension(
		                TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
				/*
				 * Delete the rows left from the previous run
				 */
				TableLayout_1.removeAllViews();

				// An empty field or a lone dot is rejected before parsing because Float.valueOf
				// throws on both; the message row lands in the table that was just emptied.
				if(TextUtils.isEmpty(et_Number.getText().toString()) == true || (et_Number.getText().toString()).equals(".")){
					SetErrorMsg("\nEnter Frequency value.");
					Toast.makeText(getApplicationContext(), "Enter Frequency value", Toast.LENGTH_LONG).show();
					return;
				}

				float Freq_Number = Float.valueOf((et_Number.getText().toString()));
				// Zero parses without error, so it needs its own check before the scan.
				if(Freq_Number == 0){
					SetErrorMsg("\nEnter Frequency more than 0.");
					Toast.makeText(getApplicationContext(), "Enter Frequency more than 0", Toast.LENGTH_LONG).show();
					return;
				}

				float dl_Freq = 0, ul_Freq = 0;
				int nOffsDL = 0, nOffsUL = 0, dl_Band_width = 0, ul_Band_width = 0;
				// Declared outside the loop, so values from one matching band carry into the next;
				// for a non-FDD downlink match ulearfcn still holds an earlier value, but that
				// block shows NA instead.
				int dlearfcn =0, ulearfcn = 0;
				int match_count;
				String SpectrumType;

				// match_count drives both the dashed separator between blocks and the undefined
				// message at the end.
				match_count = 0;

				// Every entry is scanned rather than stopping at the first hit, so a frequency
				// inside overlapping bands is listed once per band.
				for(int i=0; i <= 87 ; i++)
				{
					dl_Band_width = Arr_DlBandwidth.getInteger(i, 0);
					ul_Band_width = Arr_UlBandwidth.getInteger(i, 0);
					nOffsDL = Arr_NOffsDL.getInteger(i, 0);
					dl_Freq = Arr_FDLLow.getFloat(i, 0);
					nOffsUL = Arr_NOffsUL.getInteger(i, 0);
					ul_Freq = Arr_FULLow.getFloat(i, 0);

					/* check if entered frequency is with in range */
					if((Freq_Number < dl_Freq || Freq_Number > (dl_Freq + dl_Band_width) - 0.01)
							&& (Freq_Number < ul_Freq || Freq_Number > (ul_Freq + ul_Band_width) - 0.01)) 
						continue;

					// Reaching here means the input lies in the downlink span [low, low + width -
					// 0.01] or the uplink one; with a low edge of 2110 and width 60 that is 2110
					// through 2169.99, leaving 2170 itself out.
					match_count++;

					SpectrumType = Arr_SpectrumType.getText(i).toString();

					// Downlink is tested first, so a frequency inside both spans is treated as
					// downlink. With illustrative low edge 2110, offset 0 and input 2140:
					// round((2140 - 2110) * 10 + 0) = 300; for FDD an uplink offset of 18000 gives
					// 300 + 18000 - 0 = 18300 and an uplink frequency of uplink low + 30.0.
					if((Freq_Number >= dl_Freq && Freq_Number <= (dl_Freq + dl_Band_width) - 0.01)) {
						dlearfcn = Math.round((Freq_Number - dl_Freq) * 10 + nOffsDL);
						// Storing the input itself makes the equality test in row j == 4 succeed,
						// which bolds the side the user typed.
						dl_Freq = Freq_Number;
						if(SpectrumType.equals("FDD")){
							ulearfcn = dlearfcn + nOffsUL - nOffsDL;
							ul_Freq = (float) (ul_Freq + (ulearfcn - nOffsUL) * 0.1);
						}
					}
					else if((Freq_Number >= ul_Freq && Freq_Number <= (ul_Freq + ul_Band_width) - 0.01)) {
						/* An uplink match below 125 MHz stops the search */
						if(Freq_Number < 125) { 
							// Undoing the count before break means the undefined message still
							// appears if this was the only match; break ends the whole scan, so
							// later entries are never checked while rows already added stay.
							match_count--;
							break;	
						}
						ulearfcn = Math.round((Freq_Number - ul_Freq) * 10 + nOffsUL);
						ul_Freq = Freq_Number;
						if(SpectrumType.equals("FDD")){
							dlearfcn = ulearfcn + nOffsDL - nOffsUL;
							// Only the uplink branch ran, so dl_Freq still holds the entry's
							// downlink low edge here.
							dl_Freq = (float) (dl_Freq + (dlearfcn - nOffsDL) * 0.1);
						}
						else{
							// A non-FDD entry has no paired downlink, so the block shows zero for
							// downlink EARFCN and frequency.
							dlearfcn = 0;
							dl_Freq = 0;
						}
					}

					// Each match adds ten two-cell rows, the label in c1 and the value in c2, with
					// j choosing which field a row shows.
					for(int j = 0; j<10; j++)
					{
						TableRow row = new TableRow(Calculate_lte_earfcn.this);
						TextView c1 = new TextView(Calculate_lte_earfcn.this);
						TextView c2 = new TextView(Calculate_lte_earfcn.this);
						// pad is one dp in pixels, so pad * 10 indents each cell by 10dp on any
						// screen density.
						c1.setPadding(pad*10, 0, 0, 0);
						c2.setPadding(pad*10, 0, 0, 0);
						c1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_18));
						c2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_18));
						
						if(j==0){
							/* Separate the results when more than one band matches */
							if(match_count>1){ 
								// The first block gets a blank spacer row instead, because
								// match_count is still 1 when its rows are drawn.
								c1.setText("----------"); c2.setText("----------");
							}

						}else if(j==1){
							c1.setText("Band"); c2.setText(Integer.toString(i));
							// Entries 86 and 87 are labeled 252 and 255; every other entry shows
							// its index as the band number.
							if(i == 86){c2.setText("252");}
							if(i == 87){c2.setText("255");}
						}else if(j==2){
							c1.setText("Name"); c2.setText(Arr_BandName.getString(i));
						}else if(j==3){
							c1.setText("DL Earfcn"); c2.setText(Integer.toString(dlearfcn));
						}else if(j==4){
							c1.setText("DL Freq (MHz)");  c2.setText(Float.toString(dl_Freq));
							if(dl_Freq == Freq_Number){ c2.setTypeface(null, Typeface.BOLD);}
						}else if(j==5){
							c1.setText("UL Earfcn"); 
							if(SpectrumType.equals("FDD")){c2.setText(Integer.toString(ulearfcn));} else c2.setText(" NA");
						}else if(j==6){
							c1.setText("UL Freq (MHz)");  
							if(SpectrumType.equals("FDD")){c2.setText(Float.toString(ul_Freq));
							if(ul_Freq == Freq_Number ){c2.setTypeface(null, Typeface.BOLD);}} else c2.setText(" NA");
						}else if(j==7){
							// The last channel is offset + width * 10 - 1 since each MHz holds ten
							// 0.1 MHz channels; offset 0 and width 60 give 0 - 599.
							c1.setText("Earfcn Range"); c2.setText("DL: "+Integer.toString(nOffsDL)+" - "+Integer.toString(nOffsDL + dl_Band_width*10 - 1));
							if(SpectrumType.equals("FDD")){
								c2.setText(c2.getText()+"\nUL: "+Integer.toString(nOffsUL)+" - "+Integer.toString(nOffsUL + ul_Band_width*10 - 1));
							}
						}	
						else if(j==8){
							// Reloads dl_Freq and ul_Freq from the arrays because the branches
							// above overwrote them with computed frequencies; rows j == 4 and j ==
							// 6 are already added, so they keep the computed values.
							c1.setText("Freq Range (MHz)"); c2.setText("DL: "+Float.toString(dl_Freq = Arr_FDLLow.getFloat(i, 0))+" - "+Float.toString(dl_Freq + dl_Band_width));
							if(SpectrumType.equals("FDD")){
								c2.setText(c2.getText()+"\nUL: "+Float.toString(ul_Freq = Arr_FULLow.getFloat(i, 0))+" - "+Float.toString(ul_Freq + ul_Band_width));	
							}
						}	
						else if(j==9){
							c1.setText("Geo Location"); c2.setText(Arr_GeoLocation.getString(i));
						}
						row.addView(c1); row.addView(c2);
						TableLayout_1.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
						// Letting the value column shrink makes long values such as the two-line
						// ranges wrap instead of running off screen.
						TableLayout_1.setColumnShrinkable(1, true);
					}
				}
				// Reached with zero only when no entry matched or the one match was the sub-125
				// MHz uplink case.
				if(match_count == 0){
					SetErrorMsg("\nFrequency " + Float.toString(Freq_Number) +" Undefined");
					Toast.makeText(getApplicationContext(), "Frequency "+Float.toString(Freq_Number) +" Undefined", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.calculate_lte_earfcn, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Each item starts its screen and returns true to mark the selection handled; anything
		// else goes to the superclass.
		case R.id.action_earfcn_table:
			startActivity(new Intent(this,Earfcn_table.class));
			return true;
		case R.id.action_about:
			startActivity(new Intent(this,About.class));
			return true;
		case R.id.action_help:
			startActivity(new Intent(this,Help.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Appends one single-cell row holding text to the results table with the same 10dp indent and
	 * text size as result rows; it does not clear the table, so callers empty it first to have the
	 * message stand alone.
	 */
	public void SetErrorMsg(CharSequence text){
		/*
		 * TableLayout is the main layout for calculation results
		 */
		TableLayout TableLayout_1 = (TableLayout) findViewById(R.id.TableLayout_1);
		/*
		 *  Convert dp to pixels
		 */
		int pad = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
		TableRow row = new TableRow(this);
		TextView c1 = new TextView(this);
		c1.setPadding(pad*10, 0, 0, 0);
		c1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_18));
		c1.setText(text);
		row.addView(c1);
		TableLayout_1.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
	}
}
