/*
 * Property delegate that caches a list setting stored as JSON by the owner's PreferencesManager;
 * it reads storage whenever the cache is null.
 */
package ru.daltator.managers.loaders

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.daltator.managers.ClientSettingsManager

class LazyListSettingsLoader<T>(
    val label: String,
    val clazz: Class<T>
) : ReadWriteProperty<ClientSettingsManager, List<T>?> {

    var listData: List<T>? = null

    override fun getValue(thisRef: ClientSettingsManager, property: KProperty<*>): List<T>? {
        if(listData == null){
            listData = thisRef.preferencesManager.getSerializedList(label, clazz)
        }
        return listData
    }

    /**
     * Assigning null clears only the cache, because setSerializedList stores nothing for a null
     * list, so the next read reloads the previously stored list.
     */
    override fun setValue(thisRef: ClientSettingsManager, property: KProperty<*>, value: List<T>?) {
        this.listData = value
        thisRef.preferencesManager.setSerializedList(label, value, clazz)
    }
}
