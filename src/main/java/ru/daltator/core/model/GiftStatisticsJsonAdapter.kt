/*
 * Converts GiftStatistics objects to and from JSON objects with eleven fixed keys, using Int,
 * Double, String and Long adapters fetched once from the Moshi instance passed in. fromJson reads
 * the keys in any order into local variables and records which keys appeared. It then builds a new
 * GiftStatistics and copies over only those fields. toJson writes every field under its key in a
 * fixed order. The key list in options and the numbered branches in fromJson must stay in step.
 */
package ru.daltator.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GiftStatisticsJsonAdapter(moshi: Moshi) : JsonAdapter<GiftStatistics>() {
    /**
     * selectName returns the position of the matched key in this list, so 0 is "commission" and 10
     * is "giftVisitorCost"; reordering or inserting a key shifts every branch in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
                    "commission",
                    "giftCollected",
                    "giftConversion",
                    "giftCost",
                    "giftDate",
                    "giftDistributed",
                    "giftMoney",
                    "giftName",
                    "giftReleased",
                    "giftType",
                    "giftVisitorCost")

    /**
     * One boxed Int adapter serves commission, giftCollected, giftCost, giftDistributed and
     * giftReleased, and the boxed type lets it return null for a JSON null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "commission")

    /**
     * Shared by giftConversion, giftMoney and giftVisitorCost.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?>
            = moshi.adapter<Double?>(Double::class.javaObjectType,
            emptySet(), "giftConversion")

    /**
     * Shared by giftDate and giftName, so giftDate stays plain text and is not parsed as a date.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "giftDate")

    /**
     * Used only for giftType, the one Long field.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "giftType")

    /**
     * The capacity of 36 is the exact length of the label: 21 characters for the prefix, 14 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GiftStatistics").append(')') }

    override fun fromJson(reader: JsonReader): GiftStatistics {
        var commission: Int? = null
        var giftCollected: Int? = null
        var giftConversion: Double? = null
        var giftCost: Int? = null
        var giftDate: String? = null
        var giftDistributed: Int? = null
        var giftMoney: Double? = null
        var giftName: String? = null
        var giftReleased: Int? = null
        var giftType: Long? = null
        var giftVisitorCost: Double? = null
        // The _set flags tell a missing key from a key holding JSON null. Both leave the local
        // null, but only a present key sets its flag, so only an explicit null replaces the value
        // the new object starts with.
        var commission_set = false
        var giftCollected_set = false
        var giftConversion_set = false
        var giftCost_set = false
        var giftDate_set = false
        var giftDistributed_set = false
        var giftMoney_set = false
        var giftName_set = false
        var giftReleased_set = false
        var giftType_set = false
        var giftVisitorCost_set = false
        reader.beginObject()
        // Keys may arrive in any order, and a repeated key keeps the last value read because each
        // branch simply overwrites its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    commission = nullableIntAdapter.fromJson(reader)
                    commission_set = true
                }
                1 -> {
                    giftCollected = nullableIntAdapter.fromJson(reader)
                    giftCollected_set = true
                }
                2 -> {
                    giftConversion = nullableDoubleAdapter.fromJson(reader)
                    giftConversion_set = true
                }
                3 -> {
                    giftCost = nullableIntAdapter.fromJson(reader)
                    giftCost_set = true
                }
                4 -> {
                    giftDate = nullableStringAdapter.fromJson(reader)
                    giftDate_set = true
                }
                5 -> {
                    giftDistributed = nullableIntAdapter.fromJson(reader)
                    giftDistributed_set = true
                }
                6 -> {
                    giftMoney = nullableDoubleAdapter.fromJson(reader)
                    giftMoney_set = true
                }
                7 -> {
                    giftName = nullableStringAdapter.fromJson(reader)
                    giftName_set = true
                }
                8 -> {
                    giftReleased = nullableIntAdapter.fromJson(reader)
                    giftReleased_set = true
                }
                9 -> {
                    giftType = nullableLongAdapter.fromJson(reader)
                    giftType_set = true
                }
                10 -> {
                    giftVisitorCost = nullableDoubleAdapter.fromJson(reader)
                    giftVisitorCost_set = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"giftName": "Rose", "giftCost": null} gives giftName "Rose" and giftCost
        // null, while every other field keeps whatever GiftStatistics() set it to.
        return GiftStatistics().apply {
            this.commission = if (commission_set) commission else this.commission
            this.giftCollected = if (giftCollected_set) giftCollected else this.giftCollected
            this.giftConversion = if (giftConversion_set) giftConversion else this.giftConversion
            this.giftCost = if (giftCost_set) giftCost else this.giftCost
            this.giftDate = if (giftDate_set) giftDate else this.giftDate
            this.giftDistributed = if (giftDistributed_set) giftDistributed else this.giftDistributed
            this.giftMoney = if (giftMoney_set) giftMoney else this.giftMoney
            this.giftName = if (giftName_set) giftName else this.giftName
            this.giftReleased = if (giftReleased_set) giftReleased else this.giftReleased
            this.giftType = if (giftType_set)
                giftType
            else
                this.giftType
            this.giftVisitorCost = if (giftVisitorCost_set) giftVisitorCost else this.giftVisitorCost
        }
    }

    /**
     * A null value throws NullPointerException rather than writing JSON null, so callers that need
     * nulls must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GiftStatistics?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null; whether those null pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.name("commission")
        nullableIntAdapter.toJson(writer, value.commission)
        writer.name("giftCollected")
        nullableIntAdapter.toJson(writer, value.giftCollected)
        writer.name("giftConversion")
        nullableDoubleAdapter.toJson(writer, value.giftConversion)
        writer.name("giftCost")
        nullableIntAdapter.toJson(writer, value.giftCost)
        writer.name("giftDate")
        nullableStringAdapter.toJson(writer, value.giftDate)
        writer.name("giftDistributed")
        nullableIntAdapter.toJson(writer, value.giftDistributed)
        writer.name("giftMoney")
        nullableDoubleAdapter.toJson(writer, value.giftMoney)
        writer.name("giftName")
        nullableStringAdapter.toJson(writer, value.giftName)
        writer.name("giftReleased")
        nullableIntAdapter.toJson(writer, value.giftReleased)
        writer.name("giftType")
        nullableLongAdapter.toJson(writer, value.giftType)
        writer.name("giftVisitorCost")
        nullableDoubleAdapter.toJson(writer, value.giftVisitorCost)
        writer.endObject()
    }
}
