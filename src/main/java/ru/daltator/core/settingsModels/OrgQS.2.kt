package ru.daltator.core.settingsModels

import com.squareup.moshi.JsonClass
import ru.daltator.core.enums.SpecialImageId
import ru.daltator.core.model.Org

@JsonClass(generateAdapter = true)
data class OrgQS(
        var userID: Int? = null,
        var userKey: String,
        var orgId: Int? = null,
        var orgKey: String? = null,
        var userEmail: String? = null,
        var userLogin: String? = null,
        var orgMoney: Double? = null,
        var orgLogoId: Long = SpecialImageId.IMAGE_NOT_FOUND.id,
        var orgStatus: String? = null,
        var hasAgent: Boolean? = null,
        var isAgent: Boolean? = null,
        var isPushIdSynchronized: Boolean = false,  // синхронизирован ли UUID для пуш уведомлений
)

/**
 * Overwrites only the organisation fields from the server copy, in place. User fields, orgId and
 * isPushIdSynchronized keep their stored values.
 */
fun updateOrgData(oldOrg: OrgQS, serverOrg: Org) {
    /**
     * A missing server logo falls back to IMAGE_NOT_FOUND, so orgLogoId always holds a value.
     */
    oldOrg.orgLogoId = (serverOrg.orgLogo) ?: SpecialImageId.IMAGE_NOT_FOUND.id
    oldOrg.orgStatus = serverOrg.orgStatus
    oldOrg.orgKey = serverOrg.orgKey
    oldOrg.orgMoney = serverOrg.orgMoney
    oldOrg.isAgent = serverOrg.isAgent
    oldOrg.hasAgent = serverOrg.hasAgent
}
