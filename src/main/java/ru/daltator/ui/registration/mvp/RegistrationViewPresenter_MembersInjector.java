/*
 * Supplies the four dependency fields of an existing RegistrationViewPresenter from Dagger
 * providers. The constructor or create captures the providers once. Each later injectMembers call
 * reads one value from each provider and assigns it to the presenter's field of the same role. The
 * static inject methods assign a single field directly, bypassing the providers. Since the fields
 * are written from outside the presenter, they must be visible within this package.
 */
package ru.daltator.ui.registration.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

public final class RegistrationViewPresenter_MembersInjector implements MembersInjector<RegistrationViewPresenter> {
  /**
   * Kept unevaluated until injectMembers runs, so a null provider only fails there, with a
   * NullPointerException.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public RegistrationViewPresenter_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Same result as the constructor. The four Provider parameters have distinct type arguments, so
   * the compiler rejects a swapped order.
   */
  public static MembersInjector<RegistrationViewPresenter> create(
      Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new RegistrationViewPresenter_MembersInjector(
        contextProvider,
        apiServiceProvider,
        settingsManagerProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(RegistrationViewPresenter instance) {
    // The providers are queried in this order on every call. Repeating the call replaces each
    // field with a fresh get result, and nothing checks whether a returned value is null.
    instance.context = contextProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.settingsManager = settingsManagerProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }

  /**
   * Each static setter writes exactly one field and reads no provider, leaving the other three
   * fields as they were.
   */
  public static void injectContext(RegistrationViewPresenter instance,
      Context context) {
    instance.context = context;
  }

  public static void injectApiService(RegistrationViewPresenter instance,
      ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSettingsManager(RegistrationViewPresenter instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectNetworkUtils(RegistrationViewPresenter instance,
      NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
