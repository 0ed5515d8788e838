package ru.daltator.events

/**
 * Событие изменения состояния рекламной кампании
 */
class CampaignStatusChangedEvent
