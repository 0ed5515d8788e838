/*
 * Gives a MyGiftsAdapter its date-time helper after construction, by holding a single provider and
 * writing its value into the adapter's field.
 */
package ru.daltator.ui.myGifts.adapters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.daltator.utils.DateTimeHelper;

/**
 * Fills the field of a MyGiftsAdapter from the providers held here.
 */
public final class MyGiftsAdapter_MembersInjector implements MembersInjector<MyGiftsAdapter> {
  private final Provider<DateTimeHelper> dateTimeHelperProvider;

  public MyGiftsAdapter_MembersInjector(
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    this.dateTimeHelperProvider = dateTimeHelperProvider;
  }

  public static MembersInjector<MyGiftsAdapter> create(
      Provider<DateTimeHelper> dateTimeHelperProvider) {
    return new MyGiftsAdapter_MembersInjector(
        dateTimeHelperProvider);
  }

  /**
   * There is one get() per call; a null instance still triggers that get() before the assignment
   * throws NullPointerException.
   */
  @Override
  public void injectMembers(MyGiftsAdapter instance) {
    injectDateTimeHelper(instance, dateTimeHelperProvider.get());
  }

  public static void injectDateTimeHelper(MyGiftsAdapter instance, DateTimeHelper dateTimeHelper) {
    // The field cannot be private, since this class assigns it directly.
    instance.dateTimeHelper = dateTimeHelper;
  }
}
