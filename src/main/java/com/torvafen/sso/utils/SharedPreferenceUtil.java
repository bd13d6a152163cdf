/*
 * Caches a device identifier in a private shared-preferences file, fetching a Firebase Instance ID
 * token when none is stored. getDeviceIdentifier reads the stored value and, if it is empty,
 * starts an asynchronous request whose callback saves the token through setDeviceIdentifier, so
 * the value becomes available to later calls.
 */
package com.torvafen.sso.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class SharedPreferenceUtil {

    private SharedPreferences sharedPreferences;
    /**
     * Last value read or fetched; the asynchronous callback also writes it.
     */
    private String deviceIdentifier = "";
    private Context context;

    public SharedPreferenceUtil() {}

    public SharedPreferenceUtil(Context context) {
        this.context = context;
        // Only this constructor prepares storage, which both methods need.
        sharedPreferences = context.getSharedPreferences(Constants.SSOStorage, Context.MODE_PRIVATE);
    }

    public String getDeviceIdentifier() {
        deviceIdentifier = sharedPreferences.getString("deviceIdentifier", "");
        if (deviceIdentifier==null || deviceIdentifier.isEmpty()) {
            // The request is asynchronous, so the value returned below is typically still empty on
            // this call.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(Task<InstanceIdResult> task) {
                    // On failure nothing is stored, so the next call tries again.
                    if (!task.isSuccessful()) {
                        Log.w(context.getClass().getSimpleName(), "Get deviceIdentifier failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    deviceIdentifier = task.getResult().getToken();
                    Log.d(context.getClass().getSimpleName(), deviceIdentifier);
                    setDeviceIdentifier(deviceIdentifier);
                }
            });
        }
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("deviceIdentifier", deviceIdentifier);
        // commit writes synchronously, so the token is persisted before the method returns.
        editor.commit();
    }
}
