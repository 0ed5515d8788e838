/*
 * Writes four dependencies into an existing AgencyInfoViewPresenter for Dagger. The injector holds
 * one provider per field, given once through the constructor or create. Each injectMembers call
 * asks every provider for a value and stores it in the presenter. The static inject methods cover
 * callers that already hold a value and want to set one field without any provider. The
 * presenter's fields must be reachable from this package, since they are assigned here.
 */
package ru.daltator.ui.settings.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

public final class AgencyInfoViewPresenter_MembersInjector implements MembersInjector<AgencyInfoViewPresenter> {
  /**
   * No provider is called or null-checked here; a null provider only throws a NullPointerException
   * later, when injectMembers dereferences it.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public AgencyInfoViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds the same injector as the constructor. Because each Provider parameter has its own type
   * argument, passing them out of order does not compile.
   */
  public static MembersInjector<AgencyInfoViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new AgencyInfoViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider,
        contextProvider);
  }

  @Override
  public void injectMembers(AgencyInfoViewPresenter instance) {
    // The settings manager is fetched first and the context last. A second call overwrites every
    // field with the providers' new results, and a null result is stored unchanged.
    instance.settingsManager = settingsManagerProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * Assigns one field only and leaves the remaining three as they were.
   */
  public static void injectSettingsManager(AgencyInfoViewPresenter instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(AgencyInfoViewPresenter instance,
      ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(AgencyInfoViewPresenter instance,
      NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectContext(AgencyInfoViewPresenter instance,
      Context context) {
    instance.context = context;
  }
}
