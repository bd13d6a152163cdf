package com.torvafen.sso;

import android.app.Application;

import com.google.firebase.FirebaseApp;
import com.torvafen.sso.component.AppComponent;
import com.torvafen.sso.component.DaggerAppComponent;
import com.torvafen.sso.module.AppModule;

/**
 * The application: holds the one app component that every activity, dialog and service injects
 * from.
 */
public class ApplicationState extends Application {

    private static ApplicationState instance;
    private AppComponent appComponent;

    public static ApplicationState getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Returns the app that Firebase's init provider made where one ran; makes it otherwise.
        FirebaseApp.initializeApp(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent appComponent() {
        return appComponent;
    }
}
