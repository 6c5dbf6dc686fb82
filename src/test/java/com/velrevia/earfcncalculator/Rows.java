package com.velrevia.earfcncalculator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import org.robolectric.shadows.ShadowToast;

/** Types into a screen's et_Number, clicks its Calculate button and reads its result rows. */
final class Rows {

    static TableLayout calculate(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_Number)).setText(text);
        activity.findViewById(R.id.Calculate).performClick();
        return (TableLayout) activity.findViewById(R.id.TableLayout_1);
    }

    static TextView view(TableLayout table, int row, int col) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(col);
    }

    static String cell(TableLayout table, int row, int col) {
        return view(table, row, col).getText().toString();
    }

    /** Each case is {input, message row, toast}: the input leaves one message row and a toast. */
    static void assertMessages(Activity activity, String[][] cases) {
        for (String[] c : cases) {
            TableLayout table = calculate(activity, c[0]);
            assertEquals(1, table.getChildCount());
            assertEquals(c[1], cell(table, 0, 0));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
    }
}
