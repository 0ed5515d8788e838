/*
 * Four plain constants, targeted or supertargeted crossed with new or existing, with no codes.
 */
package ru.daltator.core.enums

enum class TargetCampaignScreenType {
    TARGETED_NEW, TARGETED_EXIST, SUPERTARGETED_NEW, SUPERTARGETED_EXIST
}
