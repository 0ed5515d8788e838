/*
 * Builds the ServerApi client once per AppScope, using Retrofit's interface proxy on the Retrofit
 * that RetrofitModule provides.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import ru.daltator.core.ServerApi
import ru.daltator.dagger.AppScope

@Module(includes = [RetrofitModule::class])
class ApiModule {

    @AppScope
    @Provides
    fun provideServerApi(retrofit: Retrofit): ServerApi {
        return retrofit.create(ServerApi::class.java)
    }
}
