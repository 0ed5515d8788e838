/*
 * Provides one NetworkUtils per AppScope, built with its no-argument constructor.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import ru.daltator.dagger.AppScope
import ru.daltator.utils.NetworkUtils

@Module
class NetworkUtilsModule {

    @Provides
    @AppScope
    fun provideNetworkUtils(): NetworkUtils {
        return NetworkUtils()
    }
}
