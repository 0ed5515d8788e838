/*
 * Property delegate that reads an Int setting from the owner's PreferencesManager on first access
 * and then caches it; assignments update the cache and commit to storage.
 */
package ru.daltator.managers.loaders

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.daltator.managers.ClientSettingsManager

class LazyIntSettingsLoader (
    private val label : String,
    private val defaultValue : Int
) : ReadWriteProperty<ClientSettingsManager, Int> {

    private var data: Int? = null

    override fun getValue(thisRef: ClientSettingsManager, property: KProperty<*>): Int {
        if(data == null){
            data = thisRef.preferencesManager.getValue(label, defaultValue)
        }
        // After the first read, data is never null, since an absent key yields defaultValue.
        return data ?: defaultValue
    }

    override fun setValue(thisRef: ClientSettingsManager, property: KProperty<*>, value: Int) {
        this.data = value
        thisRef.preferencesManager.setValue(label, value)
    }

}
