/*
 * Robolectric tests checking that the launcher activity opens MainActivity and finishes itself,
 * and that MainActivity shows stored project registrations as list rows or, with none stored, a
 * logo and text. The list test stores two registrations before it opens the screen, then waits for
 * the rows to appear before checking which of the spinner, empty text and logo are hidden.
 */
package com.torvafen.sso.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.torvafen.sso.R;
import com.torvafen.sso.Waits;
import com.torvafen.sso.model.AppDatabase;
import com.torvafen.sso.model.registration.ProjectRegistration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartAndListTest {

    @After
    public void tearDown() {
        // Clears the FirebaseApp instances kept from this test, so the next test in the same JVM
        // starts without them.
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void launcherOpensMainActivityAndFinishes() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

        // Null if setup started nothing, in which case the next line fails with a
        // NullPointerException instead of an assertion.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void listShowsStoredRegistrations() {
        AppDatabase database = AppDatabase.build(RuntimeEnvironment.getApplication());
        // Both rows are stored before MainScreen is built, so the list it loads can contain them.
        Waits.offMainThread(() -> database.getProjectRegistrationDAO().insert(
                new ProjectRegistration("Helpdesk One", "key-1", "token-1", "JBSWY3DPEHPK3PXP"),
                new ProjectRegistration("Helpdesk Two", "key-2", "token-2", "JBSWY3DPEHPK3PXP")));

        MainScreen screen = new MainScreen();
        MainActivity main = screen.activity;

        // The rows appear only after setup, hence the wait; the expected names follow the
        // insertion order.
        Waits.until(() -> screen.rowNames().size() == 2);
        assertEquals(Arrays.asList("Helpdesk One", "Helpdesk Two"), screen.rowNames());
        assertEquals(View.GONE, main.findViewById(R.id.spinner_loading).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_no_registration_txt).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_logo).getVisibility());
    }

    @Test
    public void emptyListShowsLogoAndText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View empty = main.findViewById(R.id.activity_main_no_registration_txt);
        // The empty text turns visible only once loading has ended, so the test waits for it
        // before checking the logo and spinner.
        Waits.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_logo).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.spinner_loading).getVisibility());
    }
}
