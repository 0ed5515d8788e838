/*
 * Sets four dependencies on a MainMapViewPresenter after its construction: a settings manager, an
 * API service, network utilities and a context. create forwards to the constructor, which keeps
 * the four providers. injectMembers then reads each provider once and passes the value to the
 * static setter for that field.
 */
package ru.daltator.ui.map.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a MainMapViewPresenter from the providers held here.
 */
public final class MainMapViewPresenter_MembersInjector implements MembersInjector<MainMapViewPresenter> {
  /**
   * Holding providers defers every lookup to injection time.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public MainMapViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MainMapViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new MainMapViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider,
        contextProvider);
  }

  /**
   * Fields are filled in the order settings, API, network, context, with one get() per field per
   * call. No value is checked, so a null from a provider ends up in the field.
   */
  @Override
  public void injectMembers(MainMapViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSettingsManager(MainMapViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Assigns apiService directly, so that presenter field must be reachable from this package;
   * callers may also use this setter on its own to set only that field.
   */
  public static void injectApiService(MainMapViewPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(MainMapViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectContext(MainMapViewPresenter instance, Context context) {
    instance.context = context;
  }
}
