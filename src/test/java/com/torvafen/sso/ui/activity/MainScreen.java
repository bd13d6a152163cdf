/*
 * Builds MainActivity under Robolectric and waits until its loading spinner is no longer visible.
 * openManualInput clicks the manual-input menu item and builds ManualInputCaptureActivity from the
 * recorded intent for result. ManualInput.finish then hands that activity's result code and intent
 * back to MainActivity. rowNames reads the list's laid-out rows, and storedRows reads the Room
 * database on a separate thread.
 */
package com.torvafen.sso.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvafen.sso.R;
import com.torvafen.sso.Waits;
import com.torvafen.sso.model.registration.ProjectRegistration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives MainActivity as a user does: its menu buttons, the capture activities they start, and
 * the rows of its list.
 */
final class MainScreen {
    /**
     * The controller is kept so a test can re-create the activity, as PinAndLoginTest does for
     * rotation.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    final MainActivity activity;

    MainScreen() {
        activity = controller.setup().get();
        // Tests start only after the spinner hides, so they do not race MainActivity's first load
        // of its list.
        Waits.until(() -> activity.findViewById(R.id.spinner_loading).getVisibility() != View.VISIBLE);
    }

    /** Starts ManualInputCaptureActivity from the menu and returns its dialog. */
    ManualInput openManualInput() {
        activity.findViewById(R.id.activity_manual_input_Add).performClick();
        // The click must have started an activity for result; request keeps that intent and its
        // request code for receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ManualInputCaptureActivity capture = Robolectric.buildActivity(ManualInputCaptureActivity.class, request.intent).setup().get();
        // The dialog is whichever one ShadowDialog saw last, which is the one the capture activity
        // showed during setup.
        return new ManualInput(request, capture, (AlertDialog) ShadowDialog.getLatestDialog());
    }

    final class ManualInput {
        final ShadowActivity.IntentForResult request;
        final ManualInputCaptureActivity capture;
        final AlertDialog dialog;

        ManualInput(ShadowActivity.IntentForResult request, ManualInputCaptureActivity capture, AlertDialog dialog) {
            this.request = request;
            this.capture = capture;
            this.dialog = dialog;
        }

        /** Hands whatever the capture activity answered back to MainActivity. */
        void finish() {
            // Polled because the capture may finish only after posted work runs. A cancelled
            // capture has a null result intent, and null is handed back as it is.
            Waits.until(capture::isFinishing);
            shadowOf(activity).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        }
    }

    void registerByTypedCode(String code) {
        ManualInput input = openManualInput();
        ((EditText) input.dialog.findViewById(R.id.edit_token)).setText(code);
        input.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        input.finish();
    }

    RecyclerView list() {
        return activity.findViewById(R.id.activity_main_project_list_recycler_view);
    }

    /**
     * Only rows the RecyclerView has laid out are counted, and each row's first child must be the
     * name TextView.
     */
    List<String> rowNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) ((ViewGroup) list().getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return names;
    }

    List<ProjectRegistration> storedRows() {
        List<ProjectRegistration> rows = new ArrayList<>();
        // The thread is joined before returning, so rows is complete when the caller reads it.
        Waits.offMainThread(() -> rows.addAll(activity.database.getProjectRegistrationDAO().loadAll()));
        return rows;
    }
}
