/*
 * Sets a PreferencesManager's Context and Moshi fields from providers stored at construction.
 * injectMembers resolves the Context first, then the Moshi instance, and hands each to a static
 * setter that can also be called on its own.
 */
package ru.daltator.managers;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesManager_MembersInjector implements MembersInjector<PreferencesManager> {
  private final Provider<Context> appContextProvider;

  private final Provider<Moshi> moshiProvider;

  public PreferencesManager_MembersInjector(Provider<Context> appContextProvider,
      Provider<Moshi> moshiProvider) {
    this.appContextProvider = appContextProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MembersInjector<PreferencesManager> create(Provider<Context> appContextProvider,
      Provider<Moshi> moshiProvider) {
    return new PreferencesManager_MembersInjector(appContextProvider, moshiProvider);
  }

  @Override
  public void injectMembers(PreferencesManager instance) {
    injectAppContext(instance, appContextProvider.get());
    // Each injection makes a new get() call, so whether two managers share one Moshi depends on
    // the provider passed in.
    injectMoshi(instance, moshiProvider.get());
  }

  public static void injectAppContext(PreferencesManager instance, Context appContext) {
    instance.appContext = appContext;
  }

  public static void injectMoshi(PreferencesManager instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
