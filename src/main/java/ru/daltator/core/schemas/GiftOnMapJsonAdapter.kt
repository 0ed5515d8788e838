/*
 * Converts GiftOnMap to and from a JSON object with the keys gift, locations and orgInfo, handing
 * each value to a child adapter taken from Moshi at construction. Reading stores each value found
 * together with a flag saying its key appeared. The flags then decide which fields of a new
 * GiftOnMap get overwritten. Writing emits the three keys in a fixed order.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.daltator.core.model.Gift
import ru.daltator.core.model.Location
import ru.daltator.core.model.OrgInfo

/**
 * JSON adapter for [GiftOnMap].
 */
class GiftOnMapJsonAdapter(moshi: Moshi) : JsonAdapter<GiftOnMap>() {
  /**
   * selectName returns positions 0, 1 and 2 in this order, so the when branches in fromJson must
   * stay in step with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gift", "locations", "orgInfo")
  private val nullableGiftAdapter: JsonAdapter<Gift?> = moshi.adapter(Gift::class.java, emptySet(), "gift")
  private val nullableListOfLocationAdapter: JsonAdapter<List<Location>?> = moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      Location::class.java), emptySet(), "locations")
  private val nullableOrgInfoAdapter: JsonAdapter<OrgInfo?> = moshi.adapter(OrgInfo::class.java, emptySet(), "orgInfo")

  override fun toString(): String {
    // Capacity 31 is the exact length of GeneratedJsonAdapter(GiftOnMap): 21 + 9 + 1 characters.
    return buildString(31) {
      append("GeneratedJsonAdapter(").append("GiftOnMap").append(')')
    }
  }

  override fun fromJson(reader: JsonReader): GiftOnMap? {
    var gift: Gift? = null
    var locations: List<Location>? = null
    var orgInfo: OrgInfo? = null
    var giftSet = 0
    var locationsSet = 0
    var orgInfoSet = 0

    with(reader) {
      beginObject()

      while (hasNext()) {
        when (this.selectName(options)) {
          -1 -> {
            this.skipName()
            this.skipValue()
          }
          0 -> {
            gift = nullableGiftAdapter.fromJson(this)
            giftSet = 1
          }
          1 -> {
            locations = nullableListOfLocationAdapter.fromJson(this)
            locationsSet = 1
          }
          2 -> {
            orgInfo = nullableOrgInfoAdapter.fromJson(this)
            orgInfoSet = 1
          }
        }
      }

      endObject()
    }

    // A key that never appeared leaves the constructor's value in place, while a key present with
    // JSON null sets the field to null. A repeated key keeps its last value.
    return GiftOnMap().apply {
      this.gift = if (giftSet == 0) this.gift else gift
      this.locations = if (locationsSet == 0) this.locations else locations
      this.orgInfo = if (orgInfoSet == 0) this.orgInfo else orgInfo
    }
  }

  override fun toJson(writer: JsonWriter, value: GiftOnMap?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    with(writer) {
      name("gift")
      nullableGiftAdapter.toJson(this, value.gift)
      name("locations")
      nullableListOfLocationAdapter.toJson(this, value.locations)
      name("orgInfo")
      nullableOrgInfoAdapter.toJson(this, value.orgInfo)
    }
    writer.endObject()
  }
}
