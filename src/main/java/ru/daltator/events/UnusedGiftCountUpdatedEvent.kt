package ru.daltator.events

/**
 * Событие обновления количества неиспользованных подарков
 */
class UnusedGiftCountUpdatedEvent
