/*
 * Converts an EARFCN typed by the user into downlink and uplink frequencies, showing the first
 * band table entry whose channel range contains it. onCreate binds fixed result TextViews and
 * loads nine parallel resource arrays indexed 0 to 87. On each click the handler resets every
 * field to " - ", parses the input as an integer, scans the entries and fills the fields from the
 * first match before breaking out. The options menu opens the table, about and help screens.
 */
package com.velrevia.earfcncalculator;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class Calculate_lte_frequency extends AppCompatActivity {

	private static final String TAG = "Calculate_Freq";
	EditText et_NDL;
	Button bCal;
	TextView tvEarfcn_dl, tvdownlink, tvEarfcn_ul, tvuplink, tvBand_no, tvName,
	tvGeoLocation, tvCH_Range, tvFreq_Range;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculate_lte_frequency);
		et_NDL = (EditText) findViewById(R.id.EditText_NDL);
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

		// Index i in each array describes the same table entry, so all must keep the same order
		// and hold at least 88 items.
		final TypedArray Arr_DlBandwidth = getResources().obtainTypedArray(R.array.DL_BandWidth);
		final TypedArray Arr_UlBandwidth = getResources().obtainTypedArray(R.array.UL_BandWidth);
		final TypedArray Arr_FDLLow = getResources().obtainTypedArray(R.array.FDLLow);
		final TypedArray Arr_NOffsDL = getResources().obtainTypedArray(R.array.NOffsDL);
		final TypedArray Arr_FULLow = getResources().obtainTypedArray(R.array.FULLow);
		final TypedArray Arr_NOffsUL = getResources().obtainTypedArray(R.array.NOffsUL);
		final TypedArray Arr_BandName = getResources().obtainTypedArray(R.array.BandName);
		final TypedArray Arr_GeoLocation = getResources().obtainTypedArray(R.array.GeoLocation);
		final TypedArray Arr_SpectrumType = getResources().obtainTypedArray(R.array.SpectrumType);

		bCal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 * Close virtual Keyboard
				 */
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_NDL.getWindowToken(), 0);
				/*
				 * Reset all the result fields
				 */
				tvBand_no.setText(" - ");
				tvName.setText(" - ");
				tvEarfcn_dl.setText(" - ");
				tvdownlink.setText(" - ");
				tvEarfcn_ul.setText(" - ");
				tvuplink.setText(" - ");
				tvGeoLocation.setText(" - ");
				tvCH_Range.setText(" - ");
				tvFreq_Range.setText(" - ");

				// An empty field is rejected because Integer.parseInt throws on an empty string.
				if(TextUtils.isEmpty(et_NDL.getText().toString()))
				{
					Toast.makeText(getApplicationContext(), "Enter EARFCN value", Toast.LENGTH_LONG).show();
					return;
				}

				// A digit string longer than int can hold is no EARFCN either.
				int NDL;
				try {
					NDL = Integer.parseInt(et_NDL.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "Enter EARFCN value", Toast.LENGTH_LONG).show();
					return;
				}

				float dl_freq;
				int dl_Band_width = 0, ul_Band_width = 0;
				int nOffsDL = 0, nOffsUL = 0;
				float FDLLow =0 , FULLow = 0, Freq = 0;
				String SpectrumType;
				int dlearfcn;
				int ulearfcn;

				// The scan breaks on the first hit, so when ranges overlap the lowest index wins.
				for(int i=0; i <= 87 ; i++)
				{
					dl_Band_width = Arr_DlBandwidth.getInteger(i, 0);
					ul_Band_width = Arr_UlBandwidth.getInteger(i, 0);
					nOffsDL = Arr_NOffsDL.getInteger(i, 0);
					nOffsUL = Arr_NOffsUL.getInteger(i, 0);
					FDLLow = Arr_FDLLow.getFloat(i, 0);
					FULLow = Arr_FULLow.getFloat(i, 0);
					// Reset per entry so values from a non-matching entry never leak into the
					// shown result.
					dl_freq = 0;
					dlearfcn = 0;
					ulearfcn = 0;
					Freq = 0;

					/*
					 * check if entered EARFCN in a range
					 */
					if ((NDL >= nOffsDL && NDL < (dl_Band_width*10 + nOffsDL)) ||
							(NDL >= nOffsUL && NDL < (ul_Band_width*10 + nOffsUL)))
					{
						/* If EARFCN is in DL range */
						if(NDL >= nOffsDL && NDL < (nOffsDL + dl_Band_width*10)){
							// Channel ranges are half-open, [offset, offset + width * 10); with
							// illustrative offset 0, low edge 2110 and NDL 300 this gives 2110 +
							// 30.0 = 2140.0. Downlink is tested first, so a number in both ranges
							// is read as downlink.
							dl_freq = (float) (FDLLow + (NDL - nOffsDL) * 0.1);
							dlearfcn = NDL;
						}
						/* If EARFCN is in UL range */			
						else if(NDL >= nOffsUL && NDL < (ul_Band_width*10 + nOffsUL))
						{
							// Freq holds the uplink frequency throughout, whether computed here or
							// derived below.
							Freq = (float) (FULLow + (NDL - nOffsUL) * 0.1);
							ulearfcn = NDL;
						}

						SpectrumType = Arr_SpectrumType.getText(i).toString();
						if(SpectrumType.equals("FDD")){
							/* If EARFCN is downlink */
							if(dlearfcn == NDL) 
							{
								// Which side matched is told by which of dlearfcn and ulearfcn
								// equals NDL, the other still being 0 from the reset. The paired
								// EARFCN keeps the same distance from its own offset: with offsets
								// 0 and 18000, downlink 300 maps to uplink 18300 and uplink low +
								// 30.0.
								ulearfcn = (dlearfcn + nOffsUL) - nOffsDL;
								Freq = (float) (FULLow + (ulearfcn - nOffsUL) * 0.1);
							}
							/* If EARFCN is uplink */
							else if(ulearfcn == NDL) 
							{
								dlearfcn = (ulearfcn + nOffsDL) - nOffsUL;
								dl_freq = (float) (FDLLow + (dlearfcn - nOffsDL) * 0.1);
							}
						}
						tvBand_no.setText(Integer.toString(i));
						// Entries 86 and 87 are labeled 252 and 255; all others show their index
						// as the band number.
						if(i == 86){tvBand_no.setText("252");}
						if(i == 87){tvBand_no.setText("255");}
						tvName.setText(Arr_BandName.getString(i));
						tvGeoLocation.setText(Arr_GeoLocation.getString(i));
						tvEarfcn_dl.setText(Integer.toString(dlearfcn));
						tvdownlink.setText(Float.toString(dl_freq));
						// The last channel is offset + width * 10 - 1 and the frequency range ends
						// at low + width; offset 0, width 60 gives 0 - 599.
						tvCH_Range.setText("DL: "+Integer.toString(nOffsDL)+" - "+Integer.toString(nOffsDL + dl_Band_width*10 - 1));
						tvFreq_Range.setText("DL: "+Float.toString(FDLLow)+" - "+Float.toString(FDLLow + dl_Band_width));

						/* If uplink exists (i.e FDD) */
						if(Arr_SpectrumType.getText(i).toString().equals("FDD")){
							tvEarfcn_ul.setText(Integer.toString(ulearfcn));
							tvuplink.setText(Float.toString(Freq));
							tvCH_Range.setText(tvCH_Range.getText()+"\nUL: "+Integer.toString(nOffsUL)+" - "+Integer.toString(nOffsUL + ul_Band_width*10 - 1));
							tvFreq_Range.setText(tvFreq_Range.getText()+"\nUL: "+Float.toString(FULLow)+" - "+Float.toString(FULLow + ul_Band_width));
						}
						else{
							tvEarfcn_ul.setText(" NA");
							tvuplink.setText(" NA");
						}						

						// Stopping here leaves the fields showing the first matching entry only.
						break;
					}
					else
					{
						// Written for every entry that does not match; a later match overwrites
						// this field, so the message remains only when no entry matches.
						tvEarfcn_dl.setText(Integer.toString(NDL)+" Undefined");
					}
				}					
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.calculate_lte_frequency, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Each item starts its screen and returns true to mark the selection handled; other items
		// go to the superclass.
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
}
