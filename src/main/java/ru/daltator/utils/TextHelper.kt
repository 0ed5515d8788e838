/*
 * Small string helpers for number formatting, time and duration text, email checks and image file
 * types, held in an object whose only state is the email pattern set in init.
 */
package ru.daltator.utils

import android.text.TextUtils
import android.util.Patterns

import java.io.File
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

object TextHelper {
    private val mPattern: Pattern

    /**
     * Returns double point value with two decimal points or with no decimal
     */
    fun formatDoubleTwoDecimals(value: Double): String {
        // The pattern #.## drops trailing zeros: 3.456 gives "3.46" and 2.0 gives "2"; the decimal
        // separator follows the default locale.
        return DecimalFormat("#.##").format(java.lang.Double.valueOf(value))
    }

    /**
     * Returns double point value with one decimal or with no decimal based on value
     */
    fun formatDoubleOneDecimal(value: Double): String {
        val intValue = value.toLong()
        // Whole values print as integers, e.g. 5.0 gives "5"; others keep one digit, e.g. 5.26
        // gives "5.3".
        return if (value == intValue.toDouble()) intValue.toString() else DecimalFormat("#.#").format(value)
    }

    fun isEmailValid(text: String?): Boolean {
        // Uses Android's EMAIL_ADDRESS pattern, which must match the whole text; null gives false.
        return text != null && mPattern.matcher(text).matches()
    }

    fun getMimeType(path: String?): String {
        if (!TextUtils.isEmpty(path)) {
            // Extensions are compared in lowercase, so "A.JPG" gives image/jpg; other endings,
            // null and empty paths give an empty string.
            if (path != null && path.lowercase(Locale.getDefault()).endsWith(".jpg")) {
                return "image/jpg"
            }
            if (path != null && path.lowercase(Locale.getDefault()).endsWith(".jpeg")) {
                return "image/jpeg"
            }
            if (path != null && path.lowercase(Locale.getDefault()).endsWith(".png")) {
                return "image/png"
            }
        }
        return ""
    }

    fun isImage(photoFile: File): Boolean {
        // Matches endings ignoring case and without a dot, so "photo.PNG" counts.
        return photoFile.path.endsWith("jpeg", true) || photoFile.path.endsWith("png", true)
                || photoFile.path.endsWith("jpg", true)
    }

    /**
     * Pads each part to two digits: 7 and 5 give "07:05", and 14 and 30 give "14:30".
     */
    fun getFormattedTimeWithLeadingZero(hour: Int, minute: Int): String {
        val builder = StringBuilder()
        when {
            hour > 9 -> builder.append(hour)
            hour == 0 -> builder.append("00")
            else -> {
                builder.append("0")
                builder.append(hour)
            }
        }
        builder.append(":")
        when {
            minute > 9 -> builder.append(minute)
            minute == 0 -> builder.append("00")
            else -> {
                builder.append("0")
                builder.append(minute)
            }
        }
        return builder.toString()
    }

    fun getCallDurationFromSeconds(duration: Int): String {
        // 125 seconds gives 2 and 5, so "02:05"; minutes above 99 print in full, e.g. 6000 gives
        // "100:00".
        val firstValue = duration/60
        val secondValue = duration%60
        val builder = StringBuilder()
        when {
            firstValue >= 10 -> builder.append(firstValue)
            else -> {
                builder.append("0")
                builder.append(firstValue)
            }
        }
        builder.append(":")
        when {
            secondValue >= 10 -> builder.append(secondValue)
            else -> {
                builder.append("0")
                builder.append(secondValue)
            }
        }
        return builder.toString()
    }

    fun isItPhoneNumberStart(sample: String?): Boolean {
        // True only for the exact prefix text, not for a longer number that starts with it.
        return "+7 (" == sample
    }

    init {
        mPattern = Patterns.EMAIL_ADDRESS
    }


}
