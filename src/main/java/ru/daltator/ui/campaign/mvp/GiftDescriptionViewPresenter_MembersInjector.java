/*
 * Injects a settings manager and an application context into a GiftDescriptionViewPresenter after
 * it has been built. injectMembers takes one value from each stored provider and writes it through
 * the static setter for that field, which other code can also call on its own.
 */
package ru.daltator.ui.campaign.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

/**
 * Fills the fields of a GiftDescriptionViewPresenter from the providers held here.
 */
public final class GiftDescriptionViewPresenter_MembersInjector implements MembersInjector<GiftDescriptionViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  public GiftDescriptionViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<GiftDescriptionViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    return new GiftDescriptionViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider);
  }

  /**
   * Fetches and assigns the settings manager before the context; if the context provider throws,
   * the settings manager has already been replaced.
   */
  @Override
  public void injectMembers(GiftDescriptionViewPresenter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectSettingsManager(GiftDescriptionViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  /**
   * Plain field write, so the field must be visible from this package; a null instance throws
   * NullPointerException.
   */
  public static void injectAppContext(GiftDescriptionViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }
}
