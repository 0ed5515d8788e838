/*
 * Parses and formats dates with the pattern constants, using the app's current locale from an
 * injected context and, optionally, UTC instead of the device zone. The static helpers compare
 * calendar days and check the hour of day. The instance methods build a new formatter on every
 * call and turn failures into null or an empty string instead of throwing.
 */
package ru.daltator.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject
import ru.daltator.GetLuckyApp

class DateTimeHelper {

    companion object {

        const val FORMAT_DD_MM_YYYY = "dd.MM.yyyy"
        const val FORMAT_DD_MM_YY = "dd-MM-yy"
        const val FORMAT_HH_MM_DD_MM_YYYY = "HH:mm dd MMMM yyyy"
        const val FORMAT_DD_MMMM_YYYY = "dd MMMM yyyy"
        const val FORMAT_SERVER = "dd-MM-yyyy HH:mm:ss"
        const val FORMAT_BIRTHDAY = "dd-MM-yyyy"
        const val PATTERN_W3C = "yyyy-MM-dd'T'HH:mm:ssZ"
        const val UTC_TIME_ZONE = "UTC"
        const val FORMAT_DD_MM_MM = "dd.MM.yy"
        const val DATE_PICKER = "d MMM yy"
        val TAG = "javaClass"
        const val FORMAT_DD_MM_YYYY_HH_MM = "dd.MM.yyyy HH:mm"
        const val FORMAT_DD_MM_YYYY_HH_MM_LINED = "dd.MM.yyyy\nHH:mm"


        /**
         * Both dates go into default-zone calendars, so two instants count as the same day only by
         * their local date. A null on either side gives false.
         */
        fun isSameDay(date1: Date?, date2: Date?): Boolean {
            return if (date1 != null && date2 != null) {
                val cal1 = Calendar.getInstance()
                cal1.time = date1

                val cal2 = Calendar.getInstance()
                cal2.time = date2
                isSameDay(cal1, cal2)
            } else {
                false
            }
        }

        fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
            return if (cal1 != null && cal2 != null) {
                // Year, month and day must all match, so the same day number in different months
                // fails.
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(
                    Calendar.MONTH
                ) &&
                        cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
            } else false
        }


        fun isDayMode(): Boolean {
            val hours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            // The range includes 19, so 19:59 counts as day and 20:00 does not.
            return if (hours in 8..19) {
                true
            } else false

        }
    }

    @Inject
    lateinit var context: Context

    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
    }

    /**
     * Reads the injected context, so the init injection must have set it first.
     */
    private fun getLocale() = LocaleHelper.getCurrentLocale(context.resources)

    /**
     * Null or empty input returns null without parsing, and a parse error also returns null. With
     * convertFromUTC the text is read as UTC, so 10:00 in the input becomes 13:00 local time on a
     * UTC+3 device.
     */
    fun getDate(dateTime: String?, format: String, convertFromUTC: Boolean = false): Date? {
        if (!TextUtils.isEmpty(dateTime)) {
            return try {
                val formatter = SimpleDateFormat(format, getLocale())
                if (convertFromUTC) {
                    formatter.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                }
                formatter.parse(dateTime)
            } catch (e: Exception) {
                Log.e(TAG, "Error parsing date $dateTime $format")
                null
            }
        }
        return null
    }

    /**
     * A null date or any formatting exception gives an empty string. With convertToUTC the UTC
     * wall time is written instead of the local one.
     */
    fun getTime(date: Date?, format: String?, convertToUTC: Boolean = false): String {
        if (date != null) {
            try {
                val formatter = SimpleDateFormat(format, getLocale())
                if (convertToUTC) {
                    formatter.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                }
                return formatter.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
        return ""
    }

    /**
     * Only the source formatter can be set to UTC, and the output is always in the device zone, so
     * 10:00 UTC prints as 13:00 on a UTC+3 device. Parse errors, including an empty input string,
     * give an empty string.
     */
    fun convertTime(dateTime: String?, formatFrom: String, formatTo: String, convertFromUTC: Boolean = false): String {
        if (dateTime != null) {
            try {
                val formatterFrom = SimpleDateFormat(formatFrom, getLocale())
                val formatterTo = SimpleDateFormat(formatTo, getLocale())
                if (convertFromUTC) {
                    formatterFrom.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                }
                return formatterTo.format(formatterFrom.parse(dateTime))
            } catch (e: Exception) {
                Log.e(TAG, "Error parsing date: $dateTime from: $formatFrom to: $formatTo")
                return ""
            }

        }
        return ""
    }

    /**
     * Writes the date in FORMAT_SERVER as UTC wall time, so a local 13:00 on a UTC+3 device
     * becomes 10:00:00.
     */
    fun convertLocalTimeToServer(date: Date?): String {
        if (date != null) {
            try {
                val formatterFrom = SimpleDateFormat(FORMAT_SERVER, getLocale())
                formatterFrom.timeZone = TimeZone.getTimeZone(UTC_TIME_ZONE)
                return formatterFrom.format(date)
            } catch (e: Exception) {
                Log.e(TAG, "Error parsing date: $date")
                return ""
            }

        }
        return ""
    }

}
