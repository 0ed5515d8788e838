/*
 * Sets the settings manager and application context of a GalleryViewPresenter. The constructor
 * keeps the two providers, and injectMembers reads each once per call. It stores the results
 * through the static setters, which assign the presenter fields directly and so need them visible
 * from this package.
 */
package ru.daltator.ui.profile.mvp;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

/**
 * Fills the fields of a GalleryViewPresenter from the providers held here.
 */
public final class GalleryViewPresenter_MembersInjector implements MembersInjector<GalleryViewPresenter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  private final Provider<Context> appContextProvider;

  public GalleryViewPresenter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  public static MembersInjector<GalleryViewPresenter> create(
      Provider<ClientSettingsManager> settingsManagerProvider,
      Provider<Context> appContextProvider) {
    return new GalleryViewPresenter_MembersInjector(
        settingsManagerProvider,
        appContextProvider);
  }

  @Override
  public void injectMembers(GalleryViewPresenter instance) {
    // The settings manager is set before the context, so a provider that throws leaves the context
    // field as it was. Null values are stored without checks.
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectAppContext(instance, appContextProvider.get());
  }

  public static void injectSettingsManager(GalleryViewPresenter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectAppContext(GalleryViewPresenter instance, Context appContext) {
    instance.appContext = appContext;
  }
}
