/*
 * Wires five dependencies into an ArBackwardCompabilityViewPresenter after the presenter already
 * exists, by writing its fields directly instead of passing them to a constructor. The providers
 * are captured once, through the constructor or create. Each injectMembers call then asks every
 * provider for a value and hands it to the matching static setter. The static setters also work
 * alone, so a caller that already holds a value can set one field without any providers.
 */
package ru.daltator.ui.armode.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.core.ApiService;
import ru.daltator.managers.ClientSettingsManager;
import ru.daltator.utils.NetworkUtils;
import ru.daltator.utils.VibrationHelper;

/**
 * Fills the fields of an ArBackwardCompabilityViewPresenter from the providers held here.
 */
public final class ArBackwardCompabilityViewPresenter_MembersInjector implements MembersInjector<ArBackwardCompabilityViewPresenter> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<VibrationHelper> vibrationHelperProvider;

  /**
   * Stores the providers as given, with no null checks; a null provider only shows up as a
   * NullPointerException on the first injectMembers call.
   */
  public ArBackwardCompabilityViewPresenter_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider,
      Provider<VibrationHelper> vibrationHelperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.contextProvider = contextProvider;
    this.vibrationHelperProvider = vibrationHelperProvider;
  }

  /**
   * Static factory that builds the same injector as the constructor, with the arguments in the
   * same order. It is typed as the MembersInjector interface so callers rely only on
   * injectMembers.
   */
  public static MembersInjector<ArBackwardCompabilityViewPresenter> create(
      Provider<ApiService> apiServiceProvider,
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Context> contextProvider,
      Provider<VibrationHelper> vibrationHelperProvider) {
    return new ArBackwardCompabilityViewPresenter_MembersInjector(
        apiServiceProvider,
        settingsManagerProvider,
        networkUtilsProvider,
        contextProvider,
        vibrationHelperProvider);
  }

  /**
   * Calls get on each provider once per invocation, in this fixed order. If one get throws, the
   * fields before it keep their new values and the fields after it keep their old ones.
   */
  @Override
  public void injectMembers(ArBackwardCompabilityViewPresenter instance) {
    injectApiService(instance, apiServiceProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectContext(instance, contextProvider.get());
    injectVibrationHelper(instance, vibrationHelperProvider.get());
  }

  /**
   * Plain field write, so the presenter's field must be reachable from this package; a null
   * instance throws NullPointerException.
   */
  public static void injectApiService(ArBackwardCompabilityViewPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectSettingsManager(ArBackwardCompabilityViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectNetworkUtils(ArBackwardCompabilityViewPresenter instance, NetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectContext(ArBackwardCompabilityViewPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectVibrationHelper(ArBackwardCompabilityViewPresenter instance, VibrationHelper vibrationHelper) {
    instance.vibrationHelper = vibrationHelper;
  }
}
