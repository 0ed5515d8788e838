/*
 * Sets four dependencies on an existing GiftReceivePresenter: a settings manager, an API service,
 * network utilities and a context. Each provider stored by the constructor or create is queried
 * once per injectMembers call. The values go to static setters that assign the presenter fields
 * directly.
 */
package ru.daltator.ui.map.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

/**
 * Fills the fields of a GiftReceivePresenter from the providers held here.
 */
public final class GiftReceivePresenter_MembersInjector implements MembersInjector<GiftReceivePresenter> {
  /**
   * Providers are stored unresolved, so whether repeated injection yields the same objects depends
   * on each provider, not on this class.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public GiftReceivePresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<GiftReceivePresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new GiftReceivePresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider,
        contextProvider);
  }

  /**
   * Each provider's get() is evaluated before its setter is entered. With a null instance the
   * settings provider is still queried, and the NullPointerException comes from the assignment. A
   * failing get() leaves the fields set before it in place.
   */
  @Override
  public void injectMembers(GiftReceivePresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSettingsManager(GiftReceivePresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(GiftReceivePresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(GiftReceivePresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * The context field on the presenter must be non-private, since it is assigned from this class.
   */
  public static void injectContext(GiftReceivePresenter instance, Context context) {
    instance.context = context;
  }
}
