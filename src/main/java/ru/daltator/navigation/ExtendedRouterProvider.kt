/*
 * Exposes an ExtendedRouter to any component that implements it.
 */
package ru.daltator.navigation

interface ExtendedRouterProvider {
    val router: ExtendedRouter
}
