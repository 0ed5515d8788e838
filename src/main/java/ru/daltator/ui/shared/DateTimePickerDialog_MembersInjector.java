/*
 * Sets the date-time helper of a DateTimePickerDialog from one provider. injectMembers reads the
 * provider on each call and stores the value through the static setter, which writes the field
 * directly and so needs it visible from this package.
 */
package ru.daltator.ui.shared;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.utils.DateTimeHelper;

/**
 * Fills the field of a DateTimePickerDialog from the providers held here.
 */
public final class DateTimePickerDialog_MembersInjector implements MembersInjector<DateTimePickerDialog> {
  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  public DateTimePickerDialog_MembersInjector(
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
  }

  public static MembersInjector<DateTimePickerDialog> create(
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    return new DateTimePickerDialog_MembersInjector(
        dateTimeHelperProvider);
  }

  @Override
  public void injectMembers(DateTimePickerDialog instance) {
    // A null from the provider is stored without a check.
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
  }

  public static void injectDateTimeHelper(DateTimePickerDialog instance, DateTimeHelper dateTimeHelper) {
    instance.dateTimeHelper = dateTimeHelper;
  }
}
