/*
 * Supplies one ClientSettingsManager per AppScope, built with no arguments.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import ru.daltator.dagger.AppScope
import ru.daltator.managers.ClientSettingsManager

@Module
class ClientSettingsModule {
    @Provides
    @AppScope
    fun provide() = ClientSettingsManager()
}
