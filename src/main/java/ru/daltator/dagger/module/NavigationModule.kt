/*
 * Wraps one Cicerone around an ExtendedRouter and exposes its router and navigator holder as
 * scoped bindings.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import javax.inject.Inject
import ru.daltator.dagger.AppScope
import ru.daltator.navigation.ExtendedRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder

@Module
class NavigationModule @Inject constructor() {

    /**
     * Both providers read this single instance, so commands sent to the router reach the navigator
     * set on the holder.
     */
    private val cicerone: Cicerone<ExtendedRouter> = Cicerone.create(ExtendedRouter())

    @Provides
    @AppScope
    fun provideRouter(): ExtendedRouter {
        return cicerone.router
    }

    @Provides
    @AppScope
    fun provideNavigatorHolder(): NavigatorHolder {
        return cicerone.navigatorHolder
    }
}
