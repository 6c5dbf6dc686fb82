/*
 * Checks the app's screens as wholes: launcher entries, options menus and the two text pages. Each
 * screen is started with Robolectric.setupActivity. Menus are exercised by filling a blank Menu
 * and selecting its items, and navigation is read from the intents the activity queues.
 */
package com.velrevia.earfcncalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherStartsTheFourCalculators() throws Exception {
        // Restricting the query to this package keeps other apps' launchers out of the count.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> labels = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0)) {
            AppCompatActivity activity = Robolectric.setupActivity(
                    Class.forName(info.activityInfo.name).asSubclass(AppCompatActivity.class));
            assertNotNull(activity.getSupportActionBar());
            labels.add(activity.getTitle().toString());
        }
        // Exactly four launcher entries are expected, one per calculator, told apart by title.
        assertEquals(4, labels.size());
        assertTrue(labels.contains("LTE Freq to EARFCN"));
        assertTrue(labels.contains("LTE EARFCN to Freq"));
        assertTrue(labels.contains("NR Freq to NR-ARFCN"));
        assertTrue(labels.contains("NR-ARFCN to NR Freq"));
    }

    /**
     * itemsAndScreens alternates menu item ids with the activity classes they must open, so its
     * length is twice the expected menu size.
     */
    private static void assertMenuOpens(Class<? extends AppCompatActivity> screen, Object... itemsAndScreens) {
        AppCompatActivity activity = Robolectric.setupActivity(screen);
        // A PopupMenu supplies an empty Menu for the activity to inflate into.
        Menu menu = new PopupMenu(activity, activity.findViewById(android.R.id.content)).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(itemsAndScreens.length / 2, menu.size());
        for (int k = 0; k < itemsAndScreens.length; k += 2) {
            // Each selection must report itself handled and start the paired screen.
            // getNextStartedActivity takes queued intents in order, so the items are checked in
            // the order given.
            assertTrue(activity.onOptionsItemSelected(menu.findItem((Integer) itemsAndScreens[k])));
            assertEquals(((Class<?>) itemsAndScreens[k + 1]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        Object[] lte = {R.id.action_earfcn_table, Earfcn_table.class, R.id.action_help, Help.class,
                R.id.action_about, About.class};
        Object[] nr = {R.id.action_nrarfcn_table, Nrarfcn_table.class, R.id.action_help, Help.class,
                R.id.action_about, About.class};
        assertMenuOpens(Calculate_lte_earfcn.class, lte);
        assertMenuOpens(Calculate_lte_frequency.class, lte);
        assertMenuOpens(Calculate_nr_arfcn.class, nr);
        assertMenuOpens(Calculate_nr_frequency.class, nr);
        // The table screens offer only About.
        assertMenuOpens(Earfcn_table.class, R.id.action_about, About.class);
        assertMenuOpens(Nrarfcn_table.class, R.id.action_about, About.class);
    }

    private static String text(Class<? extends AppCompatActivity> screen) {
        ViewGroup content = Robolectric.setupActivity(screen).findViewById(android.R.id.content);
        // Reads the first child of the layout root's first child as a TextView, so these pages
        // must keep that structure.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void aboutAndHelpShowTheirText() {
        assertTrue(text(About.class).contains("TS 36.101"));
        assertTrue(text(Help.class).contains("Enter NR-Arfcn value"));
    }
}
