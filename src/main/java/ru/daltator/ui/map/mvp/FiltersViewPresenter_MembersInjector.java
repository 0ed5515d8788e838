/*
 * Sets four dependencies on an existing FiltersViewPresenter: an application context, an API
 * client, network utilities and a settings manager. The injector holds one Provider for each.
 * injectMembers resolves them in turn and passes each value to a static setter that writes the
 * presenter field.
 */
package ru.daltator.ui.map.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a FiltersViewPresenter from the providers held here.
 */
public final class FiltersViewPresenter_MembersInjector implements MembersInjector<FiltersViewPresenter> {
  /**
   * Only the providers are kept, so values are resolved at injection time, once per injectMembers
   * call.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ApiService> apiClientProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  public FiltersViewPresenter_MembersInjector(
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.apiClientProvider = apiClientProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<FiltersViewPresenter> create(
      Provider<Context> appContextProvider,
      Provider<ApiService> apiClientProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ClientSettingsManager> settingsManagerProvider) {
    return new FiltersViewPresenter_MembersInjector(
        appContextProvider,
        apiClientProvider,
        networkUtilsProvider,
        settingsManagerProvider);
  }

  /**
   * The context is set first, then the API client, network utilities and settings. A get() that
   * throws stops the sequence, leaving earlier fields filled and later ones not.
   */
  @Override
  public void injectMembers(FiltersViewPresenter instance) {
    injectAppContext(instance, appContextProvider.get());
    injectApiClient(instance, apiClientProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  /**
   * This is a direct field write, so appContext on the presenter cannot be private; the static
   * setter also serves callers that set just this field.
   */
  public static void injectAppContext(FiltersViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectApiClient(FiltersViewPresenter instance, ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectNetworkUtils(FiltersViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectSettingsManager(FiltersViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
