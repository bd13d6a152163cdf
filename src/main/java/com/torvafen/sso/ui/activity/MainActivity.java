/*
 * Shows the stored project registrations through ProjectRegistrationViewModel and the
 * activity_main binding, and adds a registration from a scanned or typed code. A new code is
 * checked with the server by verifyProjectRegistration, and an accepted answer is saved through
 * the DAO. Each successful write reloads the list through RegistrationCallback. Row clicks arrive
 * as the view model's selected registration, and its action id chooses between deleting it and
 * showing its pin dialog.
 */
package com.torvafen.sso.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.barcode.Barcode;
import com.torvafen.sso.ApplicationState;
import com.torvafen.sso.R;
import com.torvafen.sso.api.SolidAPIClient;
import com.torvafen.sso.api.beans.DeleteDeviceRegistrationBean;
import com.torvafen.sso.api.beans.VerifyProjectRegistrationResponseBean;
import com.torvafen.sso.api.beans.WrappedResult;
import com.torvafen.sso.databinding.ActivityMainBinding;
import com.torvafen.sso.model.AppDatabase;
import com.torvafen.sso.model.registration.ProjectRegistration;
import com.torvafen.sso.model.registration.ProjectRegistrationDAO;
import com.torvafen.sso.ui.dialog.TOTPDialogFragment;
import com.torvafen.sso.ui.viewmodel.ProjectRegistrationViewModel;
import com.torvafen.sso.utils.SharedPreferenceUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the registered projects. The menu adds one by QR code or typed code, a row shows its pin,
 * and its delete button removes it. Started with a projectKey extra, it opens the login approval.
 */
public class MainActivity extends AppCompatActivity implements TOTPDialogFragment.OTPDialogListener {

    private static final String TAG = "MainActivity";
    /**
     * Request codes that let onActivityResult tell a scanned code from a typed one.
     */
    private static final int RC_BARCODE_CAPTURE = 1;
    private static final int RC_MANUAL_INPUT = 2;

    /**
     * Filled by the inject call in onCreate; they are null until then.
     */
    @Inject
    protected AppDatabase database;
    @Inject
    protected SolidAPIClient apiClient;

    private ProjectRegistrationViewModel viewModel;
    private ActivityMainBinding mainBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView, so the views are inflated with this theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // Injects first, so the database and client fields are set before any listener or callback
        // can use them.
        ApplicationState.getInstance().appComponent().inject(this);

        // Must come before setSupportActionBar and setListeners, which both read views from
        // mainBinding.
        setupBindings(savedInstanceState);
        setSupportActionBar(mainBinding.activityMainToolbar);
        setListeners();
        // Runs on every create, including after rotation, so the list is always refetched.
        loadRegistrations();

