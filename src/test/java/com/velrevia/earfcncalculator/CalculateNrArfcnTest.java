/*
 * Drives the NR frequency-to-ARFCN screen through Rows.calculate and also calls Calculate_Arfcn
 * directly. Each matching band fills twelve rows: 1 band, 3 mode, 4 and 5 DL and UL frequency, 6
 * and 7 DL and UL ARFCN, 8 raster, 9 and 10 the ARFCN and frequency ranges. The next block opens
 * with a dashed separator.
 */
package com.velrevia.earfcncalculator;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.widget.TableLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateNrArfcnTest {

    private Calculate_nr_arfcn activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Calculate_nr_arfcn.class);
    }

    @Test
    public void tddFrequencyListsEachBandWithItsArfcn() {
        TableLayout table = Rows.calculate(activity, "3500");
        assertEquals(24, table.getChildCount());
        assertEquals("n77", Rows.cell(table, 1, 1));
        assertEquals("n78", Rows.cell(table, 13, 1));
        assertEquals("----------", Rows.cell(table, 12, 0));
        for (int block : new int[] {0, 12}) {
            assertEquals("TDD", Rows.cell(table, block + 3, 1));
            assertEquals("3500.0", Rows.cell(table, block + 4, 1));
            assertEquals(Typeface.BOLD, Rows.view(table, block + 4, 1).getTypeface().getStyle());
            assertEquals(" NA", Rows.cell(table, block + 5, 1));
            // From 3000 MHz the raster is 15 kHz from ARFCN 600000, so 600000 + 500 / 0.015 =
            // 633333.33 shows as 633333.0. A TDD band's UL ARFCN shows 0.0 while its UL frequency
            // shows " NA".
            assertEquals("633333.0", Rows.cell(table, block + 6, 1));
            assertEquals("0.0", Rows.cell(table, block + 7, 1));
            assertEquals("15/30", Rows.cell(table, block + 8, 1));
        }
        assertEquals("DL: 620000 - 680000", Rows.cell(table, 9, 1));
        assertEquals("DL: 3300.0 - 4200.0", Rows.cell(table, 10, 1));
    }

    @Test
    public void uplinkFrequencyGivesItsPairedDownlink() {
        TableLayout table = Rows.calculate(activity, "1950");
        String[] bands = {"n1", "n2", "n25", "n65", "n84"};
        assertEquals(bands.length * 12, table.getChildCount());
        for (int k = 0; k < bands.length; k++) {
            assertEquals(bands[k], Rows.cell(table, k * 12 + 1, 1));
        }
        assertEquals("2140.0", Rows.cell(table, 4, 1));
        assertEquals("1950.0", Rows.cell(table, 5, 1));
        assertEquals(Typeface.BOLD, Rows.view(table, 5, 1).getTypeface().getStyle());
        // Below 3000 MHz the step is 5 kHz, so 2140 / 0.005 = 428000 and 1950 / 0.005 = 390000.
        assertEquals("428000.0", Rows.cell(table, 6, 1));
        assertEquals("390000.0", Rows.cell(table, 7, 1));
        assertEquals("DL: 422000 - 434000\nUL: 384000 - 396000", Rows.cell(table, 9, 1));
        // n84 is a supplementary uplink band: no downlink.
        assertEquals(" NA", Rows.cell(table, 52, 1));
        assertEquals("1950.0", Rows.cell(table, 53, 1));
        // With no downlink the DL ARFCN shows 0.0 and the range has only an UL line.
        assertEquals("0.0", Rows.cell(table, 54, 1));
        assertEquals("390000.0", Rows.cell(table, 55, 1));
        assertEquals("UL: 384000 - 396000", Rows.cell(table, 57, 1));
    }

    @Test
    public void invalidInputsGiveTheirMessage() {
        Rows.assertMessages(activity, new String[][] {
                {"", "\nEnter Frequency value.", "Enter Frequency value"},
                {".", "\nEnter Frequency value.", "Enter Frequency value"},
                {"0", "\nEnter Frequency more than 0.", "Enter Frequency more than 0"},
                {"5100", "\nFrequency 5100.0 Undefined", "Frequency 5100.0 Undefined"},
        });
    }

    @Test
    public void arfcnFollowsTheGlobalRasterInThreeRanges() {
        // 1800 / 0.005 = 360000, and 3000 MHz starts the second range at 600000.
        assertEquals(360000, activity.Calculate_Arfcn(1800f));
        assertEquals(600000, activity.Calculate_Arfcn(3000f));
        assertEquals(620000, activity.Calculate_Arfcn(3300f));
        // 600000 + 21250 / 0.015 = 2016666.67 comes out as 2016667, so the result is rounded, not
        // truncated.
        assertEquals(2016667, activity.Calculate_Arfcn(24250f));
        // From 24250.08 MHz and ARFCN 2016667 the step is 60 kHz: 2016667 + 2249.92 / 0.06 =
        // 2054165.67 rounds to 2054166, and 100000 MHz gives 3279166 the same way.
        assertEquals(2054166, activity.Calculate_Arfcn(26500f));
        assertEquals(3279166, activity.Calculate_Arfcn(100000f));
        // A frequency past 100000 MHz returns 0.
        assertEquals(0, activity.Calculate_Arfcn(100000.5f));
    }
}
