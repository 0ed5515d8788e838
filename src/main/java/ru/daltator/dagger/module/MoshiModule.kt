/*
 * Supplies the one Moshi per AppScope that RetrofitModule hands to its converter.
 */
package ru.daltator.dagger.module

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import ru.daltator.dagger.AppScope

@Module
class MoshiModule {

    @Provides
    @AppScope
    fun provideMoshi(): Moshi {
        // addLast places the reflective Kotlin factory after any factories added with add.
        return Moshi.Builder()
                .addLast(KotlinJsonAdapterFactory())
                .build()
    }
}
