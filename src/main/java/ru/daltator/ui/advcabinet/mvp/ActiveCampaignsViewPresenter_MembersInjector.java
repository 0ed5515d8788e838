/*
 * Sets five fields of an ActiveCampaignsViewPresenter from five held providers when injectMembers
 * is called on a presenter that already exists. injectMembers asks each provider once, in the
 * order settings manager, API service, context, network utils, date-time helper, and hands each
 * value to the matching static inject method. Those static methods write one field directly and
 * can be used alone to set a single dependency.
 */
package ru.daltator.ui.advcabinet.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.DateTimeHelper;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of an ActiveCampaignsViewPresenter from the providers held here.
 */
public final class ActiveCampaignsViewPresenter_MembersInjector implements MembersInjector<ActiveCampaignsViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  /**
   * Only stores the providers; nothing is asked of them until injectMembers runs.
   */
  public ActiveCampaignsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiClientProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
  }

  public static MembersInjector<ActiveCampaignsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiClientProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    return new ActiveCampaignsViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiClientProvider,
        contextProvider,
        networkUtilsProvider,
        dateTimeHelperProvider);
  }

  @Override
  public void injectMembers(ActiveCampaignsViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectContext(instance, contextProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
  }

  /**
   * The target fields are assigned from outside the presenter, so each must stay accessible from
   * this package and must not become private.
   */
  public static void injectSettingsManager(ActiveCampaignsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * apiClient receives the ApiService instance.
   */
  public static void injectApiClient(ActiveCampaignsViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectContext(ActiveCampaignsViewPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectNetworkUtils(ActiveCampaignsViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectDateTimeHelper(ActiveCampaignsViewPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }
}
