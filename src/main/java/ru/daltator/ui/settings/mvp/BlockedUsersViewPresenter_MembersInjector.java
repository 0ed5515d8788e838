/*
 * Populates the four dependency fields of a BlockedUsersViewPresenter according to Dagger's
 * members-injection contract. The providers are fixed at construction through the constructor or
 * create. Each injectMembers call then draws one value from each provider and assigns it to the
 * corresponding field. The static inject methods let a caller assign an individual field with a
 * ready value instead of a provider. Because this class writes those fields directly, they cannot
 * be private in the presenter.
 */
package ru.daltator.ui.settings.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

public final class BlockedUsersViewPresenter_MembersInjector implements MembersInjector<BlockedUsersViewPresenter> {
  /**
   * Stored without any check, so a null provider only causes a NullPointerException once
   * injectMembers calls get on it.
   */
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public BlockedUsersViewPresenter_MembersInjector(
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
   * Delegates to the constructor. The argument order is enforced by the compiler, since each
   * Provider carries a different type argument.
   */
  public static MembersInjector<BlockedUsersViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new BlockedUsersViewPresenter_MembersInjector(
        settingsManagerProvider,
        apiServiceProvider,
        networkUtilsProvider,
        contextProvider);
  }

  @Override
  public void injectMembers(BlockedUsersViewPresenter instance) {
    // Four get calls run in this order every time. Injecting twice replaces all four fields, and a
    // null value from a provider is written as is.
    instance.settingsManager = settingsManagerProvider.get();
    instance.apiService = apiServiceProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * Writes only this field and consults no provider.
   */
  public static void injectSettingsManager(BlockedUsersViewPresenter instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectApiService(BlockedUsersViewPresenter instance,
      ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectNetworkUtils(BlockedUsersViewPresenter instance,
      NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectContext(BlockedUsersViewPresenter instance,
      Context context) {
    instance.context = context;
  }
}
