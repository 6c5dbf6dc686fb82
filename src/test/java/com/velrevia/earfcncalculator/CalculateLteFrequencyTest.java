/*
 * Drives the LTE EARFCN-to-frequency screen: calculate types an EARFCN into EditText_NDL and
 * clicks Calculate, and field reads one result TextView by id. Results land in fixed fields rather
 * than table rows, and an empty or undefined value resets the band field to " - ".
 */
package com.velrevia.earfcncalculator;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculateLteFrequencyTest {

    private Calculate_lte_frequency activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Calculate_lte_frequency.class);
    }

    private void calculate(String earfcn) {
        ((EditText) activity.findViewById(R.id.EditText_NDL)).setText(earfcn);
        activity.findViewById(R.id.Calculate).performClick();
    }

    private String field(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void downlinkEarfcnShowsBandAndBothFrequencies() {
        calculate("6300");
        assertEquals("20", field(R.id.band_no));
        assertEquals("800 DD", field(R.id.Name));
        assertEquals("6300", field(R.id.earfcn_dl));
        // Band 20's DL starts at EARFCN 6150 at 791 MHz, so 6300 gives 791 + 150 × 0.1 = 806.0;
        // its uplink is 24150 + 150 = 24300 at 832 + 15 = 847.0.
        assertEquals("806.0", field(R.id.downlink));
        assertEquals("24300", field(R.id.earfcn_ul));
        assertEquals("847.0", field(R.id.uplink));
        assertEquals("DL: 6150 - 6449\nUL: 24150 - 24449", field(R.id.ch_range));
        assertEquals("DL: 791.0 - 821.0\nUL: 832.0 - 862.0", field(R.id.freq_range));
        assertEquals("EMEA", field(R.id.GeoLocation));
    }

    @Test
    public void uplinkEarfcnGivesItsPairedDownlink() {
        // An uplink EARFCN is accepted too and resolves to band 1 with its DL pair 300.
        calculate("18300");
        assertEquals("1", field(R.id.band_no));
        assertEquals("300", field(R.id.earfcn_dl));
        assertEquals("2140.0", field(R.id.downlink));
        assertEquals("18300", field(R.id.earfcn_ul));
        assertEquals("1950.0", field(R.id.uplink));
    }

    @Test
    public void nonFddBandShowsNaForUplink() {
        calculate("38000");
        assertEquals("38", field(R.id.band_no));
        assertEquals("2595.0", field(R.id.downlink));
        assertEquals(" NA", field(R.id.earfcn_ul));
        assertEquals(" NA", field(R.id.uplink));
        assertEquals("DL: 37750 - 38249", field(R.id.ch_range));
        // 262143 is the top of band 255, which has no uplink.
        calculate("262143");
        assertEquals("255", field(R.id.band_no));
        assertEquals(" NA", field(R.id.uplink));
    }

    @Test
    public void emptyAndUndefinedEarfcnGiveTheirMessage() {
        // 6300 first fills the band field, so the " - " check after the empty input shows it is
        // cleared and not merely left blank.
        calculate("6300");
        calculate("");
        assertEquals("Enter EARFCN value", ShadowToast.getTextOfLatestToast());
        assertEquals(" - ", field(R.id.band_no));
        calculate("5000");
        // An EARFCN in no band puts its message in the DL EARFCN field.
        assertEquals("5000 Undefined", field(R.id.earfcn_dl));
        assertEquals(" - ", field(R.id.band_no));
        // 99999999999 is beyond the int range and gets the same toast as empty input.
        calculate("99999999999");
        assertEquals("Enter EARFCN value", ShadowToast.getTextOfLatestToast());
    }
}
