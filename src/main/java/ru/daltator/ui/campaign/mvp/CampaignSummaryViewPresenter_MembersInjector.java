/*
 * Fills the five dependency fields of a CampaignSummaryViewPresenter once the presenter object
 * exists, by direct field assignment. The constructor or create captures one provider per
 * dependency. injectMembers later pulls a value from each provider and passes it to a static
 * setter named after the field. Because those setters are public and static, a caller can assign a
 * single dependency on its own, for example to replace one collaborator.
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
 * Fills the fields of a CampaignSummaryViewPresenter from the providers held here.
 */
public final class CampaignSummaryViewPresenter_MembersInjector implements MembersInjector<CampaignSummaryViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Saves the five providers with no validation; a null provider surfaces as a
   * NullPointerException only when injectMembers asks it for a value.
   */
  public CampaignSummaryViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.contextProvider = contextProvider;
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Static factory equivalent to the constructor, returned as the MembersInjector interface; the
   * parameter order matches the constructor's.
   */
  public static MembersInjector<CampaignSummaryViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> contextProvider,
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new CampaignSummaryViewPresenter_MembersInjector(
        settingsManagerProvider,
        contextProvider,
        dateTimeHelperProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * Every invocation calls get once on each of the five providers, from settings manager through
   * network utils. If one of them throws, the fields already assigned stay assigned and the later
   * fields stay unchanged.
   */
  @Override
  public void injectMembers(CampaignSummaryViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(CampaignSummaryViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectContext(CampaignSummaryViewPresenter instance, Context context) {
    instance.context = context;
  }

  /**
   * Assigns the presenter field directly, so the field must be accessible from this package;
   * passing a null instance throws NullPointerException.
   */
  public static void injectDateTimeHelper(CampaignSummaryViewPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }

  public static void injectApiClient(CampaignSummaryViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(CampaignSummaryViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
