/*
 * Serializable bundle of a gift with its location, distance and organisation info. Equality and
 * hashCode use only the gift ID, so two instances with null gifts or null IDs count as equal.
 */
package ru.daltator.ui.map.adapters

import java.io.Serializable
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location
import ru.daltator.core.model.OrgInfo

class GiftQS(
    var gift: Gift?,
    var location: Location,
    var distance: Double?,
    var orgInfo: OrgInfo?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        (other as? GiftQS)?.let {
            return this.gift?.giftID == other.gift?.giftID
        }
        return false
    }

    override fun hashCode(): Int {
        return gift?.giftID.hashCode()
    }


}
