package ru.daltator.events

import ru.daltator.core.model.OrgStatusNotification

/**
 * Событие изменения статуса организации
 */

class OrgStatusUpdatedEvent(val orgStatusNotification: OrgStatusNotification?)
