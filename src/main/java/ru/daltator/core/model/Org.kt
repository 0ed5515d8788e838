/*
 * Holds an organization's data as mutable, all-nullable properties that Moshi maps to JSON keys of
 * the same names. Equality and hashing use the same thirteen properties and leave out orgFullName,
 * isAgent, hasAgent and orgStatus, so two Orgs that differ only in those compare equal. toString
 * prints twelve properties, also omitting orgBanner, and uses toIndentedString to indent line
 * breaks inside values.
 */
package ru.daltator.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Objects

/**
 * Организация
 */
@JsonClass(generateAdapter = true)
class Org {

    /**
     * Идентификатор организации
     */
    @Json(name = "orgID")
    var orgID: Int? = null

    /**
     * Ссылка на файл с логотипом
     */
    @Json(name = "orgLogo")
    var orgLogo: Long? = null

    /**
     * Наименование организации
     */
    @Json(name = "orgName")
    var orgName: String? = null

    /**
     * Full name. It is not part of equals, hashCode or toString.
     */
    @Json(name = "orgFullName")
    var orgFullName: String? = null

    /**
     * Ключ организации
     */
    @Json(name = "orgKey")
    var orgKey: String? = null

    /**
     * ФИО владельца организации
     */
    @Json(name = "orgOwnerName")
    var orgOwnerName: String? = null

    /**
     * Опциональный адрес организации
     */
    @Json(name = "orgAddress")
    var orgAddress: String? = null

    /**
     * Опциональный телефон организации
     */
    @Json(name = "orgPhone")
    var orgPhone: String? = null

    /**
     * Опциональный баланс организации
     */
    @Json(name = "orgMoney")
    var orgMoney: Double? = null

    /**
     * Опциональный ИНН организации
     */
    @Json(name = "orgTIN")
    var orgTIN: Long? = null

    /**
     * Опциональный ОГРН организации
     */
    @Json(name = "orgOGRN")
    var orgOGRN: Long? = null

    /**
     * Ссылка на файл с баннером
     */
    @Json(name = "orgBanner")
    var orgBanner: Long? = null

    /**
     * Опциональное описание
     */
    @Json(name = "orgDescription")
    var orgDescription: String? = null

    /**
     * Опциональный номер счёта
     */
    @Json(name = "orgCheckingAccount")
    var orgCheckingAccount: Int? = null

    /**
     * Агент (признак)
     */
    @Json(name = "isAgent")
    var isAgent: Boolean? = null

    /**
     * Like isAgent, this is left out of equals, hashCode and toString.
     */
    @Json(name = "hasAgent")
    var hasAgent: Boolean? = null

    /**
     * This is also outside equals, hashCode and toString.
     */
    @Json(name = "orgStatus")
    var orgStatus: String? = null

    /**
     * If both references point to the same object, this returns true at once. Otherwise the other
     * object must have exactly Org's runtime class, and thirteen properties are compared with
     * Kotlin ==, where two nulls count as equal and a null never equals a value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument or an object of another class returns false before the cast, so the cast
        // below cannot fail.
        if (other == null || javaClass != other.javaClass) return false
        val org = other as Org
        return orgID == org.orgID &&
                orgLogo == org.orgLogo &&
                orgName == org.orgName &&
                orgKey == org.orgKey &&
                orgOwnerName == org.orgOwnerName &&
                orgAddress == org.orgAddress &&
                orgPhone == org.orgPhone &&
                orgMoney == org.orgMoney &&
                orgBanner == org.orgBanner &&
                orgTIN == org.orgTIN &&
                orgOGRN == org.orgOGRN &&
                orgDescription == org.orgDescription &&
                orgCheckingAccount == org.orgCheckingAccount
    }

    /**
     * Hashes the same thirteen properties as equals, so equal Orgs get equal hashes. The order
     * differs from equals, but only the set of properties matters for that rule. Null properties
     * add zero through Objects.hash.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            orgID,
            orgLogo,
            orgName,
            orgKey,
            orgOwnerName,
            orgAddress,
            orgPhone,
            orgMoney,
            orgTIN,
            orgOGRN,
            orgBanner,
            orgDescription,
            orgCheckingAccount
        )
    }

    /**
     * Builds a multi-line dump in which null properties print as the text null and nested values
     * are indented four spaces.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("class Org {\n")
        sb.append("    orgID: ").append(toIndentedString(orgID)).append("\n")
        sb.append("    orgLogo: ").append(toIndentedString(orgLogo)).append("\n")
        sb.append("    orgName: ").append(toIndentedString(orgName)).append("\n")
        sb.append("    orgKey: ").append(toIndentedString(orgKey)).append("\n")
        sb.append("    orgOwnerName: ").append(toIndentedString(orgOwnerName))
            .append("\n")
        sb.append("    orgAddress: ").append(toIndentedString(orgAddress)).append("\n")
        sb.append("    orgPhone: ").append(toIndentedString(orgPhone)).append("\n")
        sb.append("    orgMoney: ").append(toIndentedString(orgMoney)).append("\n")
        sb.append("    orgTIN: ").append(toIndentedString(orgTIN)).append("\n")
        sb.append("    orgOGRN: ").append(toIndentedString(orgOGRN)).append("\n")
        // This label contains a space, unlike the other labels, which match their property names.
        sb.append("    org description: ").append(toIndentedString(orgDescription))
            .append("\n")
        sb.append("    orgCheckingAccount: ").append(toIndentedString(orgCheckingAccount))
            .append("\n")
        sb.append("}")
        return sb.toString()
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private fun toIndentedString(o: Any?): String =
        o?.toString()?.replace("\n", "\n    ") ?: "null"
}
