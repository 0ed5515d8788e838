/*
 * Data-free event class; receivers react to its type alone.
 */
package ru.daltator.events

class StartLocationUpdates
