/*
 * Sets the Context field of an already built DateTimeHelper. The stored provider is queried each
 * time injectMembers runs, and the result is written directly into the field, which therefore has
 * to be non-private and non-final.
 */
package ru.daltator.utils;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DateTimeHelper_MembersInjector implements MembersInjector<DateTimeHelper> {
  private final Provider<Context> contextProvider;

  public DateTimeHelper_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DateTimeHelper> create(Provider<Context> contextProvider) {
    return new DateTimeHelper_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(DateTimeHelper instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(DateTimeHelper instance, Context context) {
    instance.context = context;
  }
}
