/*
 * Sends SSOFirebaseMessagingService data messages and new tokens, and checks what it posts to the
 * notification manager and sends to the helpdesk. loginMessage builds a payload of formActionId,
 * title, body, projectKey and an optional testMessage. onlyNotification asserts that exactly one
 * notification is posted. The notification tests look inside its full-screen and content
 * PendingIntents. The token tests register device-1 over HTTP first, then follow both the
 * helpdesk's record and the stored device identifier.
 */
package com.torvafen.sso.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.torvafen.sso.R;
import com.torvafen.sso.StandInTestBase;
import com.torvafen.sso.Waits;
import com.torvafen.sso.ui.activity.MainActivity;
import com.torvafen.sso.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSOFirebaseMessagingServiceTest extends StandInTestBase {
    /**
     * JUnit makes a new instance per test method, so app and service are set up again for every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SSOFirebaseMessagingService service = Robolectric.setupService(SSOFirebaseMessagingService.class);

    @Test
    public void loginPushPostsFullScreenNotificationToMainActivity() {
        service.onMessageReceived(loginMessage("2", null));

        Notification notification = onlyNotification();
        assertEquals("Login request", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Approve the login to the helpdesk", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
        // getSavedIntent unwraps the PendingIntent into the Intent it would launch.
        Intent intent = shadowOf(notification.fullScreenIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PRJ-A", intent.getStringExtra("projectKey"));

        // A second push before the first one is tapped opens its own project.
        service.onMessageReceived(loginMessage("2", null, "PRJ-B"));
        // onlyNotification still finds one notification after two posts, so the second takes the
        // first's place, and its intent carries PRJ-B rather than PRJ-A.
        assertEquals("PRJ-B", shadowOf(onlyNotification().fullScreenIntent).getSavedIntent().getStringExtra("projectKey"));
    }

    @Test
    public void formActionOnePostsOnlyWhenBiometricsCanBeUsed() {
        service.onMessageReceived(loginMessage("1", null));
        onlyNotification();

        // Cleared so the emptiness check below sees only what the next message posts.
        notificationManager().cancelAll();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        // With biometrics reported unavailable, the same formActionId 1 message posts nothing.
        service.onMessageReceived(loginMessage("1", null));
        assertTrue(shadowOf(notificationManager()).getAllNotifications().isEmpty());

        // formActionId 2 does not ask for biometrics.
        service.onMessageReceived(loginMessage("2", null));
        onlyNotification();
    }

    @Test
    public void lockedScreenGetsATapIntentAndTestMessagesNone() {
        // The keyguard now reports restricted input, and the service answers with a content intent
        // to tap instead of a full-screen one.
        shadowOf(app.getSystemService(KeyguardManager.class)).setinRestrictedInputMode(true);
        service.onMessageReceived(loginMessage("2", null));
        Notification locked = onlyNotification();
        assertNull(locked.fullScreenIntent);
        assertEquals("PRJ-A", shadowOf(locked.contentIntent).getSavedIntent().getStringExtra("projectKey"));

        // testMessage "true" gives a notification with neither intent; it replaces the locked one,
        // since only one is posted afterwards.
        service.onMessageReceived(loginMessage("2", "true"));
        Notification test = onlyNotification();
        assertNull(test.fullScreenIntent);
        assertNull(test.contentIntent);
    }

    @Test
    public void newTokenIsStoredAndMovesTheRegistrations() throws Exception {
        SharedPreferenceUtil preferences = new SharedPreferenceUtil(app);
        preferences.setDeviceIdentifier("device-1");
        // The helpdesk must hold device-1 before the token changes, or there would be no
        // registration to move.
        registerWithHelpdesk("device-1");

        service.onNewToken("device-2");

        // Both are polled because the update runs on a thread of the app's own and posts back to
        // the main looper.
        Waits.until(() -> helpdesk.registrations().get(0).identifier.equals("device-2"));
        Waits.until(() -> preferences.getDeviceIdentifier().equals("device-2"));

        // The same identifier again sends nothing: only the next change reaches the helpdesk.
        service.onNewToken("device-2");
        service.onNewToken("device-3");
        Waits.until(() -> helpdesk.registrations().get(0).identifier.equals("device-3"));
        // Two updates: device-1 to device-2 and device-2 to device-3; the repeated device-2 adds
        // none.
        assertEquals(2, helpdesk.requests().stream().filter("UpdateDeviceIdentifier"::equals).count());
    }

    @Test
    public void tokenTheServerDidNotGetIsNotStored() {
        SharedPreferenceUtil preferences = new SharedPreferenceUtil(app);
        preferences.setDeviceIdentifier("device-1");
        // The app's client is made on first use, so it finds the helpdesk gone.
        helpdesk.stop();

        service.onNewToken("device-2");

        // Lets any result posted by the failed request land before checking that device-1 is still
        // stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("device-1", preferences.getDeviceIdentifier());
    }

    private void registerWithHelpdesk(String identifier) throws Exception {
        // Posts the JSON for djangoId 17 and code-a directly to the helpdesk, without the app, and
        // requires a 200 answer.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection)
                new java.net.URL(helpdesk.baseUrl() + "VerifyProjectRegistrationRequest").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(("{\"djangoId\":\"17\",\"token\":\"code-a\",\"identifier\":\"" + identifier + "\"}").getBytes());
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * Defaults to PRJ-A, the project key of the helpdesk's first pending entry.
     */
    private RemoteMessage loginMessage(String formActionId, String testMessage) {
        return loginMessage(formActionId, testMessage, "PRJ-A");
    }

    private RemoteMessage loginMessage(String formActionId, String testMessage, String projectKey) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("formActionId", formActionId)
                .addData("title", "Login request")
                .addData("body", "Approve the login to the helpdesk")
                .addData("projectKey", projectKey);
        // A null testMessage leaves the key out of the payload rather than adding it with an empty
        // value.
        if (testMessage != null) {
            builder.addData("testMessage", testMessage);
        }
        return builder.build();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
    }

    /**
     * Fails unless exactly one notification is posted. Tests use this to show that a later message
     * replaced the earlier one instead of adding another.
     */
    private Notification onlyNotification() {
        List<Notification> notifications = shadowOf(notificationManager()).getAllNotifications();
        assertEquals(1, notifications.size());
        assertNotNull(notifications.get(0));
        return notifications.get(0);
    }
}
