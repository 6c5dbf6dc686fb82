/*
 * Checks the two reference tables row by row. Each activity is started under Robolectric, its
 * TableLayout is fetched, and the row count and chosen rows are compared cell by cell through
 * Rows.cell, with the header at row 0 and bands from row 1.
 */
package com.velrevia.earfcncalculator;

import static org.junit.Assert.assertEquals;

import android.widget.TableLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BandTablesTest {

    /**
     * Compares only as many leading cells as are given, so a call with just a band number checks
     * one column and ignores the rest of that row.
     */
    private static void assertRow(TableLayout table, int row, String... cells) {
        for (int c = 0; c < cells.length; c++) {
            assertEquals(cells[c], Rows.cell(table, row, c));
        }
    }

    @Test
    public void eutranTableListsEveryDefinedBand() {
        TableLayout table = (TableLayout) Robolectric.setupActivity(Earfcn_table.class)
                .findViewById(R.id.TableLayout_Eutran);
        // 67 rows is the header plus 66 bands, ending with band 255 at row 66.
        assertEquals(67, table.getChildCount());
        assertRow(table, 0, "Band", "DL Earfcn", "DL Freq", "UL Earfcn", "UL Freq");
        assertRow(table, 1, "1", "0 - 599", "2110 - 2170", "18000 - 18599", "1920 - 1980");
        assertRow(table, 9, "9", "3800 - 4149", "1844.9 - 1879.9", "21800 - 22149", "1749.9 - 1784.9");
        // Bands 15 and 16 are not defined, so band 17 follows band 14.
        assertRow(table, 15, "17");
        // Bands without an uplink show " - " for the UL EARFCN and put TDD or DL Only in the UL
        // Freq column.
        assertRow(table, 31, "33", "36000 - 36199", "1900 - 1920", " - ", "TDD");
        assertRow(table, 66, "255", "260894 - 262143", "5725 - 5850", " - ", "DL Only");
    }

    @Test
    public void nrTableHeadersNameTheValuesBelowThem() {
        TableLayout table = (TableLayout) Robolectric.setupActivity(Nrarfcn_table.class)
                .findViewById(R.id.TableLayout_Nr);
        assertEquals(43, table.getChildCount());
        assertRow(table, 0, "Band", "Band Name", "Mode", "\u0394FRaster", "NRef(Step)",
                "DL Freq", "DL Arfcn", "UL Freq", "UL Arfcn", "DL/UL BW");
        assertRow(table, 1, "n1", "2100", "FDD", "100", "<20>",
                "2110 - 2170", "422000 - 434000", "1920 - 1980", "384000 - 396000", "60");
        // DL/UL BW shows two widths when they differ: 2200 - 2110 gives 90 and 1780 - 1710 gives
        // 70, while n1 shows a single 60.
        assertRow(table, 24, "n66", "AWS-3", "FDD", "100", "<20>",
                "2110 - 2200", "422000 - 440000", "1710 - 1780", "342000 - 356000", "90/70");
        assertRow(table, 31, "n78", "C-Band", "TDD", "15/30", "<1>/<2>",
                "3300 - 3800", "620000 - 653333", " - ", " - ", "500");
        assertRow(table, 33, "n80", "SUL 1800", "SUL", "100", "<20>",
                " - ", " - ", "1710 - 1785", "342000 - 357000", "75");
        assertRow(table, 42, "n261", "28 GHz", "TDD", "60/120", "<1>/<2>",
                "27500 - 28350", "2070833 - 2084999", " - ", " - ", "850");
    }
}
