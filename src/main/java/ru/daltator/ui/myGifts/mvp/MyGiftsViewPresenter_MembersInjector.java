/*
 * Sets three dependencies on an existing MyGiftsViewPresenter: a settings manager, an API service
 * and network utilities, but no context. create or the constructor stores the providers and
 * injectMembers resolves them. The resulting values go to static setters that write the fields.
 */
package ru.daltator.ui.myGifts.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a MyGiftsViewPresenter from the providers held here.
 */
public final class MyGiftsViewPresenter_MembersInjector implements MembersInjector<MyGiftsViewPresenter> {
  /**
   * Providers are stored unresolved, so lookups happen only during injection.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public MyGiftsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<MyGiftsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new MyGiftsViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider);
  }

  /**
   * Settings, API and network are fetched and set in that order, with one get() each per call. A
   * throwing get() leaves earlier fields written and later ones unchanged.
   */
  @Override
  public void injectMembers(MyGiftsViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * This is a direct assignment, so settingsManager on the presenter cannot be private; a null
   * value is stored without a check.
   */
  public static void injectSettingsManager(MyGiftsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(MyGiftsViewPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(MyGiftsViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
