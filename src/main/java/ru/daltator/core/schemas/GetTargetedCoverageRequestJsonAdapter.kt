/*
 * Reads and writes GetTargetedCoverageRequest as a JSON object whose only recognized key is
 * criteria, and hands the nested object to Moshi's adapter for TargetCriteria. Unknown keys are
 * skipped, and if the key repeats, the last criteria value wins.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import ru.daltator.core.model.TargetCriteria

class GetTargetedCoverageRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetTargetedCoverageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("criteria")

  /**
   * This adapter is resolved once at construction, so Moshi must be able to build a TargetCriteria
   * adapter when this adapter is created, or the constructor throws.
   */
  private val nullableTargetCriteriaAdapter: JsonAdapter<TargetCriteria?> =
      moshi.adapter(TargetCriteria::class.java, emptySet(), "criteria")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetTargetedCoverageRequest").append(')') }

  override fun fromJson(reader: JsonReader): GetTargetedCoverageRequest {

    reader.beginObject()
    var criteria: TargetCriteria? = null
    var criteriaSet: Boolean = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          criteria = nullableTargetCriteriaAdapter.fromJson(reader)
          criteriaSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = GetTargetedCoverageRequest()
    // The constructor leaves criteria null, so an absent key and an explicit null give the same
    // result.
    result.criteria = if (criteriaSet) criteria else result.criteria
    return result
  }

  override fun toJson(writer: JsonWriter, value: GetTargetedCoverageRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("criteria")
    nullableTargetCriteriaAdapter.toJson(writer, value.criteria)
    writer.endObject()
  }
}
