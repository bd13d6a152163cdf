/*
 * Runs LauncherActivity through setup and takes the intent it started. It builds MainActivity from
 * that intent and polls until either the empty-state text shows or the project list has rows. It
 * then prints what the launcher started, whether it is finishing, and the first child's text of
 * every visible row. When the empty-state text is visible, it prints that text as well.
 */
package com.torvafen.sso;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvafen.sso.ui.activity.LauncherActivity;
import com.torvafen.sso.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as the launcher does, against the stand-in helpdesk on this
 * machine, and prints the main screen (README). Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends StandInTestBase {

    @Test
    public void start() {
        System.out.println("Stand-in helpdesk at " + helpdesk.baseUrl());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The recorded intent is reused as is, so MainActivity starts with exactly the extras the
        // launcher gave it.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("LauncherActivity started " + next.getComponent().getShortClassName()
                + (launcher.isFinishing() ? " and finished" : ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TextView empty = main.findViewById(R.id.activity_main_no_registration_txt);
        RecyclerView list = main.findViewById(R.id.activity_main_project_list_recycler_view);
        // Either state ends the wait; with two pending entries but no registration made, the empty
        // text is what normally appears.
        Waits.until(() -> empty.getVisibility() == View.VISIBLE || list.getChildCount() > 0);

        System.out.println("MainActivity shows " + list.getChildCount() + " registration(s)");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows have the same shape MainScreen.rowNames reads: a ViewGroup whose first child is
            // the name TextView.
            System.out.println("  " + ((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText());
        }
        if (empty.getVisibility() == View.VISIBLE) {
            System.out.println("  " + empty.getText());
        }
    }
}
