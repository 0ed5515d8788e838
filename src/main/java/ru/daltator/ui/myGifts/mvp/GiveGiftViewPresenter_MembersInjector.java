/*
 * Sets four dependencies on an existing GiveGiftViewPresenter: a settings manager, an API service,
 * network utilities and a context. The constructor or create records one provider per dependency.
 * injectMembers later asks each for a value and assigns it to the presenter field through a
 * matching static setter.
 */
package ru.daltator.ui.myGifts.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a GiveGiftViewPresenter from the providers held here.
 */
public final class GiveGiftViewPresenter_MembersInjector implements MembersInjector<GiveGiftViewPresenter> {
  /**
   * Lookups are deferred, and each injectMembers call asks these providers afresh.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public GiveGiftViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<GiveGiftViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new GiveGiftViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider,
        contextProvider);
  }

  /**
   * Each get() is evaluated before its setter, so with a null instance the settings provider is
   * queried first and the NullPointerException comes from the field write. Should a get() throw,
   * fields already written keep their values.
   */
  @Override
  public void injectMembers(GiveGiftViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSettingsManager(GiveGiftViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(GiveGiftViewPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(GiveGiftViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * Writes context directly, so the presenter field must be non-private. A null value is stored
   * unchanged.
   */
  public static void injectContext(GiveGiftViewPresenter instance, Context context) {
    instance.context = context;
  }
}
