/*
 * Dagger factory for DateTimeHelper with no dependencies. get delegates to the static
 * provideDateTimeHelper, which calls the held DateTimeHelperModule and throws NullPointerException
 * with the shown message on a null result. This class stores only the module and never the helper,
 * so sharing depends on the module.
 */
package ru.daltator.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.daltator.utils.DateTimeHelper;

public final class DateTimeHelperModule_ProvideDateTimeHelperFactory implements Factory<DateTimeHelper> {
  private final DateTimeHelperModule module;

  public DateTimeHelperModule_ProvideDateTimeHelperFactory(DateTimeHelperModule module) {
    this.module = module;
  }

  @Override
  public DateTimeHelper get() {
    return provideDateTimeHelper(module);
  }

  public static DateTimeHelperModule_ProvideDateTimeHelperFactory create(DateTimeHelperModule module) {
    return new DateTimeHelperModule_ProvideDateTimeHelperFactory(module);
  }

  public static DateTimeHelper provideDateTimeHelper(DateTimeHelperModule instance) {
    return Preconditions.checkNotNull(instance.provideDateTimeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
