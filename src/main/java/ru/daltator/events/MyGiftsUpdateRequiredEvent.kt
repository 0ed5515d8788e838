package ru.daltator.events

/**
 * Событие запроса на обновление подарков
 */
class MyGiftsUpdateRequiredEvent
