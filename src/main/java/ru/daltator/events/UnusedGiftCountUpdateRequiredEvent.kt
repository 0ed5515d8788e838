package ru.daltator.events

/**
 * Событие запроса на обновление количества неиспользованных подарков
 */
class UnusedGiftCountUpdateRequiredEvent
