package ru.daltator.events

/**
 * Событие обновления пуш токена
 */
class NewPushIdEvent
