/*
 * Drives the LTE frequency-to-EARFCN screen through Rows.calculate, which types a MHz value,
 * clicks Calculate and returns the result table. Each matching band fills ten rows: 1 the band, 3
 * to 6 the DL EARFCN, DL frequency, UL EARFCN and UL frequency, and 7 and 8 the channel and
 * frequency ranges. The value typed is shown in bold.
 */
package com.velrevia.earfcncalculator;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TableLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculateLteEarfcnTest {

    private Calculate_lte_earfcn activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(Calculate_lte_earfcn.class);
    }

    @Test
    public void downlinkFrequencyListsEveryBandHoldingIt() {
        TableLayout table = Rows.calculate(activity, "2140");
        // Five bands hold 2140 MHz, so 5 × 10 = 50 rows, with band k's number at row k × 10 + 1.
        assertEquals(50, table.getChildCount());
        String[] bands = {"1", "4", "10", "65", "66"};
        for (int k = 0; k < bands.length; k++) {
            assertEquals(bands[k], Rows.cell(table, k * 10 + 1, 1));
        }
        assertEquals("", Rows.cell(table, 0, 0));
        // Row 0 of the first block is blank, while row 10, the next block's first row, carries the
        // dashed separator.
        assertEquals("----------", Rows.cell(table, 10, 0));
        // Band 1's DL starts at EARFCN 0 at 2110 MHz in 0.1 MHz steps, so (2140 - 2110) × 10 =
        // 300; the uplink is 18000 + 300 = 18300 at 1920 + 30 = 1950 MHz.
        assertEquals("300", Rows.cell(table, 3, 1));
        assertEquals("2140.0", Rows.cell(table, 4, 1));
        assertEquals(Typeface.BOLD, Rows.view(table, 4, 1).getTypeface().getStyle());
        assertEquals("18300", Rows.cell(table, 5, 1));
        assertEquals("1950.0", Rows.cell(table, 6, 1));
        assertEquals("DL: 0 - 599\nUL: 18000 - 18599", Rows.cell(table, 7, 1));
        assertEquals("DL: 2110.0 - 2170.0\nUL: 1920.0 - 1980.0", Rows.cell(table, 8, 1));
        assertEquals("2250", Rows.cell(table, 13, 1));
        assertEquals("20250", Rows.cell(table, 15, 1));
    }

    @Test
    public void uplinkFrequencyGivesItsPairedDownlink() {
        // 1950 MHz lies in band 1's uplink, so the same EARFCNs come back as for 2140, but the
        // bold cell moves to the UL frequency row.
        TableLayout table = Rows.calculate(activity, "1950");
        assertEquals("1", Rows.cell(table, 1, 1));
        assertEquals("300", Rows.cell(table, 3, 1));
        assertEquals("2140.0", Rows.cell(table, 4, 1));
        assertEquals("18300", Rows.cell(table, 5, 1));
        assertEquals(Typeface.BOLD, Rows.view(table, 6, 1).getTypeface().getStyle());
    }

    @Test
    public void nonFddBandsShowNaForUplink() {
        TableLayout table = Rows.calculate(activity, "2600");
        assertEquals("38", Rows.cell(table, 1, 1));
        assertEquals("38050", Rows.cell(table, 3, 1));
        // The leading space in " NA" is part of the expected text, and the channel range has only
        // a DL line.
        assertEquals(" NA", Rows.cell(table, 5, 1));
        assertEquals(" NA", Rows.cell(table, 6, 1));
        assertEquals("DL: 37750 - 38249", Rows.cell(table, 7, 1));
        assertEquals("41", Rows.cell(table, 11, 1));
        assertEquals("69", Rows.cell(table, 21, 1));
    }

    @Test
    public void bandsAbove85AreLabelled252And255() {
        TableLayout table = Rows.calculate(activity, "5800");
        assertEquals("46", Rows.cell(table, 1, 1));
        assertEquals("255", Rows.cell(table, 11, 1));
        // Band 255 starts at EARFCN 260894 at 5725 MHz, so 5800 gives 260894 + 75 × 10 = 261644.
        assertEquals("261644", Rows.cell(table, 13, 1));
    }

    @Test
    public void invalidInputsGiveTheirMessage() {
        // A lone "." counts as empty, and the undefined message echoes the value as 100.0.
        Rows.assertMessages(activity, new String[][] {
                {"", "\nEnter Frequency value.", "Enter Frequency value"},
                {".", "\nEnter Frequency value.", "Enter Frequency value"},
                {"0", "\nEnter Frequency more than 0.", "Enter Frequency more than 0"},
                {"100", "\nFrequency 100.0 Undefined", "Frequency 100.0 Undefined"},
        });
    }

    @Test
    public void inputKeepsOneDigitAfterTheDot() {
        EditText input = (EditText) activity.findViewById(R.id.et_Number);
        // Characters go in one at a time so the input filter sees each keystroke; the second digit
        // after the dot is dropped.
        for (char c : "1805.55".toCharArray()) {
            input.getText().append(c);
        }
        assertEquals("1805.5", input.getText().toString());
        input.setText("18055");
        // A dot at index 3 would leave two digits after it, so the edit is refused; at index 4 it
        // leaves one and is kept, and digits before the dot are not limited.
        input.getText().insert(3, ".");
        assertEquals("18055", input.getText().toString());
        input.getText().insert(4, ".");
        assertEquals("1805.5", input.getText().toString());
        input.getText().insert(0, "2");
        assertEquals("21805.5", input.getText().toString());
    }
}
