package ru.daltator.managers.loaders

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.daltator.managers.ClientSettingsManager

class LazyObjectsSettingsLoader<T>(
    val label: String,
    val clazz: Class<T>
) : ReadWriteProperty<ClientSettingsManager, T?> {

    var data: T? = null

    /**
     * A null load is not cached, so every access retries it.
     */
    override fun getValue(thisRef: ClientSettingsManager, property: KProperty<*>): T? {
        if (data == null) {
            data = thisRef.preferencesManager.getSerializedValue(label, clazz)
        }
        return data
    }

    /**
     * Assigning null removes the stored value, so it does not come back on the next load.
     */
    override fun setValue(thisRef: ClientSettingsManager, property: KProperty<*>, value: T?) {
        this.data = value
        if (value == null) {
            thisRef.preferencesManager.removeValue(label)
        } else {
            thisRef.preferencesManager.setSerializedValue(label, value)
        }
    }
}
