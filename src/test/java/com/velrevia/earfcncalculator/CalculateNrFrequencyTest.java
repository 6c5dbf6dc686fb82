/*
 * Drives the NR ARFCN-to-frequency screen, which uses the same twelve-row blocks as the
 * frequency-to-ARFCN screen and bolds the ARFCN row that was typed. Calculate_freq is also called
 * directly for the raster ranges. ARFCN cells here are whole numbers, without the ".0" of the
 * reverse screen.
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
public class CalculateNrFrequencyTest {

    private Calculate_nr_frequency activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Calculate_nr_frequency.class);
    }

    @Test
    public void arfcnListsEachBandWithItsFrequency() {
        TableLayout table = Rows.calculate(activity, "632628");
        assertEquals(24, table.getChildCount());
        assertEquals("n77", Rows.cell(table, 1, 1));
        assertEquals("n78", Rows.cell(table, 13, 1));
        for (int block : new int[] {0, 12}) {
            // 632628 is past 600000, so 3000 + 32628 × 0.015 = 3489.42 MHz, the same in n77 and
            // n78.
            assertEquals("3489.42", Rows.cell(table, block + 4, 1));
            assertEquals(" NA", Rows.cell(table, block + 5, 1));
            assertEquals("632628", Rows.cell(table, block + 6, 1));
            assertEquals(Typeface.BOLD, Rows.view(table, block + 6, 1).getTypeface().getStyle());
            assertEquals(" NA", Rows.cell(table, block + 7, 1));
        }
        // Row 21 is row 9 of n78's block, whose ARFCN range ends at 653333.
        assertEquals("DL: 620000 - 653333", Rows.cell(table, 21, 1));
    }

    @Test
    public void uplinkArfcnGivesItsPairedDownlink() {
        TableLayout table = Rows.calculate(activity, "390000");
        String[] bands = {"n1", "n2", "n25", "n65", "n84"};
        for (int k = 0; k < bands.length; k++) {
            assertEquals(bands[k], Rows.cell(table, k * 12 + 1, 1));
        }
        assertEquals("2140.0", Rows.cell(table, 4, 1));
        assertEquals("1950.0", Rows.cell(table, 5, 1));
        // 390000 is n1's uplink, and its DL pair is 390000 + 38000 = 428000, the 190 MHz gap at 5
        // kHz per step.
        assertEquals("428000", Rows.cell(table, 6, 1));
        assertEquals("390000", Rows.cell(table, 7, 1));
        assertEquals(Typeface.BOLD, Rows.view(table, 7, 1).getTypeface().getStyle());
        assertEquals("DL: 2110.0 - 2170.0\nUL: 1920.0 - 1980.0", Rows.cell(table, 10, 1));
        // n2 holds 390000 as a downlink channel: its uplink is 16000 below.
        assertEquals("374000", Rows.cell(table, 19, 1));
        assertEquals("1870.0", Rows.cell(table, 17, 1));
        // n84 is a supplementary uplink band: no downlink.
        assertEquals(" NA", Rows.cell(table, 52, 1));
        // Both DL cells show " NA", whereas the frequency-to-ARFCN screen shows 0.0 for the
        // missing ARFCN.
        assertEquals(" NA", Rows.cell(table, 54, 1));
        assertEquals("390000", Rows.cell(table, 55, 1));
    }

    @Test
    public void invalidInputsGiveTheirMessage() {
        // "12.5" is not a whole ARFCN and gets the same message as empty input, and the undefined
        // message echoes the value without a decimal.
        Rows.assertMessages(activity, new String[][] {
                {"", "\nEnter NR-Arfcn value.", "Enter NR-Arfcn value"},
                {".", "\nEnter NR-Arfcn value.", "Enter NR-Arfcn value"},
                {"0", "\nEnter NR-Arfcn more than 0.", "Enter NR-Arfcn more than 0"},
                {"12.5", "\nEnter NR-Arfcn value.", "Enter NR-Arfcn value"},
                {"100", "\nNR-Arfcn 100 Undefined", "NR-Arfcn 100 Undefined"},
        });
    }

    @Test
    public void frequencyFollowsTheGlobalRasterInThreeRanges() {
        // 599999 × 0.005 = 2999.995, and from 600000 the step is 15 kHz, so 620000 gives 3000 +
        // 20000 × 0.015 = 3300.
        assertEquals(2999.995f, activity.Calculate_freq(599999), 0f);
        assertEquals(3000f, activity.Calculate_freq(600000), 0f);
        assertEquals(3300f, activity.Calculate_freq(620000), 0f);
        // 2016667 starts the 60 kHz range at 24250.08 MHz, and 2054166 is 37499 steps on: 24250.08
        // + 2249.94 = 26500.02.
        assertEquals(24250.08f, activity.Calculate_freq(2016667), 0f);
        assertEquals(26500.02f, activity.Calculate_freq(2054166), 0f);
        // An ARFCN past the last range returns 0.
        assertEquals(0f, activity.Calculate_freq(3279168), 0f);
    }
}
