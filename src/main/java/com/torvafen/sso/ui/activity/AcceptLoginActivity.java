/*
 * Asks the user to confirm a pending login, either with the device's biometric prompt or with a
 * TOTP dialog, then closes itself. The prompt starts only after the enter animation ends, using
 * the project key and prompt type from the launching intent. A passed biometric check sends the
 * project's stored token and this device's identifier to the server. The server's answer, a
 * network failure or a biometric error then sets the view model's status, clears notifications and
 * finishes after a short delay. The TOTP dialog reports back through finishTOTPDialogTransaction,
 * which closes the activity at once.
 */
package com.torvafen.sso.ui.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.torvafen.sso.ApplicationState;
import com.torvafen.sso.R;
import com.torvafen.sso.api.SolidAPIClient;
import com.torvafen.sso.api.beans.LoginAttemptBean;
import com.torvafen.sso.api.beans.WrappedResult;
import com.torvafen.sso.databinding.ActivityAcceptLoginBinding;
import com.torvafen.sso.model.AppDatabase;
import com.torvafen.sso.model.registration.ProjectRegistration;
import com.torvafen.sso.ui.dialog.TOTPDialogFragment;
import com.torvafen.sso.ui.viewmodel.AcceptLoginViewModel;
import com.torvafen.sso.utils.SharedPreferenceUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AcceptLoginActivity extends AppCompatActivity implements TOTPDialogFragment.OTPDialogListener {

    private static final String TAG = "AcceptLoginActivity";

    /**
     * Values of the PROMPT_TYPE extra; a missing extra counts as PROMPT_BIOMETRIC, and any value
     * other than these two leads to the TOTP dialog.
     */
    public static int PROMPT_BIOMETRIC = 0;
    public static int PROMPT_TOTP = 1;
    public static String PROMPT_TYPE = "PROMPT_TYPE";
    /**
     * Intent extra naming the project whose stored registration supplies the token sent to the
     * server.
     */
    public static final String PROJECTKEY = "projectKey";

    /**
     * Milliseconds the outcome stays on screen before finish(), so 1500 keeps it visible for one
     * and a half seconds.
     */
    private final int DEFAULT_COMPLETE_ACTIVITY_DELAY = 1500;

    /**
     * Set during inject(this) in onCreate, so both fields are null until that call and must not be
     * used earlier.
     */
    @Inject
    protected AppDatabase database;
    @Inject
    protected SolidAPIClient apiClient;

    private AcceptLoginViewModel viewModel;
    private ActivityAcceptLoginBinding acceptLoginDataBinding;
    private String projectKey;

    /**
     * Moves work onto the main thread, because the biometric callbacks, and the methods they call,
     * run on the executor's thread.
     */
    private Handler mainLoopHandler;
    /**
     * Created only on the biometric path, so it stays null when the TOTP dialog is used; onDestroy
     * checks for that.
     */
    private ExecutorService executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_login);
        // Has to come before setupBindings and before any prompt, both of which rely on the
        // injected fields.
        ApplicationState.getInstance().appComponent().inject(this);

        //Create a new Handler tied to the main thread's loop.
        this.mainLoopHandler = new Handler(Looper.getMainLooper());

        setupBindings(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the prompt's thread end once its callbacks have run.
        if (executor != null) {
            executor.shutdown();
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // The prompt is started only once the activity's entry animation has finished.
        initialisePrompt(getIntent());
    }

    private void initialisePrompt(Intent intent){
        // Shows the pending state before either prompt appears.
        viewModel.setPending();

        //Use the biometric prompt when requested and available, otherwise fall back to TOTP.
        projectKey = intent.getStringExtra(PROJECTKEY);
        int promptType = intent.getIntExtra(PROMPT_TYPE, PROMPT_BIOMETRIC);
        BiometricManager biometricManager = BiometricManager.from(getApplicationContext());
        // Biometrics need both the request and canAuthenticate() returning BIOMETRIC_SUCCESS;
        // without usable hardware or enrolled biometrics the user gets the TOTP dialog instead.
        if(promptType == PROMPT_BIOMETRIC && biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS){
            initBiometricPrompt();
        }
        else{
            initTOTPPrompt();
        }
    }

    private void initTOTPPrompt(){
        // The dialog is given the project key; when it is done it calls
        // finishTOTPDialogTransaction on this activity.
        TOTPDialogFragment totp = new TOTPDialogFragment(projectKey);
        totp.show(getSupportFragmentManager(), "AcceptLoginActivity");
    }

    private void initBiometricPrompt(){
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.bio_prompt_title))
                .setNegativeButtonText("Cancel")
                .build();

        // A fresh single-thread executor per prompt; BiometricPrompt delivers every callback
        // method on it.
        executor = Executors.newSingleThreadExecutor();
        BiometricPromptAuthenticationCallback callback = new BiometricPromptAuthenticationCallback();
        BiometricPrompt biometricPrompt = new BiometricPrompt(this,
                executor, callback);

        // The prompt is opened from the main thread through the handler.
        mainLoopHandler.post(()->
            biometricPrompt.authenticate(promptInfo)
        );
    }

    protected void verifyLoginAttemptWithServer(){
        // Reached from onAuthenticationSucceeded, so this database read runs on the executor
        // thread rather than the main thread.
        ProjectRegistration registration = database.getProjectRegistrationDAO().loadByProjectKey(projectKey);

        apiClient.verifyLoginAttempt(registration.getToken(),
                new SharedPreferenceUtil(this).getDeviceIdentifier(), new Callback<WrappedResult<LoginAttemptBean>>() {
                    @Override
                    public void onResponse(Call<WrappedResult<LoginAttemptBean>> call, Response<WrappedResult<LoginAttemptBean>> response) {
                        // A refused attempt comes with an error status or without a result.
                        WrappedResult<LoginAttemptBean> body = response.body();
                        if (body != null && body.getResult() != null) {
                            viewModel.setStatusSuccess();
                        } else {
                            viewModel.setStatusFailed();
                        }
                        // Success and refusal both end the same way: notifications cleared, then
                        // finish after the delay.
                        completeLoginAttempt(DEFAULT_COMPLETE_ACTIVITY_DELAY);
                    }

                    @Override
                    public void onFailure(Call<WrappedResult<LoginAttemptBean>> call, Throwable t) {
                        viewModel.setStatusFailed();
                        completeLoginAttempt(DEFAULT_COMPLETE_ACTIVITY_DELAY);
                    }
                });
    }

    private void setupBindings(Bundle savedInstanceState){
        acceptLoginDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_accept_login);

        // The view model outlives configuration changes, and init runs only on first creation, so
        // a recreated activity keeps the status already shown.
        viewModel = ViewModelProviders.of(this).get(AcceptLoginViewModel.class);
        if(savedInstanceState == null) {
            viewModel.init(this);
        }
        acceptLoginDataBinding.setModel(viewModel);
    }

    private void completeLoginAttempt(int delay){
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one for this
        // login.
        notificationManager.cancelAll();

        // finish() always runs on the main thread, even when this is called from the executor
        // thread; a delay of 0 finishes on the handler's next pass.
        mainLoopHandler.postDelayed(()->
            finish(),
                delay);
    }

    @Override
    public void finishTOTPDialogTransaction(){
        // The TOTP path closes with no pause after the dialog ends.
        completeLoginAttempt(0);
    }

    /**
     * Cancelling with the negative button arrives as onAuthenticationError, so it counts as a
     * failure. onAuthenticationFailed is left to the base class, so a rejected attempt keeps the
     * prompt open for another try.
     */
    public class BiometricPromptAuthenticationCallback extends BiometricPrompt.AuthenticationCallback{
        @Override
        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);

            verifyLoginAttemptWithServer();
        }

        @Override
        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);

            viewModel.setStatusFailed();
            completeLoginAttempt(DEFAULT_COMPLETE_ACTIVITY_DELAY);
        }
    }
}
