/*
 * Sets the settings manager, context, API client and network utils fields on a
 * CashOutPointsViewPresenter that already exists. The injector keeps one provider per field from
 * construction onward. injectMembers asks each provider for a value and passes it to the matching
 * public static setter, and callers can also use that setter alone.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a CashOutPointsViewPresenter from the providers held here.
 */
public final class CashOutPointsViewPresenter_MembersInjector implements MembersInjector<CashOutPointsViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Saves the providers as passed; nothing here rejects null, so a missing provider fails only at
   * its get call.
   */
  public CashOutPointsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<CashOutPointsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new CashOutPointsViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * Fields are filled in the order settings manager, context, API client, network utils. A
   * throwing get halts the rest and leaves the later fields with their previous values.
   */
  @Override
  public void injectMembers(CashOutPointsViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(CashOutPointsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(CashOutPointsViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Field assignment, so the presenter field must be reachable from this package; a null instance
   * throws NullPointerException.
   */
  public static void injectApiClient(CashOutPointsViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(CashOutPointsViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
