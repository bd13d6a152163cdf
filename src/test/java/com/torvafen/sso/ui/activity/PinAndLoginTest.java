/*
 * Before each test, registers project 17 for device identifier device-1 through the main screen.
 * The tests then check the pin dialog opened from a list row, and the login approval
 * AcceptLoginActivity runs when MainActivity opens with a projectKey extra. Biometric success and
 * error are driven by calling BiometricPromptAuthenticationCallback directly.
 * helpdesk.acceptedLogins shows which registration tokens the server approved.
 */
package com.torvafen.sso.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;

import com.torvafen.sso.R;
import com.torvafen.sso.StandInTestBase;
import com.torvafen.sso.Waits;
import com.torvafen.sso.totp.TimeBasedOTPGenerator;
import com.torvafen.sso.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PinAndLoginTest extends StandInTestBase {
    private MainScreen screen;

    @Before
    public void registerProject() {
        // Set before MainActivity starts, so the registration is made for device-1;
        // loginTheServerRefusesShowsFailure later changes it to get a refusal.
        new SharedPreferenceUtil(RuntimeEnvironment.getApplication()).setDeviceIdentifier("device-1");
        screen = new MainScreen();
        // Matches the helpdesk's first pending entry, which is named Service Desk.
        screen.registerByTypedCode("17:code-a");
        Waits.until(() -> screen.rowNames().size() == 1);
    }

    @Test
    public void tappingARowShowsItsCurrentPin() {
        // Taken from the database row, so the expected pin does not depend on what the dialog
        // shows.
        String secret = screen.storedRows().get(0).getTotpSecret();
        TimeBasedOTPGenerator generator = new TimeBasedOTPGenerator();

        screen.list().getChildAt(0).performClick();
        // Runs the click's posted work, including showing the dialog, before the dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        TextView pin = dialog.findViewById(R.id.totpTxt);
        ProgressBar bar = dialog.findViewById(R.id.progressBar);
        Waits.until(() -> message.getText().toString().equals("Verification pin for Service Desk"));
        // Polled, with currentPin recomputed each round, because a 30-second boundary may pass
        // between computing and reading.
        Waits.until(() -> pin.getText().toString().equals(currentPin(generator, secret)));
        assertEquals(6, pin.getText().length());
        // Expected progress is the share of the current 30-second window already gone, in percent:
        // 12 s into a window gives 12 / 30.0 × 100 = 40. The division by 1000 is integer division,
        // so progress moves in whole seconds.
        Waits.until(() -> bar.getProgress() == (int) ((System.currentTimeMillis() / 1000 % 30) / 30.0 * 100));

        // Turning the phone re-creates the dialog, which still knows its project.
        screen.controller.recreate();
        // Re-creation shows a new dialog instance, so it is fetched again rather than reusing the
        // old reference.
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        Waits.until(() -> ((TextView) again.findViewById(android.R.id.message)).getText().toString().equals("Verification pin for Service Desk"));
        Waits.until(() -> ((TextView) again.findViewById(R.id.totpTxt)).getText().toString().equals(currentPin(generator, secret)));

        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button closes the dialog.
        assertFalse(again.isShowing());
    }

    @Test
    public void fingerprintApprovesTheLoginWithTheServer() {
        AcceptLoginActivity login = loginFromNotification();
        // BiometricPrompt keeps its fragment under this tag, so finding it shows the prompt is up.
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));

        // The prompt calls back on its executor, off the main thread.
        Waits.offMainThread(() -> login.new BiometricPromptAuthenticationCallback().onAuthenticationSucceeded(null));

        TextView status = login.findViewById(R.id.activity_accept_login_txt_status);
        Waits.until(() -> status.getText().toString().equals(login.getString(R.string.accept_login_activity_txt_status_success)));
        // Exactly one accepted login, carrying the token the helpdesk issued for this
        // registration.
        assertEquals(Collections.singletonList(helpdesk.registrations().get(0).token), helpdesk.acceptedLogins());
        // Advancing the clock 1.5 seconds lets the activity's delayed finish after the success
        // status run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginTheServerRefusesShowsFailure() {
        AcceptLoginActivity login = loginFromNotification();
        // The helpdesk knows this phone as device-1 only.
        new SharedPreferenceUtil(login).setDeviceIdentifier("device-2");

        // The success callback still reaches the server. The refusal turns the status to failed,
        // and the helpdesk accepts nothing.
        Waits.offMainThread(() -> login.new BiometricPromptAuthenticationCallback().onAuthenticationSucceeded(null));

        TextView status = login.findViewById(R.id.activity_accept_login_txt_status);
        Waits.until(() -> status.getText().toString().equals(login.getString(R.string.accept_login_activity_txt_status_failed)));
        assertTrue(helpdesk.acceptedLogins().isEmpty());
    }

    @Test
    public void fingerprintErrorShowsFailureAndFinishes() {
        AcceptLoginActivity login = loginFromNotification();

        // Called on the test thread, unlike success; the error path ends in failure without any
        // accepted login.
        login.new BiometricPromptAuthenticationCallback().onAuthenticationError(BiometricPrompt.ERROR_USER_CANCELED, "Cancel");

        TextView status = login.findViewById(R.id.activity_accept_login_txt_status);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(login.getString(R.string.accept_login_activity_txt_status_failed), status.getText().toString());
        assertTrue(login.isFinishing());
        assertTrue(helpdesk.acceptedLogins().isEmpty());
    }

    @Test
    public void withoutBiometricsThePinDialogShowsAndContinueFinishes() {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // With biometrics unavailable, AcceptLoginActivity shows the pin dialog instead of the
        // prompt.
        AcceptLoginActivity login = loginFromNotification();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView pin = dialog.findViewById(R.id.totpTxt);
        // Six characters mean the dialog has filled in a pin.
        Waits.until(() -> pin.getText().length() == 6);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(login.isFinishing());
    }

    /** MainActivity started by the login notification's intent, and the activity it starts. */
    private AcceptLoginActivity loginFromNotification() {
        // Built like the login notification's intent: MainActivity with a projectKey extra.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("projectKey", "PRJ-A");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        Intent accept = shadowOf(main).getNextStartedActivity();
        assertEquals(AcceptLoginActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals("PRJ-A", accept.getStringExtra(AcceptLoginActivity.PROJECTKEY));

        AcceptLoginActivity login = Robolectric.buildActivity(AcceptLoginActivity.class, accept).setup().get();
        // Called by the system once the activity's enter animation is over.
        login.onEnterAnimationComplete();
        // Runs what onEnterAnimationComplete posted, so the prompt or the pin dialog is showing
        // before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Turns the checked exception of generateCurrentNumber into an AssertionError, so it can be
     * called inside the Waits.until lambdas.
     */
    private static String currentPin(TimeBasedOTPGenerator generator, String secret) {
        try {
            return generator.generateCurrentNumber(secret);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
