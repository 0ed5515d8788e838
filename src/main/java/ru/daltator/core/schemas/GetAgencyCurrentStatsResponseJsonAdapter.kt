/*
 * Moshi adapter for GetAgencyCurrentStatsResponse. Its three fields, earning, percentage and
 * total, are all nullable integers, so they share one Int adapter. Reading walks the JSON object
 * key by key and skips keys outside the options table. Afterwards it builds a new response,
 * overwriting a default only for keys that appeared. Writing outputs the three keys in fixed
 * order.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetAgencyCurrentStatsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetAgencyCurrentStatsResponse>() {
    /**
     * The index of each name here is what selectName returns and what the when branches in
     * fromJson test, so the two lists must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("earning", "percentage", "total")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "earning")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("GetAgencyCurrentStatsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): GetAgencyCurrentStatsResponse {
        var earning: Int? = null
        var percentage: Int? = null
        var total: Int? = null
        reader.beginObject()
        // These flags let an explicit null differ from absence: {"total": null} sets total to
        // null, while {} leaves all three at the values GetAgencyCurrentStatsResponse() sets.
        var earning_set = false
        var percentage_set = false
        var total_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    earning = nullableIntAdapter.fromJson(reader)
                    earning_set = true
                }
                1 -> {
                    percentage = nullableIntAdapter.fromJson(reader)
                    percentage_set = true
                }
                2 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    total_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole unknown value, including nested objects or
                    // arrays, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = GetAgencyCurrentStatsResponse()
        result.earning = if (earning_set) earning else result.earning
        result.percentage = if (percentage_set) percentage else result.percentage
        result.total = if (total_set) total else result.total
        return result
    }

    override fun toJson(writer: JsonWriter, value: GetAgencyCurrentStatsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("earning")
        nullableIntAdapter.toJson(writer, value.earning)
        writer.name("percentage")
        nullableIntAdapter.toJson(writer, value.percentage)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.endObject()
    }
}
