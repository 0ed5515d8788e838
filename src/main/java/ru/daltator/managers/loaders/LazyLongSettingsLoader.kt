/*
 * Long counterpart of the Int delegate: it loads the setting once from the owner's
 * PreferencesManager and caches it, and assignments update the cache and commit the value
 * synchronously.
 */
package ru.daltator.managers.loaders

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.daltator.managers.ClientSettingsManager

class LazyLongSettingsLoader (
    private val label : String,
    private val defaultValue : Long
) : ReadWriteProperty<ClientSettingsManager, Long> {

    private var data: Long? = null

    override fun getValue(thisRef: ClientSettingsManager, property: KProperty<*>): Long {
        if(data == null){
            data = thisRef.preferencesManager.getValue(label, defaultValue)
        }
        return data ?: defaultValue
    }

    override fun setValue(thisRef: ClientSettingsManager, property: KProperty<*>, value: Long) {
        this.data = value
        thisRef.preferencesManager.setValue(label, value)
    }

}
