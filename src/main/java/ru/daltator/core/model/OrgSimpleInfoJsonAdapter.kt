/*
 * Converts OrgSimpleInfo to and from a JSON object with keys orgID and orgStatus. Reading records
 * a flag for each key found, then fills a fresh OrgSimpleInfo() only with the flagged values, so
 * absent keys keep their initial values.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrgSimpleInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OrgSimpleInfo>() {
    /**
     * Index 0 is orgID and 1 is orgStatus; the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orgID", "orgStatus")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "orgID")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "orgStatus")

    override fun fromJson(reader: JsonReader): OrgSimpleInfo {
        var orgID: Int? = null
        var orgStatus: String? = null
        // Example: {"orgStatus":null} sets only orgStatusSet, so orgStatus becomes null and orgID
        // keeps its initial value.
        var orgIDSet = false
        var orgStatusSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orgID = nullableIntAdapter.fromJson(reader)
                    orgIDSet = true
                }
                1 -> {
                    orgStatus = nullableStringAdapter.fromJson(reader)
                    orgStatusSet = true
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = OrgSimpleInfo()
        result.orgID = if (orgIDSet) orgID else result.orgID
        result.orgStatus = if (orgStatusSet) orgStatus else result.orgStatus
        return result
    }

    override fun toJson(writer: JsonWriter, value: OrgSimpleInfo?) {
        // Null is rejected; wrap with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orgID")
        nullableIntAdapter.toJson(writer, value.orgID)
        writer.name("orgStatus")
        nullableStringAdapter.toJson(writer, value.orgStatus)
        writer.endObject()
    }

    /**
     * Capacity 35 equals the length of the text built.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OrgSimpleInfo").append(')') }
}
