/*
 * Supplies a NetworkUtils instance with its Context and Moshi after construction. injectMembers
 * reads both providers when called and writes the results into the matching fields via the static
 * inject methods, context first and then moshi.
 */
package ru.daltator.utils;

import android.content.Context;

import com.squareup.moshi.Moshi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkUtils_MembersInjector implements MembersInjector<NetworkUtils> {
  private final Provider<Context> contextProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkUtils_MembersInjector(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    this.contextProvider = contextProvider;
    this.moshiProvider = moshiProvider;
  }

  public static MembersInjector<NetworkUtils> create(Provider<Context> contextProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkUtils_MembersInjector(contextProvider, moshiProvider);
  }

  @Override
  public void injectMembers(NetworkUtils instance) {
    injectContext(instance, contextProvider.get());
    // No step sits between the two writes, so if the Moshi provider throws here, context is
    // already set while moshi is still unset.
    injectMoshi(instance, moshiProvider.get());
  }

  public static void injectContext(NetworkUtils instance, Context context) {
    instance.context = context;
  }

  public static void injectMoshi(NetworkUtils instance, Moshi moshi) {
    instance.moshi = moshi;
  }
}
