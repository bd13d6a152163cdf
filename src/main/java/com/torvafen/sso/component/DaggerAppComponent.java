/*
 * Implements AppComponent with one double-checked provider per AppModule binding, the database and
 * the API client, both built in initialize from the module handed to the Builder. Each inject
 * overload forwards to a private helper that writes provider results into the target's fields
 * through that type's MembersInjector. As a result, every object injected by one component shares
 * the same database and the same client. The Builder must receive a module before build, or build
 * throws.
 */
package com.torvafen.sso.component;

import com.torvafen.sso.api.SolidAPIClient;
import com.torvafen.sso.firebase.SSOFirebaseMessagingService;
import com.torvafen.sso.firebase.SSOFirebaseMessagingService_MembersInjector;
import com.torvafen.sso.model.AppDatabase;
import com.torvafen.sso.model.registration.ProjectRegistrationsObservable;
import com.torvafen.sso.model.registration.ProjectRegistrationsObservable_MembersInjector;
import com.torvafen.sso.module.AppModule;
import com.torvafen.sso.module.AppModule_ApiClientFactory;
import com.torvafen.sso.module.AppModule_ProvideDatabaseFactory;
import com.torvafen.sso.ui.activity.AcceptLoginActivity;
import com.torvafen.sso.ui.activity.AcceptLoginActivity_MembersInjector;
import com.torvafen.sso.ui.activity.MainActivity;
import com.torvafen.sso.ui.activity.MainActivity_MembersInjector;
import com.torvafen.sso.ui.activity.ManualInputCaptureActivity;
import com.torvafen.sso.ui.dialog.TOTPDialogFragment;
import com.torvafen.sso.ui.dialog.TOTPDialogFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Wrapped in DoubleCheck, so the module's database factory runs at most once per component, on
     * the first get(), and later calls return that cached instance.
     */
    private Provider<AppDatabase> provideDatabaseProvider;
    /**
     * Cached in the same way as the database provider, so MainActivity, AcceptLoginActivity and
     * the messaging service all receive this one client.
     */
    private Provider<SolidAPIClient> apiClientProvider;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Called only from the constructor. The providers are lazy, so AppModule is not asked for
     * anything until the first inject call reaches get().
     */
    private void initialize(final Builder builder) {
        provideDatabaseProvider =
                DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(builder.appModule));
        apiClientProvider = DoubleCheck.provider(AppModule_ApiClientFactory.create(builder.appModule));
    }

    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(SSOFirebaseMessagingService ssoFirebaseMessagingService) {
        injectSSOFirebaseMessagingService(ssoFirebaseMessagingService);
    }

    @Override
    public void inject(ProjectRegistrationsObservable projectRegistrationsObservable) {
        injectProjectRegistrationsObservable(projectRegistrationsObservable);
    }

    @Override
    public void inject(AcceptLoginActivity acceptLoginActivity) {
        injectAcceptLoginActivity(acceptLoginActivity);
    }

    @Override
    public void inject(TOTPDialogFragment totpDialogFragment) {
        injectTOTPDialogFragment(totpDialogFragment);
    }

    @Override
    public void inject(ManualInputCaptureActivity manualInputCaptureActivity) {

    }

    /**
     * The database goes in before the API client, and both come from the cached providers, so two
     * activities injected from one component hold the same objects.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivity_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
        MainActivity_MembersInjector.injectApiClient(instance, apiClientProvider.get());
        return instance;
    }

    private ProjectRegistrationsObservable injectProjectRegistrationsObservable(
            ProjectRegistrationsObservable instance) {
        ProjectRegistrationsObservable_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
        return instance;
    }

    /**
     * AcceptLoginActivity receives the same database and client pair as MainActivity.
     */
    private AcceptLoginActivity injectAcceptLoginActivity(
            AcceptLoginActivity instance) {
        AcceptLoginActivity_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
        AcceptLoginActivity_MembersInjector.injectApiClient(instance, apiClientProvider.get());
        return instance;
    }

    /**
     * The dialog fragment receives only the database, not the API client.
     */
    private TOTPDialogFragment injectTOTPDialogFragment(TOTPDialogFragment instance) {
        TOTPDialogFragment_MembersInjector.injectDatabase(instance, provideDatabaseProvider.get());
        return instance;
    }

    /**
     * Only the API client is injected here; the service gets no database.
     */
    private SSOFirebaseMessagingService injectSSOFirebaseMessagingService(
            SSOFirebaseMessagingService instance) {
        SSOFirebaseMessagingService_MembersInjector.injectApiClient(instance, apiClientProvider.get());
        return instance;
    }

    /**
     * Holds the module for the component. The private constructor means instances come only from
     * DaggerAppComponent.builder().
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // The field starts null, so this check catches a build with no appModule call.
            // appModule() itself rejects a null argument through Preconditions.checkNotNull, so a
            // module that was set is never null.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Calling it again replaces the earlier module. It returns this for chaining, as in
         * builder().appModule(m).build().
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
