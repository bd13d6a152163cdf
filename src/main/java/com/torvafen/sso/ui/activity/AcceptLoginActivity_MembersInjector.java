/*
 * Fills AcceptLoginActivity's injected database and apiClient fields from two providers, asking
 * each provider for a value every time injectMembers runs. The static inject methods write the
 * fields directly, which works because those fields are protected and this class is in the same
 * package.
 */
package com.torvafen.sso.ui.activity;

import com.torvafen.sso.api.SolidAPIClient;
import com.torvafen.sso.model.AppDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "cast"
})
public final class AcceptLoginActivity_MembersInjector implements MembersInjector<AcceptLoginActivity> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<SolidAPIClient> apiClientProvider;

  public AcceptLoginActivity_MembersInjector(Provider<AppDatabase> databaseProvider,
      Provider<SolidAPIClient> apiClientProvider) {
    this.databaseProvider = databaseProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<AcceptLoginActivity> create(
      Provider<AppDatabase> databaseProvider, Provider<SolidAPIClient> apiClientProvider) {
    return new AcceptLoginActivity_MembersInjector(databaseProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(AcceptLoginActivity instance) {
    // Database is set first, then the client; whether each get() gives a new object or a shared
    // one depends on the provider.
    injectDatabase(instance, databaseProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectDatabase(AcceptLoginActivity instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectApiClient(AcceptLoginActivity instance, SolidAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
