/*
 * Gives a MapGiftsAdapter its settings manager after construction, by holding one provider and
 * writing its value into the adapter's field.
 */
package ru.daltator.ui.map.adapters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.managers.ClientSettingsManager;

/**
 * Fills the field of a MapGiftsAdapter from the providers held here.
 */
public final class MapGiftsAdapter_MembersInjector implements MembersInjector<MapGiftsAdapter> {
  private final Provider<ClientSettingsManager> settingsManagerProvider;

  public MapGiftsAdapter_MembersInjector(
      Provider<ClientSettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  public static MembersInjector<MapGiftsAdapter> create(
      Provider<ClientSettingsManager> settingsManagerProvider) {
    return new MapGiftsAdapter_MembersInjector(
        settingsManagerProvider);
  }

  /**
   * Each call asks the provider again, so repeated injection may put a different object in the
   * field, depending on how that provider is scoped. A null instance throws NullPointerException
   * only after get() has already run.
   */
  @Override
  public void injectMembers(MapGiftsAdapter instance) {
    injectSettingsManager(instance, settingsManagerProvider.get());
  }

  public static void injectSettingsManager(MapGiftsAdapter instance, ClientSettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
