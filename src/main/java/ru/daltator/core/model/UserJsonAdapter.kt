/*
 * Converts a User to and from a flat JSON object of eight keys, mixing nullable booleans, strings
 * and integers with one stricter string, userPermission. Three nullable adapters are shared across
 * properties of the same type, and each call reads only the value under the current key. Reading
 * tracks which keys appeared and afterwards copies just those onto a new User, so absent keys keep
 * the constructor's defaults. userPermission is the exception: an explicit null fails the read,
 * and it is always written through the non-null adapter.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * Indices 0 to 7 of this list are the branch numbers in fromJson; for example "userKey" at
     * index 4 lands in userKey. Adding or moving a name means renumbering the branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "registeredBySocialAccount",
        "userConfirmed", "userEmail", "userID",
        "userKey", "userName", "userPermission",
        "userPoints"
    )

    /**
     * Serves both registeredBySocialAccount and userConfirmed; the key passed to moshi.adapter
     * does not tie it to one property.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::
        class.javaObjectType, emptySet(),
        "registeredBySocialAccount")

    /**
     * Shared by userEmail, userKey and userName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userEmail")

    /**
     * Shared by userID and userPoints.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "userID")

    /**
     * Typed as non-null; fromJson checks its result itself instead of keeping a Set flag.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userPermission")

    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')') }

    override fun fromJson(reader: JsonReader): User {
        var registeredBySocialAccount: Boolean? = null
        var registeredBySocialAccountSet = false
        var userConfirmed: Boolean? = null
        var userConfirmedSet = false
        var userEmail: String? = null
        var userEmailSet = false
        var userID: Int? = null
        var userIDSet = false
        var userKey: String? = null
        var userKeySet = false
        var userName: String? = null
        var userNameSet = false
        // No flag is kept here: null can only mean the key never appeared, because a present key
        // with a null value throws in branch 6.
        var userPermission: String? = null
        var userPoints: Int? = null
        var userPointsSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    registeredBySocialAccount = nullableBooleanAdapter.fromJson(reader)
                    registeredBySocialAccountSet = true
                }
                1 -> {
                    userConfirmed = nullableBooleanAdapter.fromJson(reader)
                    userConfirmedSet = true
                }
                2 -> {
                    userEmail = nullableStringAdapter.fromJson(reader)
                    userEmailSet = true
                }
                3 -> {
                    userID = nullableIntAdapter.fromJson(reader)
                    userIDSet = true
                }
                4 -> {
                    userKey = nullableStringAdapter.fromJson(reader)
                    userKeySet = true
                }
                5 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    userNameSet = true
                }
                6 -> {
                    userPermission = stringAdapter.fromJson(reader)
                    if (userPermission == null) {
                        // Builds an exception naming the property, the JSON key and the reader's
                        // position, so {"userPermission":null} aborts the whole User read.
                        throw Util.unexpectedNull("userPermission", "userPermission",
                            reader)
                    }
                }
                7 -> {
                    userPoints = nullableIntAdapter.fromJson(reader)
                    userPointsSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Properties are assigned only after the whole object is consumed, so a failure partway
        // returns no half-filled User.
        return User().apply {
            this.registeredBySocialAccount = if (registeredBySocialAccountSet)
                registeredBySocialAccount else this.registeredBySocialAccount
            this.userConfirmed = if (userConfirmedSet) userConfirmed else this.userConfirmed
            this.userEmail = if (userEmailSet) userEmail else this.userEmail
            this.userID = if (userIDSet) userID else this.userID
            this.userKey = if (userKeySet) userKey else this.userKey
            this.userName = if (userNameSet) userName else this.userName
            // The Elvis operator keeps the constructor's value when the key was absent; for
            // example, {} yields a User whose userPermission is whatever User() set.
            this.userPermission = userPermission ?: this.userPermission
            this.userPoints = if (userPointsSet) userPoints else this.userPoints
        }
    }

    override fun toJson(writer: JsonWriter, value: User?) {
        if (value == null) { throw NullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("registeredBySocialAccount")
        nullableBooleanAdapter.toJson(writer, value.registeredBySocialAccount)
        writer.name("userConfirmed")
        nullableBooleanAdapter.toJson(writer, value.userConfirmed)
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
