/*
 * Sets four dependencies on an existing GetGiftViewPresenter: a settings manager, an API service,
 * network utilities and a context. The injector stores a provider for each. On every injectMembers
 * call it resolves them one by one and writes each value through a static setter into the matching
 * presenter field.
 */
package ru.daltator.ui.myGifts.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a GetGiftViewPresenter from the providers held here.
 */
public final class GetGiftViewPresenter_MembersInjector implements MembersInjector<GetGiftViewPresenter> {
  /**
   * These are kept as providers, so no value exists until injection.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public GetGiftViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<GetGiftViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new GetGiftViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider,
        contextProvider);
  }

  /**
   * The order is settings, API, network, context. An exception from any get() stops there, so
   * earlier fields hold their new values while later ones keep whatever they had.
   */
  @Override
  public void injectMembers(GetGiftViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * This is a plain field assignment with no null check. The presenter field cannot be private,
   * and this setter can be used by itself to set one dependency.
   */
  public static void injectSettingsManager(GetGiftViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(GetGiftViewPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(GetGiftViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectContext(GetGiftViewPresenter instance, Context context) {
    instance.context = context;
  }
}
