/*
 * Holds a user's identity and organisation data in a Moshi-serialisable data class, with a helper
 * that refreshes the organisation fields from a server Org. Equality and hashing depend only on
 * the user fields. As a result, updateOrgData can change organisation data without changing how an
 * instance compares or hashes.
 */
package ru.daltator.core.settingsModels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.daltator.core.enums.SpecialImageId
import ru.daltator.core.model.Org

@JsonClass(generateAdapter = true)
data class OrgQS(
    @Json(name = "userID")
    var userID: Int? = 0,

    @Json(name = "userKey")
    var userKey: String = "",

    @Json(name = "orgID")
    var orgId: Int? = null,

    @Json(name = "orgKey")
    var orgKey: String? = null,

    @Json(name = "userEmail")
    var userEmail: String? = null,

    @Json(name = "userLogin")
    var userLogin: String? = null,

    @Json(name = "orgMoney")
    var orgMoney: Double? = null,

    @Json(name = "orgLogoId")
    var orgLogoId: Long = SpecialImageId.IMAGE_NOT_FOUND.id,

    @Json(name = "orgStatus")
    var orgStatus: String? = null,

    @Json(name = "hasAgent")
    var hasAgent: Boolean? = null,

    @Json(name = "isAgent")
    var isAgent: Boolean? = null,

    @Json(name = "isPushIdSynchronized")
    var isPushIdSynchronized: Boolean = false
) {
    /**
     * Only userID and userKey take part, so two instances for the same user are equal even when
     * their organisation fields differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other is OrgQS) {
            return this.userID == other.userID && this.userKey == other.userKey
        }
        return false
    }

    /**
     * The result is userID itself, or 0 when userID is null, because the right-hand product is
     * always zero. Equal instances share userID, so their hashes match.
     */
    override fun hashCode(): Int {
        return this.userID ?: (0 * this.userKey.hashCode())
    }
}

fun updateOrgData(oldOrg: OrgQS, serverOrg: Org) {
    // orgLogoId is non-nullable, so a null logo from the server falls back to the not-found image
    // id.
    oldOrg.orgLogoId = (serverOrg.orgLogo) ?: SpecialImageId.IMAGE_NOT_FOUND.id
    // These fields are copied as they are, nulls included. userID, userKey, userEmail, userLogin
    // and isPushIdSynchronized are left untouched.
    oldOrg.orgStatus = serverOrg.orgStatus
    oldOrg.orgKey = serverOrg.orgKey
    oldOrg.orgMoney = serverOrg.orgMoney
    oldOrg.isAgent = serverOrg.isAgent
    oldOrg.hasAgent = serverOrg.hasAgent
}
