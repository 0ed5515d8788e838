/*
 * Keeps one Cicerone, each with its own ExtendedRouter, per container tag; it is created on first
 * request and the same instance is returned afterwards.
 */
package ru.daltator.navigation

import ru.terrakok.cicerone.Cicerone

class LocalCiceroneHolder {
    private val containers: HashMap<String, Cicerone<ExtendedRouter>> = HashMap()

    fun getCicerone(containerTag: String): Cicerone<ExtendedRouter> {
        if (containers.containsKey(containerTag).not()) {
            val cicerone = Cicerone.create(ExtendedRouter())
            containers[containerTag] = cicerone
        }

        // The key was ensured just above, so the non-null assertion cannot fail.
        return containers[containerTag]!!
    }
}
