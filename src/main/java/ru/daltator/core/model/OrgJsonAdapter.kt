/*
 * Converts Org to and from a JSON object with the seventeen keys in options. Reading keeps each
 * value in a local variable and sets a matching flag whenever its key appears. It then creates Org
 * with its no-argument constructor and overwrites only the flagged properties, so keys missing
 * from the input keep whatever Org() starts with. Writing passes every property to its type's
 * delegate in the same fixed key order.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrgJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Org>() {
    /**
     * selectName returns the position of a key in this list, 0 to 16, and each when branch in
     * fromJson is numbered to match, so inserting or reordering keys means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hasAgent", "isAgent",
            "orgAddress", "orgBanner", "orgCheckingAccount", "orgDescription", "orgFullName",
            "orgID", "orgKey", "orgLogo", "orgMoney", "orgName", "orgOGRN", "orgOwnerName",
            "orgPhone", "orgStatus", "orgTIN")

    /**
     * Each delegate serves every property of its type, for example the String one handles seven
     * properties; the name passed labels only this lookup.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasAgent")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orgAddress")

    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "orgBanner")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "orgCheckingAccount")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
            moshi.adapter(Double::class.javaObjectType, emptySet(), "orgMoney")

    /**
     * A key that appears more than once overwrites the earlier value, since each branch just
     * reassigns its variable.
     */
    override fun fromJson(reader: JsonReader): Org {
        var hasAgent: Boolean? = null
        var isAgent: Boolean? = null
        var orgAddress: String? = null
        var orgBanner: Long? = null
        var orgCheckingAccount: Int? = null
        var orgDescription: String? = null
        var orgFullName: String? = null
        var orgID: Int? = null
        var orgKey: String? = null
        var orgLogo: Long? = null
        var orgMoney: Double? = null
        var orgName: String? = null
        var orgOGRN: Long? = null
        var orgOwnerName: String? = null
        var orgPhone: String? = null
        var orgStatus: String? = null
        var orgTIN: Long? = null
        // The flags separate an absent key from one given as JSON null; the values alone can't,
        // because both leave the variable null.
        var hasAgentSet = false
        var isAgentSet = false
        var orgAddressSet = false
        var orgBannerSet = false
        var orgCheckingAccountSet = false
        var orgDescriptionSet = false
        var orgFullNameSet = false
        var orgIDSet = false
        var orgKeySet = false
        var orgLogoSet = false
        var orgMoneySet = false
        var orgNameSet = false
        var orgOGRNSet = false
        var orgOwnerNameSet = false
        var orgPhoneSet = false
        var orgStatusSet = false
        var orgTINSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Unlike OrgInfo's adapter, no bit mask or reflection is needed here, because Org is
            // built empty and then filled through its mutable properties.
            when (reader.selectName(options)) {
                0 -> {
                    hasAgent = nullableBooleanAdapter.fromJson(reader)
                    hasAgentSet = true
                }
                1 -> {
                    isAgent = nullableBooleanAdapter.fromJson(reader)
                    isAgentSet = true
                }
                2 -> {
                    orgAddress = nullableStringAdapter.fromJson(reader)
                    orgAddressSet = true
                }
                3 -> {
                    orgBanner = nullableLongAdapter.fromJson(reader)
                    orgBannerSet = true
                }
                4 -> {
                    orgCheckingAccount = nullableIntAdapter.fromJson(reader)
                    orgCheckingAccountSet = true
                }
                5 -> {
                    orgDescription = nullableStringAdapter.fromJson(reader)
                    orgDescriptionSet = true
                }
                6 -> {
                    orgFullName = nullableStringAdapter.fromJson(reader)
                    orgFullNameSet = true
                }
                7 -> {
                    orgID = nullableIntAdapter.fromJson(reader)
                    orgIDSet = true
                }
                8 -> {
                    orgKey = nullableStringAdapter.fromJson(reader)
                    orgKeySet = true
                }
                9 -> {
                    orgLogo = nullableLongAdapter.fromJson(reader)
                    orgLogoSet = true
                }
                10 -> {
                    orgMoney = nullableDoubleAdapter.fromJson(reader)
                    orgMoneySet = true
                }
                11 -> {
                    orgName = nullableStringAdapter.fromJson(reader)
                    orgNameSet = true
                }
                12 -> {
                    orgOGRN = nullableLongAdapter.fromJson(reader)
                    orgOGRNSet = true
                }
                13 -> {
                    orgOwnerName = nullableStringAdapter.fromJson(reader)
                    orgOwnerNameSet = true
                }
                14 -> {
                    orgPhone = nullableStringAdapter.fromJson(reader)
                    orgPhoneSet = true
                }
                15 -> {
                    orgStatus = nullableStringAdapter.fromJson(reader)
                    orgStatusSet = true
                }
                16 -> {
                    orgTIN = nullableLongAdapter.fromJson(reader)
                    orgTINSet = true
                }
                -1 -> {
                    // Keys not listed in options are consumed with their values so the loop moves
                    // on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Fails if the object is not properly closed, before any Org is created.
        reader.endObject()
        // Created only after parsing, so a parse failure leaves no half-filled instance behind.
        val result = Org()
        // Example: {"hasAgent":null} sets hasAgentSet and stores null, while {} leaves hasAgent as
        // Org() created it.
        result.hasAgent = if (hasAgentSet) hasAgent else result.hasAgent
        result.isAgent = if (isAgentSet) isAgent else result.isAgent
        result.orgAddress = if (orgAddressSet) orgAddress else result.orgAddress
        result.orgBanner = if (orgBannerSet) orgBanner else result.orgBanner
        // Same rule as the lines around it: the parsed value is used only if the key was read.
        result.orgCheckingAccount = if (orgCheckingAccountSet) orgCheckingAccount else
            result.orgCheckingAccount
        result.orgDescription = if (orgDescriptionSet) orgDescription else result.orgDescription
        result.orgFullName = if (orgFullNameSet) orgFullName else result.orgFullName
        result.orgID = if (orgIDSet) orgID else result.orgID
        result.orgKey = if (orgKeySet) orgKey else result.orgKey
        result.orgLogo = if (orgLogoSet) orgLogo else result.orgLogo
        result.orgMoney = if (orgMoneySet) orgMoney else result.orgMoney
        result.orgName = if (orgNameSet) orgName else result.orgName
        result.orgOGRN = if (orgOGRNSet) orgOGRN else result.orgOGRN
        result.orgOwnerName = if (orgOwnerNameSet) orgOwnerName else result.orgOwnerName
        result.orgPhone = if (orgPhoneSet) orgPhone else result.orgPhone
        result.orgStatus = if (orgStatusSet) orgStatus else result.orgStatus
        result.orgTIN = if (orgTINSet) orgTIN else result.orgTIN
        // Every property is now either its parsed value or its initial value from Org().
        return result
    }

    override fun toJson(writer: JsonWriter, value: Org?) {
        // Null is rejected instead of written; callers who want JSON null wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is followed by its delegate's output; a null property goes to the writer as a
        // null value, and whether its key then appears depends on the writer's serializeNulls
        // setting.
        writer.beginObject()
        writer.name("hasAgent")
        nullableBooleanAdapter.toJson(writer, value.hasAgent)
        writer.name("isAgent")
        nullableBooleanAdapter.toJson(writer, value.isAgent)
        writer.name("orgAddress")
        nullableStringAdapter.toJson(writer, value.orgAddress)
        writer.name("orgBanner")
        nullableLongAdapter.toJson(writer, value.orgBanner)
        writer.name("orgCheckingAccount")
        nullableIntAdapter.toJson(writer, value.orgCheckingAccount)
        writer.name("orgDescription")
        nullableStringAdapter.toJson(writer, value.orgDescription)
        writer.name("orgFullName")
        nullableStringAdapter.toJson(writer, value.orgFullName)
        writer.name("orgID")
        nullableIntAdapter.toJson(writer, value.orgID)
        writer.name("orgKey")
        nullableStringAdapter.toJson(writer, value.orgKey)
        writer.name("orgLogo")
        nullableLongAdapter.toJson(writer, value.orgLogo)
        // orgMoney is the only Double property and so the only one using this delegate.
        writer.name("orgMoney")
        nullableDoubleAdapter.toJson(writer, value.orgMoney)
        writer.name("orgName")
        nullableStringAdapter.toJson(writer, value.orgName)
        writer.name("orgOGRN")
        nullableLongAdapter.toJson(writer, value.orgOGRN)
        writer.name("orgOwnerName")
        nullableStringAdapter.toJson(writer, value.orgOwnerName)
        writer.name("orgPhone")
        nullableStringAdapter.toJson(writer, value.orgPhone)
        writer.name("orgStatus")
        nullableStringAdapter.toJson(writer, value.orgStatus)
        writer.name("orgTIN")
        nullableLongAdapter.toJson(writer, value.orgTIN)
        writer.endObject()
    }

    /**
     * Capacity 25 equals the length of the text built.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Org").append(')') }
}
