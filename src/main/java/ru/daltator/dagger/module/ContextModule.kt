package ru.daltator.dagger.module

import android.content.Context
import dagger.Module
import dagger.Provides
import ru.daltator.GetLuckyApp
import ru.daltator.dagger.AppScope

@Module
class ContextModule(private val app: GetLuckyApp) {

    /**
     * The application itself, so callers may cast the context back to [GetLuckyApp].
     */
    @Provides
    @AppScope
    fun provideContext(): Context = app
}
