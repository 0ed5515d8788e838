/*
 * Marker event with no data; only its type carries meaning.
 */
package ru.daltator.events

class SocialNetworkConnectedEvent
