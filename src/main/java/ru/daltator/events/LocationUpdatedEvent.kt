/*
 * Event holding the previous and latest locations; both default to null.
 */
package ru.daltator.events

import ru.daltator.core.settingsModels.LocationEntity

class LocationUpdatedEvent(val previousLocation: LocationEntity? = null,
                           val lastLocation: LocationEntity? = null)