        String projectKey = getIntent().getStringExtra(AcceptLoginActivity.PROJECTKEY);
        if (projectKey != null) {
            // A projectKey in the launching intent is forwarded unchanged to the login approval
            // screen.
            Intent acceptLogin = new Intent(this, AcceptLoginActivity.class);
            acceptLogin.putExtra(AcceptLoginActivity.PROJECTKEY, projectKey);
            startActivity(acceptLogin);
        }
    }

    private void setupBindings(Bundle savedInstanceState) {
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // ViewModelProviders returns the same view model after a configuration change, so init
        // runs only on a fresh create, when there is no saved state.
        viewModel = ViewModelProviders.of(this).get(ProjectRegistrationViewModel.class);
        if (savedInstanceState == null) {
            viewModel.init(this);
        }
        mainBinding.setModel(viewModel);

        // Each new list hides the spinner and shows the empty view only for an empty list; for
        // example, zero rows sets showEmpty to VISIBLE.
        viewModel.getProjectRegistrations().observe(this, registrations -> {
            viewModel.loading.set(View.GONE);
            viewModel.showEmpty.set(registrations.isEmpty() ? View.VISIBLE : View.GONE);
            viewModel.setProjectRegistrationsInAdapter(registrations);
        });

        viewModel.getSelected().observe(this, registration -> {
            // Skips the null that this observer writes back after handling a click.
            if (registration == null) {
                return;
            }
            // The view model records which button was pressed, and only CLICK_ACTION_DELETE
            // deletes; any other action shows the pin for the registration's project key.
            if (viewModel.getActionId() == ProjectRegistrationViewModel.CLICK_ACTION_DELETE) {
                deleteRegistration(registration);
            } else {
                new TOTPDialogFragment(registration.getProjectKey()).show(getSupportFragmentManager(), TAG);
            }
            // A click is handled once: the view model would hand it again to a re-created activity.
            viewModel.getSelected().setValue(null);
        });
    }

    private void setListeners() {
        mainBinding.activityManualInputAdd.setOnClickListener(view -> {
            // Closes the add menu before leaving for the capture screen.
            mainBinding.menu.close(false);
            startActivityForResult(new Intent(this, ManualInputCaptureActivity.class), RC_MANUAL_INPUT);
        });
        mainBinding.activityQrScannerAdd.setOnClickListener(view -> {
            mainBinding.menu.close(false);
            startActivityForResult(new Intent(this, BarcodeCaptureActivity.class), RC_BARCODE_CAPTURE);
        });
    }

    private void loadRegistrations() {
        viewModel.loading.set(View.VISIBLE);
        viewModel.fetchList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture that was cancelled hands back no intent.
        if (resultCode != CommonStatusCodes.SUCCESS || data == null) {
            return;
        }
        if (requestCode == RC_BARCODE_CAPTURE) {
            // The scanner returns the Barcode itself, and its displayValue is used as the
            // registration code.
            Barcode barcode = data.getParcelableExtra(BarcodeCaptureActivity.BarcodeObject);
            if (barcode != null) {
                registerProject(barcode.displayValue);
            }
        } else if (requestCode == RC_MANUAL_INPUT) {
            // The typed code arrives as a plain string extra.
            String code = data.getStringExtra(ManualInputCaptureActivity.RegistrationCode);
            if (code != null) {
                registerProject(code);
            }
        }
    }

    /**
     * The code is "djangoId:token", split at the first ':'. A code without one goes as the token.
     */
    private void registerProject(String code) {
        // Examples: "42:abc" gives djangoId "42" and token "abc"; "abc" has separator -1, so
        // djangoId is "" and substring(0) keeps "abc"; "a:b:c" gives "a" and "b:c".
        int separator = code.indexOf(':');
        String djangoId = separator < 0 ? "" : code.substring(0, separator);
        String token = code.substring(separator + 1);

        // The device identifier comes from shared preferences and goes with the code so the server
        // can tie the project to this device.
        apiClient.verifyProjectRegistration(djangoId, token, new SharedPreferenceUtil(this).getDeviceIdentifier(),
                new Callback<WrappedResult<VerifyProjectRegistrationResponseBean>>() {
                    @Override
                    public void onResponse(Call<WrappedResult<VerifyProjectRegistrationResponseBean>> call, Response<WrappedResult<VerifyProjectRegistrationResponseBean>> response) {
                        WrappedResult<VerifyProjectRegistrationResponseBean> body = response.body();
                        // Retrofit gives a null body for an unsuccessful status, and a refused
                        // request carries no result; both cases show the refusal message.
                        if (body == null || body.getResult() == null) {
                            showMessage(R.string.registration_refused);
                            return;
                        }
                        storeRegistration(body.getResult());
                    }

                    @Override
                    public void onFailure(Call<WrappedResult<VerifyProjectRegistrationResponseBean>> call, Throwable t) {
                        // Reached when the call could not complete, for example with no network.
                        showMessage(R.string.server_unreachable);
                    }
                });
    }

    /**
     * A project already stored takes the new token and secret in place; another gets a new row.
     */
    private void storeRegistration(VerifyProjectRegistrationResponseBean bean) {
        ProjectRegistrationDAO dao = database.getProjectRegistrationDAO();
        // Looks the project up by key first, so registering the same project twice updates the
        // existing row instead of adding a duplicate.
        dao.loadByProjectKey(bean.getProjectKey(), new RegistrationCallback() {
            @Override
            public void onSuccess(ProjectRegistration existing) {
                if (existing != null) {
                    // Copies the new values from the answer onto the stored row before writing it
                    // back.
                    existing.update(bean);
                    dao.update(existing, new RegistrationCallback());
                } else {
                    // Builds the new row from the four values in the answer.
                    dao.insert(new ProjectRegistration(bean.getProjectName(), bean.getProjectKey(),
                            bean.getToken(), bean.getTotpSecret()), new RegistrationCallback());
                }
            }
        });
    }

    private void deleteRegistration(ProjectRegistration registration) {
        // The server call uses the registration's token.
        apiClient.deleteDeviceRegistration(registration.getToken(), new Callback<WrappedResult<DeleteDeviceRegistrationBean>>() {
            @Override
            public void onResponse(Call<WrappedResult<DeleteDeviceRegistrationBean>> call, Response<WrappedResult<DeleteDeviceRegistrationBean>> response) {
                // The local row is removed on any server response, whatever its status; only a
                // failed call keeps it.
                database.getProjectRegistrationDAO().delete(registration, new RegistrationCallback());
            }

            @Override
            public void onFailure(Call<WrappedResult<DeleteDeviceRegistrationBean>> call, Throwable t) {
                showMessage(R.string.server_unreachable);
            }
        });
    }

    /**
     * Reloads the list once a row has been written.
     */
    private class RegistrationCallback implements ProjectRegistrationDAO.ICallback {
        @Override
        public void onSuccess(ProjectRegistration registration) {
            // Refetches the whole list after each successful insert, update or delete.
            loadRegistrations();
        }

        @Override
        public void onError(Exception e) {
            // Any write error shows one message; the list is left as it was.
            showMessage(R.string.registration_not_stored);
        }
    }

    private void showMessage(int messageId) {
        // runOnUiThread lets network and database callbacks on other threads show the toast; on
        // the main thread it runs at once.
        runOnUiThread(() -> Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show());
    }

    /**
     * Nothing needs doing when the pin dialog finishes.
     */
    @Override
    public void finishTOTPDialogTransaction() {
    }
}
