/*
 * Sets the settings manager, API service and network utils fields of a
 * FinishedCampaignsViewPresenter from three held providers when injectMembers is called on a
 * presenter that already exists. injectMembers asks each provider once, in that order, and passes
 * each value to a static inject method that writes one field. Those methods can also be called
 * alone to set a single field.
 */
package ru.daltator.ui.advcabinet.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a FinishedCampaignsViewPresenter from the providers held here.
 */
public final class FinishedCampaignsViewPresenter_MembersInjector implements MembersInjector<FinishedCampaignsViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Only stores the providers; none is asked until injectMembers runs.
   */
  public FinishedCampaignsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<FinishedCampaignsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new FinishedCampaignsViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(FinishedCampaignsViewPresenter instance) {
    // If a provider throws, fields later in this order keep their previous values.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(FinishedCampaignsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiClient(FinishedCampaignsViewPresenter instance, ApiService apiClient) {
    // apiClient receives the ApiService; like the other targets, it must stay accessible from this
    // package.
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(FinishedCampaignsViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
