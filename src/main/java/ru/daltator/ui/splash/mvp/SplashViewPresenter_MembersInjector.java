/*
 * Gives a SplashViewPresenter its four collaborators after it has been constructed, using Dagger
 * member injection. The constructor, or create, keeps one provider per dependency. injectMembers
 * asks each provider for a value and writes it straight into the matching presenter field through
 * the static inject methods. Those methods can also set a single field on their own. Because the
 * fields are assigned directly, they must be visible to this package and must not be final.
 */
package ru.daltator.ui.splash.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;

public final class SplashViewPresenter_MembersInjector implements MembersInjector<SplashViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<ApiService> clientApiProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  public SplashViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> clientApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.clientApiProvider = clientApiProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SplashViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<ApiService> clientApiProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider) {
    return new SplashViewPresenter_MembersInjector(
        settingsManagerProvider, clientApiProvider, networkUtilsProvider, contextProvider);
  }

  @Override
  public void injectMembers(SplashViewPresenter instance) {
    // Each get() runs only when injectMembers is called, so a provider without scoping can hand a
    // fresh object to every presenter. The presenter's fields stay unset until this call returns.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectClientApi(instance, clientApiProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectSettingsManager(SplashViewPresenter instance,
      ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectClientApi(SplashViewPresenter instance, ApiService clientApi) {
    instance.clientApi = clientApi;
  }

  public static void injectNetworkUtils(SplashViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectContext(SplashViewPresenter instance, Context context) {
    instance.context = context;
  }
}
