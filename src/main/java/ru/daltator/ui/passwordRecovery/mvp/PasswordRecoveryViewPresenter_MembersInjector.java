/*
 * Sets three fields of a PasswordRecoveryViewPresenter from providers passed in at construction:
 * the application context, the API service and the network helper. injectMembers asks each
 * provider for a value at the moment of injection and hands it to the matching static setter. That
 * setter writes the presenter field directly, so those fields must be reachable from this package.
 * Whether two presenters share one object depends on the providers, not on this class.
 */
package ru.daltator.ui.passwordRecovery.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a PasswordRecoveryViewPresenter from the providers held here.
 */
public final class PasswordRecoveryViewPresenter_MembersInjector implements MembersInjector<PasswordRecoveryViewPresenter> {
  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public PasswordRecoveryViewPresenter_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<PasswordRecoveryViewPresenter> create(
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new PasswordRecoveryViewPresenter_MembersInjector(
        appContextProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryViewPresenter instance) {
    // Fields are set in this order. If a provider throws, the fields before it are already set and
    // the rest keep their old values. A null from a provider is stored as is.
    injectAppContext(instance, appContextProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectAppContext(PasswordRecoveryViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectApiClient(PasswordRecoveryViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(PasswordRecoveryViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
