/*
 * Handles Firebase Cloud Messaging pushes and token changes. onMessageReceived reads the data
 * payload and checks its formActionId and the device's biometric state to decide whether to alert.
 * When it does, it wakes the screen briefly and hands the payload to sendNotification, which
 * builds a high-priority notification that opens MainActivity with the push's projectKey.
 * onNewToken injects the API client and compares the new token with the stored device identifier;
 * when they differ, it reports both to the server before storing the new one.
 */
package com.torvafen.sso.firebase;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import androidx.biometric.BiometricManager;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.torvafen.sso.ApplicationState;
import com.torvafen.sso.R;
import com.torvafen.sso.api.SolidAPIClient;
import com.torvafen.sso.api.beans.UpdateDeviceIdentifierBean;
import com.torvafen.sso.api.beans.WrappedResult;
import com.torvafen.sso.ui.activity.MainActivity;
import com.torvafen.sso.utils.SharedPreferenceUtil;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SSOFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = SSOFirebaseMessagingService.class.getSimpleName();
    private static final int ACTION_FORM_LOGIN = 1;
    private static final int ACTION_FORM_BIOMETRIC = 2;
    public static final String MESSAGE_PAYLOAD_TITLE = "title";
    public static final String MESSAGE_PAYLOAD_BODY = "body";
    /**
     * The value is an integer: 1 alerts only when biometrics can authenticate, 2 always alerts,
     * and any other number is ignored.
     */
    public static final String MESSAGE_PAYLOAD_FORM_ACTION = "formActionId";
    public static final String MESSAGE_PAYLOAD_TEST_MESSAGE = "testMessage";

    private RemoteMessage message;
    @Inject
    protected SolidAPIClient apiClient;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        this.message = remoteMessage;
        Map<String,String> data = remoteMessage.getData();
        // A missing or non-numeric formActionId makes Integer.valueOf throw NumberFormatException,
        // so every payload must carry a number here.
        Integer formAction = Integer.valueOf(data.get(MESSAGE_PAYLOAD_FORM_ACTION));
        // Example: "1" on a phone with no enrolled biometrics gets a result other than
        // BIOMETRIC_SUCCESS, so nothing is shown; "2" shows the notification whatever the
        // biometric state; "3" falls through silently.
        if ((formAction == ACTION_FORM_LOGIN && BiometricManager.from(getApplicationContext()).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) || (formAction == ACTION_FORM_BIOMETRIC)) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
            // ON_AFTER_RELEASE keeps it lit a little after release, so the alert appears on a dark
            // screen.
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                            |PowerManager.ACQUIRE_CAUSES_WAKEUP
                            |PowerManager.ON_AFTER_RELEASE,
                    "MH24_SCREENLOCK");
            // The 2000 ms timeout releases the lock by itself, and this method has no other
            // release call.
            wl.acquire(2000);
            sendNotification(data);
        }

    }


    @Override
    public void onNewToken(String s) {
        // Injection happens here because apiClient is first needed below; onMessageReceived never
        // reads apiClient.
        ApplicationState.getInstance().appComponent().inject(this);
        SharedPreferenceUtil sharedPreferenceUtil = new SharedPreferenceUtil(this);
        // The server receives both the stored and the new value. The new one is stored only once
        // the server has taken it, so a failed update leaves the phone under the identifier that
        // the server still knows.
        String deviceIdentifier = sharedPreferenceUtil.getDeviceIdentifier();

        // The comparison ignores case, so a token that differs from the stored one only in letter
        // case counts as unchanged and is not sent to the server.
        if (!deviceIdentifier.equalsIgnoreCase(s)) {
            apiClient.updateDeviceIdentifier(deviceIdentifier, s, new Callback<WrappedResult<UpdateDeviceIdentifierBean>>() {
                @Override
                public void onResponse(Call<WrappedResult<UpdateDeviceIdentifierBean>> call, Response<WrappedResult<UpdateDeviceIdentifierBean>> response) {
                    if (response.isSuccessful()) {
                        sharedPreferenceUtil.setDeviceIdentifier(s);
                    }
                }

                @Override
                public void onFailure(Call<WrappedResult<UpdateDeviceIdentifierBean>> call, Throwable t) {

                }
            });
        } else {
            // The token is unchanged, so there is nothing to report and the value is simply
            // written back.
            sharedPreferenceUtil.setDeviceIdentifier(s);
        }
    }

    private void sendNotification(Map<String,String> data) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra carries this push's projectKey to MainActivity; FLAG_ACTIVITY_CLEAR_TOP clears
        // activities above an existing MainActivity in its task instead of stacking another copy.
        intent.putExtra("projectKey",data.get("projectKey"));
        // FLAG_ONE_SHOT lets this intent fire only once. FLAG_UPDATE_CURRENT puts this push's
        // projectKey into a pending intent left from an earlier push.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(R.string.default_notification_channel_id);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setSmallIcon(R.drawable.ic_solid_notification)
                .setContentTitle(data.get(MESSAGE_PAYLOAD_TITLE))
                .setContentText(data.get(MESSAGE_PAYLOAD_BODY))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // Boolean.valueOf treats a missing key or any value other than "true" (in any case) as
        // false. Only a test push with "true" skips the tap action, so it shows but opens nothing.
        if (!Boolean.valueOf(data.get(MESSAGE_PAYLOAD_TEST_MESSAGE))) {
            KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // On the lock screen the alert only gets a tap action; when the device is unlocked,
            // the full-screen intent lets the system launch MainActivity directly or show a
            // heads-up alert.
            if (myKM.inKeyguardRestrictedInputMode()) {
                notificationBuilder.setContentIntent(pendingIntent);
            } else {
                notificationBuilder.setFullScreenIntent(pendingIntent,true);
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; below that the builder ignores channelId and priority
        // comes from setPriority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create Notification Channel
            NotificationChannel mChannel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
        }
        // cancelAll removes every notification of this app, and the fixed id 0 means at most one
        // push alert is on screen, the newest replacing the older one.
        notificationManager.cancelAll();
        notificationManager.notify( 0 /* ID of notification */, notificationBuilder.build());
    }
}
