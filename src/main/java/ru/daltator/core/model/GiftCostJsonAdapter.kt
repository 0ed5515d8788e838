/*
 * Converts GiftCost objects to and from JSON objects with six keys. Reading walks the object once
 * and stores each known key in a local variable, and skips any key it does not know. Each local
 * also gets a flag that records whether its key was present. After the object closes, a fresh
 * GiftCost is built with its no-arg constructor, and only the flagged properties are overwritten.
 * Writing always emits all six keys in a fixed order, whatever order they were read in.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GiftCostJsonAdapter(moshi: Moshi) : JsonAdapter<GiftCost>() {
  /**
   * The position of each name here is the index that selectName returns, so the branches in
   * fromJson depend on this order (0 is costId, 2 is regionID).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("costId", "lockedGiftCost",
      "regionID", "simpleGiftCost", "supertargetGiftCost", "targetGiftCost")

  /**
   * The name argument does not limit how this adapter is used: the same Int? adapter also reads
   * and writes regionID.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "costId")

  /**
   * This one Double? adapter is shared by all four cost values.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter<Double?>(Double::class.javaObjectType, emptySet(), "lockedGiftCost")

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("GiftCost").append(')')
  }

  override fun fromJson(reader: JsonReader): GiftCost {
    var costId: Int? = null
    var lockedGiftCost: Double? = null
    var regionID: Int? = null
    var simpleGiftCost: Double? = null
    var supertargetGiftCost: Double? = null
    var targetGiftCost: Double? = null
    // A flag tells an absent key apart from an explicit null. For {"costId":null}, costId_set
    // becomes 1 and the result's costId is null, while a missing costId keeps the constructor's
    // value.
    var costId_set = 0
    var lockedGiftCost_set = 0
    var regionID_set = 0
    var simpleGiftCost_set = 0
    var supertargetGiftCost_set = 0
    var targetGiftCost_set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      // Names not in options give -1. If a key repeats, the later value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        0 -> {
          costId = nullableIntAdapter.fromJson(reader)
          costId_set = 1
        }
        1 -> {
          lockedGiftCost = nullableDoubleAdapter.fromJson(reader)
          lockedGiftCost_set = 1
        }
        2 -> {
          regionID = nullableIntAdapter.fromJson(reader)
          regionID_set = 1
        }
        3 -> {
          simpleGiftCost = nullableDoubleAdapter.fromJson(reader)
          simpleGiftCost_set = 1
        }
        4 -> {
          supertargetGiftCost = nullableDoubleAdapter.fromJson(reader)
          supertargetGiftCost_set = 1
        }
        5 -> {
          targetGiftCost = nullableDoubleAdapter.fromJson(reader)
          targetGiftCost_set = 1
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When a flag is 0, the property is assigned to itself, which keeps whatever GiftCost
    // initialised it to.
    return GiftCost().apply {
      this.costId = if (costId_set == 0) this.costId else costId
      this.lockedGiftCost = if (lockedGiftCost_set == 0) this.lockedGiftCost else lockedGiftCost
      // The JSON key is "regionID" but the property is regionId, so renaming either side needs
      // both this line and toJson updated.
      this.regionId = if (regionID_set == 0) this.regionId else regionID
      this.simpleGiftCost = if (simpleGiftCost_set == 0) this.simpleGiftCost else simpleGiftCost
      this.supertargetGiftCost = if (supertargetGiftCost_set == 0) this.supertargetGiftCost else supertargetGiftCost
      this.targetGiftCost = if (targetGiftCost_set == 0) this.targetGiftCost else targetGiftCost
    }
  }

  override fun toJson(writer: JsonWriter, value: GiftCost?) {
    // This adapter rejects null. Callers that need null output must use the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("costId")
    nullableIntAdapter.toJson(writer, value.costId)
    writer.name("lockedGiftCost")
    nullableDoubleAdapter.toJson(writer, value.lockedGiftCost)
    writer.name("regionID")
    nullableIntAdapter.toJson(writer, value.regionId)
    writer.name("simpleGiftCost")
    nullableDoubleAdapter.toJson(writer, value.simpleGiftCost)
    writer.name("supertargetGiftCost")
    nullableDoubleAdapter.toJson(writer, value.supertargetGiftCost)
    writer.name("targetGiftCost")
    nullableDoubleAdapter.toJson(writer, value.targetGiftCost)
    writer.endObject()
  }
}
