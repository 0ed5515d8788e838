/*
 * Supplies one PreferencesManager per AppScope, built with no arguments.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import ru.daltator.dagger.AppScope
import ru.daltator.managers.PreferencesManager

@Module
class PreferencesModule {
    @Provides
    @AppScope
    fun provide() = PreferencesManager()
}
