/*
 * Supplies the five dependency fields of a CampaignTypeViewPresenter after the presenter is
 * created, by setting them directly. Providers are captured when the injector is built. Each
 * injectMembers call draws a value from every provider and routes it through a static setter per
 * field. The setters are public, so a caller can assign one dependency by hand without an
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
 * Fills the fields of a CampaignTypeViewPresenter from the providers held here.
 */
public final class CampaignTypeViewPresenter_MembersInjector implements MembersInjector<CampaignTypeViewPresenter> {
  /**
   * Here the date-time helper provider is declared first, unlike the sibling injectors, and
   * injectMembers also fills that field first.
   */
  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Takes the providers in the same order as the fields, starting with the date-time helper; none
   * of them is null-checked, so a null provider only fails when injectMembers calls get.
   */
  public CampaignTypeViewPresenter_MembersInjector(
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<Context> appContextProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
    this.appContextProvider = appContextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Static factory that delegates to the constructor with the arguments unchanged and exposes the
   * result only as a MembersInjector.
   */
  public static MembersInjector<CampaignTypeViewPresenter> create(
      Provider<DateTimeHelper> dateTimeHelperProvider,
      Provider<Context> appContextProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new CampaignTypeViewPresenter_MembersInjector(
        dateTimeHelperProvider,
        appContextProvider,
        settingsManagerProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * Calls get once per provider per invocation, starting with the date-time helper and ending with
   * network utils. An exception from any get leaves the earlier fields assigned and the later ones
   * untouched.
   */
  @Override
  public void injectMembers(CampaignTypeViewPresenter instance) {
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectDateTimeHelper(CampaignTypeViewPresenter instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }

  public static void injectAppContext(CampaignTypeViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectSettingsManager(CampaignTypeViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Writes the presenter field directly, which requires it to be accessible from this package; a
   * null instance throws NullPointerException.
   */
  public static void injectApiClient(CampaignTypeViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(CampaignTypeViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
