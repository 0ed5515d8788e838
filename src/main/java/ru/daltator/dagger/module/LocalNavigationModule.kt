/*
 * Provides one LocalCiceroneHolder per AppScope, so all injection points in that scope share one
 * holder.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import ru.daltator.dagger.AppScope
import ru.daltator.navigation.LocalCiceroneHolder

@Module
class LocalNavigationModule {

    @Provides
    @AppScope
    fun provideLocalNavigationHolder(): LocalCiceroneHolder {
        return LocalCiceroneHolder()
    }
}
