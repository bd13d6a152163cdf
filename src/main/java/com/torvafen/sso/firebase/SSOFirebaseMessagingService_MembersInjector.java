/*
 * Sets the @Inject apiClient field of SSOFirebaseMessagingService from a Provider. create wraps
 * the provider, and on each call injectMembers fetches a value from it and writes it into the
 * field through injectApiClient.
 */
package com.torvafen.sso.firebase;

import com.torvafen.sso.api.SolidAPIClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SSOFirebaseMessagingService_MembersInjector implements MembersInjector<SSOFirebaseMessagingService> {
  private final Provider<SolidAPIClient> apiClientProvider;

  public SSOFirebaseMessagingService_MembersInjector(Provider<SolidAPIClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public static MembersInjector<SSOFirebaseMessagingService> create(
      Provider<SolidAPIClient> apiClientProvider) {
    return new SSOFirebaseMessagingService_MembersInjector(apiClientProvider);
  }

  @Override
  public void injectMembers(SSOFirebaseMessagingService instance) {
    injectApiClient(instance, apiClientProvider.get());
  }

  public static void injectApiClient(SSOFirebaseMessagingService instance,
      SolidAPIClient apiClient) {
    // The direct field write works because apiClient is protected and this class is in the same
    // package.
    instance.apiClient = apiClient;
  }
}
