/*
 * Populates the five dependency fields of a TargetedCampaignViewPresenter once the object exists,
 * by writing them directly. The constructor or create captures one provider per dependency.
 * injectMembers pulls a value from each provider and hands it to a static setter named after the
 * field. Those setters are public, so a caller can replace one collaborator without building an
 * injector.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.DateTimeHelper;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a TargetedCampaignViewPresenter from the providers held here.
 */
public final class TargetedCampaignViewPresenter_MembersInjector implements MembersInjector<TargetedCampaignViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Stores the five providers with no validation; a null provider leads to a NullPointerException
   * only when injectMembers calls get on it.
   */
  public TargetedCampaignViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Static factory that delegates to the constructor with the arguments in the same order and
   * returns the injector typed as the MembersInjector interface.
   */
  public static MembersInjector<TargetedCampaignViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new TargetedCampaignViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        dateTimeHelperProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * Each invocation calls get once on every provider, in the order settings manager, context,
   * date-time helper, API client, network utils. If one throws, the fields already set stay set
   * and the rest keep their earlier values.
   */
  @Override
  public void injectMembers(TargetedCampaignViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(TargetedCampaignViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(TargetedCampaignViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Writes the field directly, which requires it to be accessible from this package; a null
   * instance throws NullPointerException.
   */
  public static void injectDateTimeHelper(TargetedCampaignViewPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }

  public static void injectApiClient(TargetedCampaignViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(TargetedCampaignViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
