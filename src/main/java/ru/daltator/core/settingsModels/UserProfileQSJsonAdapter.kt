/*
 * Converts UserProfileQS to and from JSON objects with Moshi. fromJson matches each key against
 * options by index and reads its value through one of six adapters into local variables. It then
 * copies those locals onto a new UserProfileQS, so keys that are missing keep the class defaults.
 * toJson writes the same eleven keys in a fixed order through the same adapters. The options list,
 * the when branches and the toJson names must stay in step. On the wire the picture property is
 * stored as "pictureID" in both directions.
 */
package ru.daltator.core.settingsModels

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserProfileQSJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfileQS>() {
    /**
     * selectName returns the position of a name in this list, so inserting or reordering a name
     * shifts every branch of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isPushIdSynchronized",
        "pictureID", "registeredBySocialAccount", "userConfirmed", "userDevice",
        "userEmail", "userID", "userKey", "userName", "userPermission", "userPoints")

    /**
     * Used only for isPushIdSynchronized, which is the one Boolean property that fromJson treats
     * as non-null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "isPushIdSynchronized")

    /**
     * javaObjectType selects the boxed Long, which lets a JSON null reach the picture property as
     * null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "picture")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
        emptySet(), "registeredBySocialAccount")

    /**
     * Shared by userDevice and userPermission, and fromJson rejects a null for both.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "userDevice")

    /**
     * Shared by userEmail, userKey and userName, while nullableIntAdapter below serves userID and
     * userPoints.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "userEmail")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
        emptySet(), "userID")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("UserProfileQS").append(')')
    }

    /**
     * If a key appears twice in the input, its last value wins, because each branch simply
     * reassigns its local.
     */
    override fun fromJson(reader: JsonReader): UserProfileQS {
        var isPushIdSynchronized: Boolean? = null
        var picture: Long? = null
        var registeredBySocialAccount: Boolean? = null
        var userConfirmed: Boolean? = null
        var userDevice: String? = null
        var userEmail: String? = null
        var userID: Int? = null
        var userKey: String? = null
        var userName: String? = null
        var userPermission: String? = null
        var userPoints: Int? = null
        // These flags separate an explicit JSON null from an absent key for the nullable
        // properties. {"userEmail":null} sets userEmailSet, and the null later overwrites the
        // default, while {} leaves the default in place. The three non-null properties need no
        // flag, because their local can only be null when the key was absent.
        var pictureSet: Boolean = false
        var registeredSet: Boolean = false
        var userConfirmedSet: Boolean = false
        var userEmailSet: Boolean = false
        var userIDSet: Boolean = false
        var userKeySet: Boolean = false
        var userNameSet: Boolean = false
        var userPointsSet: Boolean = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null that arrives here ends parsing with the exception from
                // Util.unexpectedNull, which names the property.
                0 -> isPushIdSynchronized = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isPushIdSynchronized",
                            "isPushIdSynchronized", reader)
                1 -> {
                    picture = nullableLongAdapter.fromJson(reader)
                    pictureSet = true
                }
                2 -> {
                    registeredBySocialAccount = nullableBooleanAdapter.fromJson(reader)
                    registeredSet = true
                }
                3 -> {
                    userConfirmed = nullableBooleanAdapter.fromJson(reader)
                    userConfirmedSet = true
                }
                4 -> userDevice = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userDevice",
                            "userDevice", reader)
                5 -> {
                    userEmail = nullableStringAdapter.fromJson(reader)
                    userEmailSet = true
                }
                6 -> {
                    userID = nullableIntAdapter.fromJson(reader)
                    userIDSet = true
                }
                7 -> {
                    userKey = nullableStringAdapter.fromJson(reader)
                    userKeySet = true
                }
                8 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    userNameSet = true
                }
                9 -> userPermission = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userPermission",
                            "userPermission", reader)
                10 -> {
                    userPoints = nullableIntAdapter.fromJson(reader)
                    userPointsSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 for names not in options. skipValue consumes the whole
                    // value, nested objects included, so the next selectName lands on a name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, which leaves the reader positioned after this object.
        reader.endObject()
        // The defaults come from this constructor, and each line below keeps a default unless its
        // key was read.
        val result = UserProfileQS()
        // The elvis operator is enough here because a present null already threw in the loop.
        result.isPushIdSynchronized = isPushIdSynchronized ?: result.isPushIdSynchronized
        // For example, {"pictureID":null} sets pictureSet to true and picture to null, so
        // result.picture becomes null whatever the constructor set.
        result.picture = if (pictureSet) picture else result.picture
        result.registeredBySocialAccount = if (registeredSet) registeredBySocialAccount else result.registeredBySocialAccount
        result.userConfirmed = if (userConfirmedSet) userConfirmed else result.userConfirmed
        result.userDevice = userDevice ?: result.userDevice
        result.userEmail = if (userEmailSet) userEmail else result.userEmail
        result.userID = if (userIDSet) userID else result.userID
        result.userKey = if (userKeySet) userKey else result.userKey
        result.userName = if (userNameSet) userName else result.userName
        result.userPermission = userPermission ?: result.userPermission
        result.userPoints = if (userPointsSet) userPoints else result.userPoints

        return result
    }

    override fun toJson(writer: JsonWriter, value: UserProfileQS?) {
        // This adapter writes only non-null objects, so callers with values that may be null wrap
        // it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on each call, in options order. A name followed by a null value is
        // dropped unless the writer has serializeNulls enabled.
        writer.beginObject()
        writer.name("isPushIdSynchronized")
        booleanAdapter.toJson(writer, value.isPushIdSynchronized)
        // The "pictureID" key is what index 1 of options reads back into picture.
        writer.name("pictureID")
        nullableLongAdapter.toJson(writer, value.picture)
        writer.name("registeredBySocialAccount")
        nullableBooleanAdapter.toJson(writer,
            value.registeredBySocialAccount)
        writer.name("userConfirmed")
        nullableBooleanAdapter.toJson(writer, value.userConfirmed)
        writer.name("userDevice")
        stringAdapter.toJson(writer, value.userDevice)
        writer.name("userEmail")
        nullableStringAdapter.toJson(writer, value.userEmail)
        writer.name("userID")
        nullableIntAdapter.toJson(writer, value.userID)
        writer.name("userKey")
        nullableStringAdapter.toJson(writer, value.userKey)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("userPermission")
        stringAdapter.toJson(writer, value.userPermission)
        writer.name("userPoints")
        nullableIntAdapter.toJson(writer, value.userPoints)
        writer.endObject()
    }
}
