/*
 * Sets four dependencies on an existing LoginViewPresenter: a settings manager, an application
 * context, an API client and network utilities. Providers come in through create or the
 * constructor in that order. injectMembers takes one value from each and hands it to the static
 * setter for the matching field.
 */
package ru.daltator.ui.login.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a LoginViewPresenter from the providers held here.
 */
public final class LoginViewPresenter_MembersInjector implements MembersInjector<LoginViewPresenter> {
  /**
   * Only providers are stored, so each injectMembers call resolves its values afresh.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public LoginViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<LoginViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new LoginViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * The order here is settings, context, API client, network. An exception from one get() leaves
   * earlier fields set and later ones unchanged. A null from a provider is stored as it is, with
   * no check.
   */
  @Override
  public void injectMembers(LoginViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(LoginViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Writes appContext straight onto the presenter, so that field cannot be private; like the other
   * setters, it can be called alone to set one field.
   */
  public static void injectAppContext(LoginViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectApiClient(LoginViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(LoginViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
