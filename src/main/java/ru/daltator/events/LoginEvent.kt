package ru.daltator.events

/**
 * Событие логина пользователя
 */
class LoginEvent
