/*
 * Fills four dependency fields of a GiftTypeViewPresenter after construction, with no constructor
 * involvement. Providers are captured when the injector is made. injectMembers draws one value
 * from each provider and sends it to the static setter for that field. The setters are public and
 * static, so a single field can be set without any providers.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a GiftTypeViewPresenter from the providers held here.
 */
public final class GiftTypeViewPresenter_MembersInjector implements MembersInjector<GiftTypeViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Keeps the providers without null checks, so a null provider is only noticed when injectMembers
   * calls get on it.
   */
  public GiftTypeViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<GiftTypeViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new GiftTypeViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * Order is settings manager, context, API client, network utils; an exception from one get stops
   * the sequence with only the earlier fields replaced.
   */
  @Override
  public void injectMembers(GiftTypeViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(GiftTypeViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(GiftTypeViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Writes the presenter field directly, so it must be accessible from this package; a null
   * instance throws NullPointerException.
   */
  public static void injectApiClient(GiftTypeViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(GiftTypeViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
