package com.velrevia.earfcncalculator;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/** Types into a screen's input, clicks its Calculate button and reads its result rows. */
final class Rows {

    static TableLayout calculate(Activity activity, int inputId, String text) {
        ((EditText) activity.findViewById(inputId)).setText(text);
        activity.findViewById(R.id.Calculate).performClick();
        return (TableLayout) activity.findViewById(R.id.TableLayout_1);
    }

    static TextView view(TableLayout table, int row, int col) {
        return (TextView) ((TableRow) table.getChildAt(row)).getChildAt(col);
    }

    static String cell(TableLayout table, int row, int col) {
        return view(table, row, col).getText().toString();
    }
}
