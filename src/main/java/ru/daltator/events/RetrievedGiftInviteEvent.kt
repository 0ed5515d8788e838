package ru.daltator.events

/**
 * Событие, когда найден полученный пользователем подарок
 */
class RetrievedGiftInviteEvent
