/*
 * Shows a time-based one-time pin for one stored project registration and refreshes it every
 * second until the user presses Continue. onCreateDialog first injects the database and asks the
 * DAO for the registration named by the key in the arguments. It then inflates the data-bound
 * layout and shows an AlertDialog. Next it starts a Timer whose task hops to the UI thread each
 * second to regenerate the code, set the message to the project name and move a progress bar
 * through a 30-second cycle. The timer is shared by the Continue handler and onDestroy, and both
 * cancel it. The host activity must implement OTPDialogListener, which is notified when Continue
 * is pressed.
 */
package com.torvafen.sso.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.torvafen.sso.ApplicationState;
import com.torvafen.sso.R;
import com.torvafen.sso.databinding.DialogOtpBinding;
import com.torvafen.sso.model.AppDatabase;
import com.torvafen.sso.model.registration.ProjectRegistration;
import com.torvafen.sso.model.registration.ProjectRegistrationDAO;
import com.torvafen.sso.totp.TimeBasedOTPGenerator;
import com.torvafen.sso.ui.viewmodel.TOTPDialogViewModel;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * App Compat Dialog to display the totp
 * Layout inflated from dialog_otp
 */
public class TOTPDialogFragment extends AppCompatDialogFragment {

    private OTPDialogListener listener;
    private ProjectRegistration projectRegistration;
    private DialogOtpBinding otpDialogBinding;
    private TOTPDialogViewModel viewModel;
    private AlertDialog alertDialog;
    private TextView dialogMessage, dialogTitle;
    private Timer timer;
    private Button continueButton;

    @Inject
    protected AppDatabase database;

    private static final String PROJECT_KEY = "projectKey";

    /**
     * No-argument constructor lets the framework re-create the fragment, with the arguments that
     * hold the project key.
     */
    public TOTPDialogFragment() {
    }

    /**
     * Keeps projectKey in the arguments, which outlive a re-creation of the fragment.
     */
    public TOTPDialogFragment(String projectKey) {
        Bundle arguments = new Bundle();
        arguments.putString(PROJECT_KEY, projectKey);
        setArguments(arguments);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try{
            listener = (OTPDialogListener)context;
        }catch (ClassCastException e) {
            throw new ClassCastException(context.toString()+ " must implement OTPDialogListener");
        }

    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Injection must happen before the next statement reads the database field.
        ApplicationState.getInstance().appComponent().inject(this);
        // Loads the registration for the project key through the DAO callback; on error
        // projectRegistration stays null.
        database.getProjectRegistrationDAO().loadByProjectKey(getArguments().getString(PROJECT_KEY), new ProjectRegistrationDAO.ICallback() {
            @Override
            public void onSuccess(ProjectRegistration projectRegistration) {
                TOTPDialogFragment.this.projectRegistration = projectRegistration;
            }

            @Override
            public void onError(Exception e) {

            }
        });

        setupBindings(savedInstanceState);
        FragmentActivity activity = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setView(otpDialogBinding.getRoot());

        // show() is called here so that the dialog's views exist. findViewById and getButton below
        // need those views, and the button in particular is not created before the dialog is
        // shown.
        alertDialog = builder.setPositiveButton("Continue", null)
                .setTitle("Time Based One-Time Pin")
                .setMessage("Verification pin for").show();

        dialogMessage = alertDialog.findViewById(android.R.id.message);
        dialogTitle = alertDialog.findViewById(R.id.alertTitle);
        continueButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        timer = new Timer();
        TimeBasedOTPGenerator generator = new TimeBasedOTPGenerator();
        // Delay 0 and period 1000 ms give a first tick at once and then one per second on the
        // Timer's background thread. Views may only be touched on the UI thread, hence
        // runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // If generation fails, code stays empty and the pin text is blanked for
                        // that tick.
                        String code = "";
                        try {
                            // If the DAO callback has not yet set projectRegistration, this call
                            // throws on null. The catch swallows it, and a later tick shows the
                            // code once the registration arrives.
                            code = generator.generateCurrentNumber(projectRegistration.getTotpSecret());
                            dialogMessage.setText("Verification pin for "+projectRegistration.getProjectName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Whole seconds since the epoch modulo 30 give the position in the current
                        // cycle. For example, at second 1000000017 the remainder is 17, so 17/30
                        // gives about 0.567 and the bar is set to 56. The highest value reached is
                        // 96, for a remainder of 29, before the bar drops back to 0.
                        double progress = (System.currentTimeMillis()/1000)%30;
                        progress/=30;

                        otpDialogBinding.progressBar.setProgress((int)(progress*100));

                        otpDialogBinding.totpTxt.setText(code);
                    }
                });

            }
        }, 0, 1000);

        // Setting the listener on the button after show() replaces the dialog's built-in click
        // handling. Dismissal therefore happens only here, followed by the host callback and then
        // stopping the timer.
        continueButton.setOnClickListener(view -> {
            alertDialog.dismiss();
            listener.finishTOTPDialogTransaction();
            timer.cancel();
        });
        return alertDialog;
    }

    private void setupBindings(final Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        otpDialogBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_otp, null, false);
        // The view model is scoped to this fragment, so the provider returns the same instance for
        // as long as the fragment is kept.
        viewModel = ViewModelProviders.of(this).get(TOTPDialogViewModel.class);
        if (savedInstanceState == null) {
            viewModel.init(getContext());
        }
        otpDialogBinding.setModel(viewModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also stops the ticks when the dialog goes away without Continue. Calling Timer.cancel
        // after an earlier cancel has no further effect.
        timer.cancel();
    }

    /**
     *
     * Interface for activities that are implementing this Dialog fragment
     */
    public  interface OTPDialogListener{
        /**
         * Called after the dialog is dismissed and before the timer is cancelled.
         */
        void finishTOTPDialogTransaction();
    }

}
