/*
 * Injects four dependencies into an existing ProfileSettingsViewPresenter: an ApiService into
 * apiClient, a ClientSettingsManager into settings, a Context, and a NetworkUtils. The providers
 * are captured once through the constructor or create. They are read on every injectMembers call,
 * which assigns each presenter field in turn. The static inject methods set any one of these
 * fields directly from a supplied value, without using a provider.
 */
package ru.daltator.ui.settings.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

public final class ProfileSettingsViewPresenter_MembersInjector implements MembersInjector<ProfileSettingsViewPresenter> {
  /**
   * None of the providers is called or null-checked until injectMembers, so a null provider fails
   * only then.
   */
  private final Provider<ApiService> apiClientProvider;

  private final Provider<ClientSettingsManager> settingsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public ProfileSettingsViewPresenter_MembersInjector(Provider<ApiService> apiClientProvider,
      Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.apiClientProvider = apiClientProvider;
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Same as the constructor, with the ApiService provider first. Mismatched argument order is a
   * compile error because the four Provider type arguments differ.
   */
  public static MembersInjector<ProfileSettingsViewPresenter> create(Provider<ApiService> apiClientProvider,
      Provider<ClientSettingsManager> settingsProvider,
      Provider<Context> contextProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new ProfileSettingsViewPresenter_MembersInjector(
        apiClientProvider,
        settingsProvider,
        contextProvider,
        networkUtilsProvider);
  }

  @Override
  public void injectMembers(ProfileSettingsViewPresenter instance) {
    // The providers are queried in this fixed order, and a repeated call overwrites each field
    // with the newest result, including a null one.
    instance.apiClient = apiClientProvider.get();
    instance.settings = settingsProvider.get();
    instance.context = contextProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }

  /**
   * Each of these setters changes exactly one field and leaves the other three untouched.
   */
  public static void injectApiClient(ProfileSettingsViewPresenter instance,
      ApiService apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectSettings(ProfileSettingsViewPresenter instance,
      ClientSettingsManager settings) {
    instance.settings = settings;
  }

  public static void injectContext(ProfileSettingsViewPresenter instance,
      Context context) {
    instance.context = context;
  }

  public static void injectNetworkUtils(ProfileSettingsViewPresenter instance,
      NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }
}
