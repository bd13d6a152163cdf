/*
 * Fills MainActivity's database and apiClient fields from two providers. The constructor, or
 * create, keeps the providers. Each injectMembers call asks both providers again, database first
 * and then API client. It passes the values to the static setters, which can also set one field on
 * its own.
 */
package com.torvafen.sso.ui.activity;

import com.torvafen.sso.api.SolidAPIClient;
import com.torvafen.sso.model.AppDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects MainActivity's fields.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<SolidAPIClient> apiClientProvider;

  public MainActivity_MembersInjector(Provider<AppDatabase> databaseProvider,
      Provider<SolidAPIClient> apiClientProvider) {
    this.databaseProvider = databaseProvider;
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppDatabase> databaseProvider, Provider<SolidAPIClient> apiClientProvider) {
    return new MainActivity_MembersInjector(databaseProvider, apiClientProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Whether instances are shared between activities depends on each provider, since get is
    // called on every injection.
    injectDatabase(instance, databaseProvider.get());
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectDatabase(MainActivity instance, AppDatabase database) {
    instance.database = database;
  }

  public static void injectApiClient(MainActivity instance, SolidAPIClient apiClient) {
    instance.apiClient = apiClient;
  }
}
