/*
 * Injects four dependencies into a TargetedCategoryViewPresenter after it has been constructed, by
 * assigning its fields directly. The providers are fixed when the injector is built. Each
 * injectMembers call draws one value from every provider and routes it through the matching static
 * setter. Because those setters are public and static, a caller with a ready value can set one
 * field without an injector.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a TargetedCategoryViewPresenter from the providers held here.
 */
public final class TargetedCategoryViewPresenter_MembersInjector implements MembersInjector<TargetedCategoryViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  /**
   * Stores the providers as given; a null provider goes unnoticed until injectMembers calls get on
   * it.
   */
  public TargetedCategoryViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<TargetedCategoryViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new TargetedCategoryViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider,
        apiClientProvider,
        networkUtilsProvider);
  }

  /**
   * The order is settings manager, context, API client, network utils. A get that throws ends the
   * sequence and leaves the later fields unchanged.
   */
  @Override
  public void injectMembers(TargetedCategoryViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  public static void injectSettingsManager(TargetedCategoryViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(TargetedCategoryViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  /**
   * Field write into the presenter, so the field must be reachable from this package; a null
   * instance throws NullPointerException.
   */
  public static void injectApiClient(TargetedCategoryViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(TargetedCategoryViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
