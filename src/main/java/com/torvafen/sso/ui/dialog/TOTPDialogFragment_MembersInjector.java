/*
 * Fills the @Inject database field of a TOTPDialogFragment from a Dagger Provider. injectMembers
 * calls the provider's get on each injection and hands the result to injectDatabase. That method
 * writes the protected field directly, which works because it is in the fragment's package.
 */
package com.torvafen.sso.ui.dialog;

import com.torvafen.sso.model.AppDatabase;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TOTPDialogFragment_MembersInjector implements MembersInjector<TOTPDialogFragment> {
  private final Provider<AppDatabase> databaseProvider;

  public TOTPDialogFragment_MembersInjector(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static MembersInjector<TOTPDialogFragment> create(
      Provider<AppDatabase> databaseProvider) {
    return new TOTPDialogFragment_MembersInjector(databaseProvider);
  }

  @Override
  public void injectMembers(TOTPDialogFragment instance) {
    injectDatabase(instance, databaseProvider.get());
  }

  public static void injectDatabase(TOTPDialogFragment instance, AppDatabase database) {
    instance.database = database;
  }
}
