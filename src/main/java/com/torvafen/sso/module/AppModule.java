/*
 * Dagger module built with the application context. Each provider is @Singleton, so the component
 * hands out one AppDatabase and one SolidAPIClient.
 */
package com.torvafen.sso.module;

import android.content.Context;

import com.torvafen.sso.api.SolidAPIClient;
import com.torvafen.sso.model.AppDatabase;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    public AppDatabase provideDatabase() {
        // Uses the context given to the constructor, which ApplicationState supplies as the
        // application itself.
        return AppDatabase.build(context);
    }

    @Provides
    @Singleton
    public SolidAPIClient apiClient() {
        return new SolidAPIClient();
    }
}
