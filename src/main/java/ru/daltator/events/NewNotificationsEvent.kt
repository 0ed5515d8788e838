package ru.daltator.events

/**
 * Событие новых уведомлений
 */
class NewNotificationsEvent
