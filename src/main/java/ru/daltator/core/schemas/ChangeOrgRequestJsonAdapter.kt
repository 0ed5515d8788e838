/*
 * Turns a ChangeOrgRequest into a JSON object with twelve keys and back. Four shared adapters,
 * fetched from Moshi once at construction, cover every field: one for the Address list, one for
 * the Long fields, one for the String fields and one for the Int userID. fromJson fills twelve
 * locals and twelve presence flags while scanning the object, then copies only the flagged values
 * onto a new ChangeOrgRequest. toJson writes the keys in the same order as the options list.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.daltator.core.model.Address

class ChangeOrgRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChangeOrgRequest>() {
    /**
     * The list follows the alphabetical order of property names, so description, the key of
     * orgDescription, sits at index 4 between orgAddress and orgFullName. Each index must match
     * its branch in fromJson; for example, selectName returns 9 for orgTIN.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addresses", "banner",
            "image", "orgAddress", "description", "orgFullName", "orgName", "orgOGRN",
            "orgPhone", "orgTIN", "userID", "userKey")

    private val nullableListOfAddressAdapter: JsonAdapter<List<Address>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java),
            emptySet(), "addresses")
    /**
     * This single adapter serves banner, image, orgOGRN and orgTIN, although only banner is named
     * in the call.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "banner")
    /**
     * Shared by orgAddress, description, orgFullName, orgName, orgPhone and userKey.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orgAddress")
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "userID")

    /**
     * 38 = 21 characters of prefix + 16 of ChangeOrgRequest + 1 parenthesis.
     */
    override fun toString(): String = StringBuilder(38).apply {
            append("GeneratedJsonAdapter(").append("ChangeOrgRequest").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): ChangeOrgRequest {
        var addresses: List<Address>? = null
        var banner: Long? = null
        var image: Long? = null
        var orgAddress: String? = null
        var orgDescription: String? = null
        var orgFullName: String? = null
        var orgName: String? = null
        var orgOGRN: Long? = null
        var orgPhone: String? = null
        var orgTIN: Long? = null
        var userID: Int? = null
        var userKey: String? = null
        // A flag goes true as soon as its key is read, null or not, so the final assignment can
        // tell a missing key from an explicit null; with every default null, both cases end up
        // null here.
        var deferred_addresses = false
        var deferred_banner = false
        var deferred_image = false
        var deferred_orgAddress = false
        var deferred_orgDescription = false
        var deferred_orgFullName = false
        var deferred_orgName = false
        var deferred_orgOGRN = false
        var deferred_orgPhone = false
        var deferred_orgTIN = false
        var deferred_userID = false
        var deferred_userKey = false

        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"orgTIN": 12345} matches index 9 and stores 12345L in orgTIN; a key
            // repeated in the input keeps its last value.
            when (reader.selectName(options)) {
                0 -> {
                    addresses = nullableListOfAddressAdapter.fromJson(reader)
                    deferred_addresses = true
                }
                1 -> {
                    banner = nullableLongAdapter.fromJson(reader)
                    deferred_banner = true
                }
                2 -> {
                    image = nullableLongAdapter.fromJson(reader)
                    deferred_image = true
                }
                3 -> {
                    orgAddress = nullableStringAdapter.fromJson(reader)
                    deferred_orgAddress = true
                }
                4 -> {
                    orgDescription = nullableStringAdapter.fromJson(reader)
                    deferred_orgDescription = true
                }
                5 -> {
                    orgFullName = nullableStringAdapter.fromJson(reader)
                    deferred_orgFullName = true
                }
                6 -> {
                    orgName = nullableStringAdapter.fromJson(reader)
                    deferred_orgName = true
                }
                7 -> {
                    orgOGRN = nullableLongAdapter.fromJson(reader)
                    deferred_orgOGRN = true
                }
                8 -> {
                    orgPhone = nullableStringAdapter.fromJson(reader)
                    deferred_orgPhone = true
                }
                9 -> {
                    // A fractional number or one outside the Long range makes this read throw
                    // instead of rounding or truncating.
                    orgTIN = nullableLongAdapter.fromJson(reader)
                    deferred_orgTIN = true
                }
                10 -> {
                    // userID is read as Int, so a value beyond the Int range fails here even
                    // though the Long fields would accept it.
                    userID = nullableIntAdapter.fromJson(reader)
                    deferred_userID = true
                }
                11 -> {
                    userKey = nullableStringAdapter.fromJson(reader)
                    deferred_userKey = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The target comes from the no-argument constructor, and only flagged fields are replaced,
        // so keys the input left out keep their constructor defaults.
        return ChangeOrgRequest().apply {
            this.addresses = if (deferred_addresses) addresses else this.addresses
            this.banner = if (deferred_banner) banner else this.banner
            this.image = if (deferred_image) image else this.image
            this.orgAddress = if (deferred_orgAddress) orgAddress else this.orgAddress
            this.orgDescription = if (deferred_orgDescription) orgDescription else
                    this.orgDescription
            this.orgFullName = if (deferred_orgFullName) orgFullName else this.orgFullName
            this.orgName = if (deferred_orgName) orgName else this.orgName
            this.orgOGRN = if (deferred_orgOGRN) orgOGRN else this.orgOGRN
            this.orgPhone = if (deferred_orgPhone) orgPhone else this.orgPhone
            this.orgTIN = if (deferred_orgTIN) orgTIN else this.orgTIN
            this.userID = if (deferred_userID) userID else this.userID
            this.userKey = if (deferred_userKey) userKey else this.userKey
        }
    }

    override fun toJson(writer: JsonWriter, value: ChangeOrgRequest?) {
        // A null request is refused with an exception; callers that need null support wrap the
        // adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.apply {
            beginObject()
            // Every key is written even when its value is null; whether those null pairs appear
            // depends on the writer's serializeNulls setting. Keys come out in options order, so
            // description is fifth.
            name("addresses")
            nullableListOfAddressAdapter.toJson(writer, value.addresses)
            name("banner")
            nullableLongAdapter.toJson(writer, value.banner)
            name("image")
            nullableLongAdapter.toJson(writer, value.image)
            name("orgAddress")
            nullableStringAdapter.toJson(writer, value.orgAddress)
            name("description")
            nullableStringAdapter.toJson(writer, value.orgDescription)
            name("orgFullName")
            nullableStringAdapter.toJson(writer, value.orgFullName)
            name("orgName")
            nullableStringAdapter.toJson(writer, value.orgName)
            name("orgOGRN")
            nullableLongAdapter.toJson(writer, value.orgOGRN)
            name("orgPhone")
            nullableStringAdapter.toJson(writer, value.orgPhone)
            name("orgTIN")
            nullableLongAdapter.toJson(writer, value.orgTIN)
            name("userID")
            nullableIntAdapter.toJson(writer, value.userID)
            name("userKey")
            nullableStringAdapter.toJson(writer, value.userKey)
            endObject()
        }
    }
}
