/*
 * Provides one VibrationHelper per AppScope, built from the Context the graph supplies.
 */
package ru.daltator.dagger.module

import android.content.Context
import dagger.Module
import dagger.Provides
import ru.daltator.dagger.AppScope
import ru.daltator.utils.VibrationHelper

@Module
class VibrationModule {
    @Provides
    @AppScope
    fun provide(context: Context) = VibrationHelper(context)
}
