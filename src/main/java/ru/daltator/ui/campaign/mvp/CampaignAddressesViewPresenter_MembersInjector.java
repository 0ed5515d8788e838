/*
 * Populates the four dependency fields of a CampaignAddressesViewPresenter after it has been
 * constructed. The providers are fixed when the injector is built. Each injectMembers call then
 * draws one value from every provider and routes it through the matching static setter. Those
 * setters are public and static, so code holding a ready value can set a single field without
 * building an injector.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a CampaignAddressesViewPresenter from the providers held here.
 */
public final class CampaignAddressesViewPresenter_MembersInjector implements MembersInjector<CampaignAddressesViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Keeps the providers unchecked; a null one fails only when injectMembers calls get on it.
   */
  public CampaignAddressesViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<CampaignAddressesViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new CampaignAddressesViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * The order is settings manager, context, API client, then network utils. A get that throws
   * stops the sequence and leaves the remaining fields as they were.
   */
  @Override
  public void injectMembers(CampaignAddressesViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(CampaignAddressesViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(CampaignAddressesViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Field write into the presenter, so the field must be accessible from this package; a null
   * instance throws NullPointerException.
   */
  public static void injectApiClient(CampaignAddressesViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(CampaignAddressesViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
