/*
 * Keeps app settings in one private SharedPreferences file, with a typed getter and setter for
 * each value kind and Moshi helpers that store objects and lists as JSON strings. The constructor
 * first has the app's Dagger component inject the context and Moshi, then opens the file. The JSON
 * helpers sit on the String setter and getter: writes serialize and then call setValue, and reads
 * fetch with an empty default and parse only non-empty text. The String setter, and therefore
 * every JSON write, applies asynchronously by default, while the Int, Long, Float, Boolean and
 * remove operations commit synchronously.
 */
package ru.daltator.managers

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import javax.inject.Inject
import ru.daltator.GetLuckyApp

class PreferencesManager {

    companion object {
        private const val DEFAULT_PREFERENCES = "preferences"
    }

    @Inject
    lateinit var appContext: Context

    @Inject
    lateinit var moshi: Moshi

    private val preferences: SharedPreferences

    /**
     * appContext is set only by the inject call, so injection must run before getSharedPreferences
     * reads it; if the application or its component is null, nothing is injected and reading the
     * lateinit appContext throws.
     */
    init {
        GetLuckyApp.application?.daggerAppComponent?.inject(this)
        preferences = appContext.getSharedPreferences(DEFAULT_PREFERENCES, Context.MODE_PRIVATE)
    }

    /**
     * With isAsync true, apply() updates memory at once and writes to disk in the background,
     * while false uses commit(), which blocks until the write finishes; a null value removes the
     * key, as Editor.putString defines.
     */
    fun setValue(key: String, value: String?, isAsync: Boolean = true) {
        preferences?.edit()?.apply {
            putString(key, value)
            if (isAsync) apply() else commit()
        }
    }

    fun getValue(key: String, defaultValue: String): String? {
        return preferences?.getString(key, defaultValue) ?: defaultValue
    }

    fun setValue(key: String, value: Int) {
        preferences
            ?.edit()
            ?.apply {
                putInt(key, value)
                commit()
            }
    }

    fun getValue(key: String, defaultValue: Int): Int {
        return preferences?.getInt(key, defaultValue) ?: defaultValue
    }

    fun setValue(key: String, value: Long) {
        preferences?.edit()?.apply {
            putLong(key, value)
            commit()
        }
    }

    fun getValue(key: String, defaultValue: Long): Long {
        return preferences?.getLong(key, defaultValue) ?: defaultValue
    }

    fun setValue(key: String, value: Float) {
        preferences
            ?.edit()
            ?.apply {
                putFloat(key, value)
                commit()
            }
    }

    fun getValue(key: String, defaultValue: Float): Float {
        return preferences?.getFloat(key, defaultValue) ?: defaultValue
    }

    fun setValue(key: String, value: Boolean) {
        preferences
            ?.edit()
            ?.apply {
                putBoolean(key, value)
                commit()
            }
    }

    fun getValue(key: String, defaultValue: Boolean): Boolean {
        return preferences?.getBoolean(key, defaultValue) ?: defaultValue
    }

    fun removeValue(key: String) {
        preferences
            ?.edit()
            ?.apply {
                remove(key)
                commit()
            }
    }

    fun hasValue(key: String): Boolean {
        return preferences?.contains(key) ?: false
    }


    /**
     * The adapter comes from the value's runtime class, so the JSON follows the object's actual
     * class rather than a declared type; a null value writes nothing and leaves any earlier entry
     * in place.
     */
    fun setSerializedValue(key: String, value: Any?) {
        value?.let {
            try {
                val jsonAdapter = moshi.adapter(it.javaClass)
                val serializedJson = jsonAdapter.toJson(value)
                setValue(key, serializedJson)
            } catch (ignore: IOException) {
                Log.e(
                    it.javaClass.simpleName,
                    "Error serialize class ${it.javaClass.simpleName}"
                )
            }
        }
    }

    fun <T> getSerializedValue(key: String, clazz: Class<T>?): T? {
        // Because of the empty-string default, a missing key, an empty stored string and a null
        // clazz all return null; an IOException while parsing is logged and also returns null.
        val serializedValue = getValue(key, "")
        if (!TextUtils.isEmpty(serializedValue) && clazz != null) {
            try {
                val jsonAdapter = moshi.adapter(clazz)
                return jsonAdapter.fromJson(serializedValue ?: "")
            } catch (ignore: IOException) {
                Log.e(
                    clazz.simpleName,
                    "Error decoding class $clazz"
                )
            }

        }
        return null
    }

    fun <T> setSerializedList(key: String, list: List<T>?, clazz: Class<T>?) {
        list?.let { t ->
            clazz?.let { cl ->
                try {
                    // Because of generic erasure, the element class is passed as a parameterized
                    // List type so that Moshi knows how to write each element.
                    val jsonListAdapter = moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, cl))
                    val serializedJson = jsonListAdapter.toJson(t)
                    setValue(key, serializedJson, true)
                } catch (ignore: IOException) {
                    Log.e(
                        t.javaClass.simpleName,
                        "Error serialize class"
                    )
                }
            }
        }
    }

    fun <T> getSerializedList(key: String, clazz: Class<T>?): MutableList<T>? {
        val serializedValue = getValue(key, "")
        if (!TextUtils.isEmpty(serializedValue) && clazz != null) {
            try {
                // The List type is built from clazz just as in setSerializedList, so a list
                // written there parses back to the same element class.
                val jsonListAdapter = moshi.adapter<MutableList<T>>(Types.newParameterizedType(List::class.java, clazz))
                return jsonListAdapter.fromJson(serializedValue)
            } catch (ignore: IOException) {
                Log.e(
                    clazz.simpleName,
                    "Error decoding class"
                )
            }

        }
        return null
    }

}
