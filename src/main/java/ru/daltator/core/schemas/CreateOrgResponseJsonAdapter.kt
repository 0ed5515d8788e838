/*
 * Converts CreateOrgResponse to and from JSON with Moshi, mapping the wire keys addresses_ids,
 * orgID, userID and userKey onto the object's four nullable properties. Reading walks the object
 * once, matching each key against a prebuilt options table and passing each value to a per-type
 * adapter taken from the Moshi instance at construction; unknown keys are skipped. A result is
 * built only after the whole object is consumed, so a property takes a parsed value only when its
 * key actually appeared. Writing emits the same four keys in fixed order.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CreateOrgResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreateOrgResponse>() {
    /**
     * The order of these keys fixes the indices selectName returns, 0 to 3, which the when
     * branches in fromJson rely on, so reordering one without the other swaps fields. Matching is
     * exact, so an input key "orgId" would not match and would be skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("addresses_ids",
            "orgID", "userID", "userKey")

    private val nullableMutableListOfIntAdapter: JsonAdapter<MutableList<Int>?> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Int::class.javaObjectType),
            emptySet(), "addressesIds")

    /**
     * Shared by both orgID and userID.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "orgId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "userKey")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("CreateOrgResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): CreateOrgResponse {
        var addressesIds: MutableList<Int>? = null
        var orgId: Int? = null
        var userId: Int? = null
        var userKey: String? = null
        reader.beginObject()
        // The set flags separate a missing key from an explicit null: for {"orgID": null} orgId
        // becomes null, while omitting orgID leaves the value CreateOrgResponse() started with.
        var addressesIds_set = false
        var orgId_set = false
        var userId_set = false
        var userKey_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    addressesIds = nullableMutableListOfIntAdapter.fromJson(reader)
                    addressesIds_set = true
                }
                1 -> {
                    orgId = nullableIntAdapter.fromJson(reader)
                    orgId_set = true
                }
                2 -> {
                    userId = nullableIntAdapter.fromJson(reader)
                    userId_set = true
                }
                3 -> {
                    userKey = nullableStringAdapter.fromJson(reader)
                    userKey_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = CreateOrgResponse()
        result.addressesIds = if (addressesIds_set) addressesIds else result.addressesIds
        result.orgId = if (orgId_set) orgId else result.orgId
        result.userId = if (userId_set) userId else result.userId
        result.userKey = if (userKey_set) userKey else result.userKey
        return result
    }

    override fun toJson(writer: JsonWriter, value: CreateOrgResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("addresses_ids")
        nullableMutableListOfIntAdapter.toJson(writer, value.addressesIds)
        writer.name("orgID")
        nullableIntAdapter.toJson(writer, value.orgId)
        writer.name("userID")
        nullableIntAdapter.toJson(writer, value.userId)
        writer.name("userKey")
        nullableStringAdapter.toJson(writer, value.userKey)
        writer.endObject()
    }
}
