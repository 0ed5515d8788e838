/*
 * Sets a GatherGiftsViewPresenter's settings manager and application context after construction by
 * writing its fields directly. injectMembers pulls one value from each provider and passes it to
 * the matching static setter, which can also be called on its own.
 */
package ru.daltator.ui.armode.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

/**
 * Fills the fields of a GatherGiftsViewPresenter from the providers held here.
 */
public final class GatherGiftsViewPresenter_MembersInjector implements MembersInjector<GatherGiftsViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  public GatherGiftsViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<GatherGiftsViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    return new GatherGiftsViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider);
  }

  /**
   * The settings manager is fetched and assigned before the context, so a throwing get on the
   * context provider still leaves the settings manager set.
   */
  @Override
  public void injectMembers(GatherGiftsViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectSettingsManager(GatherGiftsViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Writes the field directly, so it must be visible from this package; a null instance throws
   * NullPointerException.
   */
  public static void injectAppContext(GatherGiftsViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }
}
