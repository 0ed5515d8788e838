/*
 * Event carrying the gift-used notification, which may be null.
 */
package ru.daltator.events

import ru.daltator.core.model.GiftUsedNotification

class GiftUsedEvent(val giftUsedNotification: GiftUsedNotification?)
