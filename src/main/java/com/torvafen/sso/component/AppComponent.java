/*
 * Declares the Dagger component that fills injected fields in the app's activities, dialog
 * fragment, messaging service and registration observable, using bindings from AppModule. Each
 * caller passes itself to the inject overload for its own type.
 */
package com.torvafen.sso.component;

import com.torvafen.sso.firebase.SSOFirebaseMessagingService;
import com.torvafen.sso.model.registration.ProjectRegistrationsObservable;
import com.torvafen.sso.module.AppModule;
import com.torvafen.sso.ui.activity.AcceptLoginActivity;
import com.torvafen.sso.ui.activity.MainActivity;
import com.torvafen.sso.ui.activity.ManualInputCaptureActivity;
import com.torvafen.sso.ui.dialog.TOTPDialogFragment;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * The overload is chosen by the argument's static type, so a subclass instance passed as this
     * base type gets only the base type's fields.
     */
    void inject(MainActivity mainActivity);

    void inject(SSOFirebaseMessagingService ssoFirebaseMessagingService);

    void inject(ProjectRegistrationsObservable projectRegistrationsObservable);

    void inject(AcceptLoginActivity acceptLoginActivity);

    void inject(TOTPDialogFragment totpDialogFragment);

    void inject(ManualInputCaptureActivity manualInputCaptureActivity);
}
