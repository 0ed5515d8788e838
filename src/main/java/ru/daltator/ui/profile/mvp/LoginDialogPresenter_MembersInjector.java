/*
 * Fills four fields of a LoginDialogPresenter: application context, API service, network helper
 * and settings manager. create only forwards to the constructor, which keeps the providers, and
 * nothing is read from them until injectMembers. That method pulls one value per provider for each
 * presenter and stores it through a static setter that writes the field directly. Because the
 * setters touch the fields without accessors, those fields must be reachable from this package.
 */
package ru.daltator.ui.profile.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a LoginDialogPresenter from the providers held here.
 */
public final class LoginDialogPresenter_MembersInjector implements MembersInjector<LoginDialogPresenter> {
  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> clientApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  public LoginDialogPresenter_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<ApiService> clientApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.clientApiProvider = clientApiProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<LoginDialogPresenter> create(
      Provider<Context> appContextProvider,
      Provider<ApiService> clientApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider) {
    return new LoginDialogPresenter_MembersInjector(
        appContextProvider,
        clientApiProvider,
        networkUtilsProvider,
        settingsManagerProvider);
  }

  @Override
  public void injectMembers(LoginDialogPresenter instance) {
    // Order is context, API service, network helper, settings manager. If any provider throws, the
    // earlier fields stay set and the later ones do not. Each call asks every provider again, so
    // injecting the same presenter twice may replace its objects.
    injectAppContext(instance, appContextProvider.get());
    injectClientApi(instance, clientApiProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectAppContext(LoginDialogPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectClientApi(LoginDialogPresenter instance, ApiService clientApi) {
    instance.clientApi = clientApi;
  }

  public static void injectNetworkUtils(LoginDialogPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectSettingsManager(LoginDialogPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
