/*
 * Turns a JSON object with keys addresses, org and user into a CreateOrgRequest and writes it back
 * in that same key order. The Address list, Org and User values are each handled by an adapter
 * fetched once from Moshi at construction, so their own field mapping lives in those adapters.
 * fromJson first gathers values and seen-flags, then builds the request with its no-argument
 * constructor and copies in only the values that were seen.
 */
package ru.daltator.core.schemas

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.daltator.core.model.Address
import ru.daltator.core.model.Org
import ru.daltator.core.model.User

class CreateOrgRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateOrgRequest>() {
  /**
   * Position matters: selectName returns 0 for addresses, 1 for org and 2 for user, matching the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("addresses", "org", "user")

  private val nullableListOfAddressAdapter: JsonAdapter<List<Address>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Address::class.java), emptySet(),
      "addresses")

  private val nullableOrgAdapter: JsonAdapter<Org?> = moshi.adapter(Org::class.java, emptySet(),
      "org")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "user")

  override fun toString(): String = "GeneratedJsonAdapter(CreateOrgRequest)"

  override fun fromJson(reader: JsonReader): CreateOrgRequest {
    var addressesValue: List<Address>? = null
    var addressesSet = false
    var orgValue: Org? = null
    var orgSet = false
    var userValue: User? = null
    var userSet = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          addressesValue = nullableListOfAddressAdapter.fromJson(reader)
          addressesSet = true
        }
        1 -> {
          orgValue = nullableOrgAdapter.fromJson(reader)
          orgSet = true
        }
        2 -> {
          userValue = nullableUserAdapter.fromJson(reader)
          userSet = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject needs the loop to have consumed every name, which the skip branch ensures for
    // unknown ones.
    reader.endObject()
    val result = CreateOrgRequest()
    result.addresses = if (addressesSet) {
                  addressesValue
                } else {
                  result.addresses
                }
    // The else branch reads back the property just constructed, so an omitted key keeps
    // CreateOrgRequest's own initial value.
    result.org = if (orgSet) {
                  orgValue
                } else {
                  result.org
                }
    result.user = if (userSet) {
                  userValue
                } else {
                  result.user
                }
    return result
  }

  override fun toJson(writer: JsonWriter, value: CreateOrgRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("addresses")
    nullableListOfAddressAdapter.toJson(writer, value.addresses)
    writer.name("org")
    nullableOrgAdapter.toJson(writer, value.org)
    writer.name("user")
    nullableUserAdapter.toJson(writer, value.user)
    writer.endObject()
  }
}
