/*
 * Covers adding projects by typed code and by QR scan, and camera permission handling in
 * BarcodeCaptureActivity. It also covers deleting a row, refused codes, cancelling the manual
 * input dialog, and registering an existing project again. Most tests compare three views of the
 * same data: the list's row names, the database rows from storedRows, and the helpdesk's
 * registrations. The QR path adds two cameras, grants the camera permission, fires the surface
 * callbacks by hand, and gives a barcode to the tracker directly.
 */
package com.torvafen.sso.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.barcode.Barcode;
import com.torvafen.sso.R;
import com.torvafen.sso.StandInTestBase;
import com.torvafen.sso.Waits;
import com.torvafen.sso.barcodereader.BarcodeTrackerFactory;
import com.torvafen.sso.model.registration.ProjectRegistration;

import helpdesk.StandInHelpdeskServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterAndDeleteTest extends StandInTestBase {

    @Test
    public void typedCodeRegistersProject() {
        MainScreen screen = new MainScreen();

        screen.registerByTypedCode("17:code-a");

        // Service Desk is the helpdesk's name for djangoId 17.
        Waits.until(() -> screen.rowNames().equals(Collections.singletonList("Service Desk")));
        StandInHelpdeskServer.Registration onServer = helpdesk.registrations().get(0);
        ProjectRegistration stored = screen.storedRows().get(0);
        assertEquals("PRJ-A", stored.getProjectKey());
        // The stored token and TOTP secret must equal the ones the helpdesk issued for this
        // registration.
        assertEquals(onServer.token, stored.getToken());
        assertEquals(onServer.totpSecret, stored.getTotpSecret());
    }

    @Test
    public void qrCodeRegistersProject() {
        MainScreen screen = new MainScreen();
        // Cameras are added before the scanner starts, since it looks for a camera when the
        // surface is created.
        addCameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        screen.activity.findViewById(R.id.activity_qr_scanner_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen.activity).getNextStartedActivityForResult();
        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class, request.intent).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = surfaceHolder(capture);
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Surface callbacks are fired by hand; they are what opens the camera once a surface
            // exists.
            callback.surfaceCreated(holder);
        }
        // Id 1 is the back camera from addCameras, so the scanner picked it over the front camera
        // at 0.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // 18:code-b matches the second pending entry, PRJ-B, named IT Support.
        detect(capture, "18:code-b");
        // As in ManualInput.finish, the capture's result is handed back to MainActivity by hand.
        shadowOf(screen.activity).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        Waits.until(() -> screen.rowNames().equals(Collections.singletonList("IT Support")));
        assertEquals("PRJ-B", helpdesk.registrations().get(0).projectKey);
    }

    @Test
    public void cameraStartsOnceThePermissionIsGranted() {
        addCameras();
        BarcodeCaptureActivity capture = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        // Without the permission the activity asks for it and registers no surface callback, so
        // the camera stays closed.
        assertEquals(Manifest.permission.CAMERA, shadowOf(capture).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(surfaceHolder(capture).getCallbacks().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The result is delivered by hand with the request code the activity used when asking.
        capture.onRequestPermissionsResult(shadowOf(capture).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // Denied once before: the scanner says why it needs the camera and asks again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // A fresh activity with the permission denied and the rationale flagged asks again and
        // shows the rationale as a toast.
        BarcodeCaptureActivity again = Robolectric.buildActivity(BarcodeCaptureActivity.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(again).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(again.getString(R.string.camera_permission_rationale), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteTellsTheServerAndRemovesTheRow() {
        MainScreen screen = new MainScreen();
        screen.registerByTypedCode("17:code-a");
        screen.registerByTypedCode("18:code-b");
        Waits.until(() -> screen.rowNames().size() == 2);
        // Row 0's token is kept to show afterwards that the helpdesk dropped that registration and
        // kept the other.
        String deletedToken = screen.storedRows().get(0).getToken();

        ((ViewGroup) screen.list().getChildAt(0)).getChildAt(1).performClick();

        // Only IT Support remains, so the clicked second child of row 0 was the delete control for
        // Service Desk.
        Waits.until(() -> screen.rowNames().equals(Collections.singletonList("IT Support")));
        assertEquals(1, screen.storedRows().size());
        assertEquals(1, helpdesk.registrations().size());
        assertNotEquals(deletedToken, helpdesk.registrations().get(0).token);
    }

    @Test
    public void refusedCodeShowsMessageAndStoresNothing() {
        MainScreen screen = new MainScreen();

        // The helpdesk refuses djangoId 17 with the wrong code, and the activity shows
        // registration_refused as a toast.
        screen.registerByTypedCode("17:wrong");
        Waits.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.activity.getString(R.string.registration_refused), ShadowToast.getTextOfLatestToast());

        // A code without ':' goes as the token with an empty djangoId, which no project has.
        screen.registerByTypedCode("code-a");
        // Two toasts in total, one for each refused code.
        Waits.until(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(screen.storedRows().isEmpty());
        assertTrue(helpdesk.registrations().isEmpty());
    }

    @Test
    public void cancelAndBackHandNothingBack() {
        MainScreen screen = new MainScreen();

        MainScreen.ManualInput cancelled = screen.openManualInput();
        // The negative button cancels; finish then hands back a null result intent.
        cancelled.dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        cancelled.finish();
        MainScreen.ManualInput backed = screen.openManualInput();
        pressBack(backed.dialog);
        backed.finish();
        // One press of back is a key down and a key up; the host hears of it once.
        CountingCapture pressed = Robolectric.buildActivity(CountingCapture.class).setup().get();
        // CountingCapture shows its own dialog during setup, so it is the latest dialog and
        // receives the back press.
        pressBack(ShadowDialog.getLatestDialog());
        assertEquals(1, pressed.cancels);

        // Neither capture set a result intent, so MainActivity received no code to register.
        assertEquals(null, shadowOf(cancelled.capture).getResultIntent());
        assertEquals(null, shadowOf(backed.capture).getResultIntent());
        assertTrue(screen.storedRows().isEmpty());
    }

    @Test
    public void registeringAgainUpdatesTheRowInPlace() {
        MainScreen screen = new MainScreen();
        screen.registerByTypedCode("17:code-a");
        Waits.until(() -> screen.rowNames().size() == 1);
        ProjectRegistration first = screen.storedRows().get(0);

        screen.registerByTypedCode("17:code-a");

        // Polled until the token changes, since registering again gets a new token from the
        // helpdesk.
        Waits.until(() -> !screen.storedRows().get(0).getToken().equals(first.getToken()));
        List<ProjectRegistration> rows = screen.storedRows();
        assertEquals(1, rows.size());
        // Same id, so the existing row was updated rather than a second row added.
        assertEquals(first.getId(), rows.get(0).getId());
        assertEquals(helpdesk.registrations().get(0).token, rows.get(0).getToken());
        assertEquals(helpdesk.registrations().get(0).totpSecret, rows.get(0).getTotpSecret());
    }

    /** The manual input host, counting the dialog's cancel calls. */
    public static class CountingCapture extends ManualInputCaptureActivity {
        /**
         * Counts cancelAction calls before the normal finish runs.
         */
        int cancels;

        @Override
        public void cancelAction() {
            cancels++;
            super.cancelAction();
        }
    }

    /**
     * Sends both halves of one back press, key down then key up.
     */
    private static void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A front camera at 0 and the back camera at 1. */
    private static void addCameras() {
        // Camera ids 0 and 1 decide which id the scanner opens, which the QR tests assert.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
    }

    /**
     * The fake holder keeps the callbacks the activity registered on its surface; an empty list
     * means the camera is not set up yet.
     */
    private static ShadowSurfaceView.FakeSurfaceHolder surfaceHolder(BarcodeCaptureActivity capture) {
        SurfaceView surface = capture.findViewById(R.id.scanner_surface_view);
        return ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
    }

    /** Hands a barcode to the tracker that the activity's factory makes, as the detector would. */
    private static void detect(BarcodeCaptureActivity capture, String value) {
        Barcode barcode = new Barcode();
        barcode.displayValue = value;
        // Only displayValue is set. onNewItem with id 0 is the call a detector makes when it first
        // tracks a barcode, and the capture activity then finishes with the value as its result.
        new BarcodeTrackerFactory(capture).create(barcode).onNewItem(0, barcode);
    }
}
