/*
 * Sets three dependencies on an existing SuperPrizeViewPresenter: a settings manager, an API
 * service and network utilities. create forwards its providers to the constructor. injectMembers
 * resolves each one and passes the value to a static setter that assigns the presenter field.
 */
package ru.daltator.ui.myGifts.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a SuperPrizeViewPresenter from the providers held here.
 */
public final class SuperPrizeViewPresenter_MembersInjector implements MembersInjector<SuperPrizeViewPresenter> {
  /**
   * Lookups wait until injection; nothing is resolved when the injector is built.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public SuperPrizeViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  public static MembersInjector<SuperPrizeViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new SuperPrizeViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider);
  }

  /**
   * The order is settings, API, network, with one get() per field per call. An exception partway
   * leaves earlier fields set, and a null instance still triggers the first get() before failing.
   */
  @Override
  public void injectMembers(SuperPrizeViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
  }

  /**
   * Writes the field directly, so it must be non-private; these static setters also let a single
   * dependency be set without an injector.
   */
  public static void injectSettingsManager(SuperPrizeViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(SuperPrizeViewPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(SuperPrizeViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
