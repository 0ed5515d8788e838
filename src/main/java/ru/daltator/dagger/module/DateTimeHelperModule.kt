/*
 * Provides a single DateTimeHelper per AppScope, created with its no-argument constructor.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import ru.daltator.dagger.AppScope
import ru.daltator.utils.DateTimeHelper

@Module
class DateTimeHelperModule {

    @Provides
    @AppScope
    fun provideDateTimeHelper(): DateTimeHelper = DateTimeHelper()
}
