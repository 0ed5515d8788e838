/*
 * Wraps the scoped ServerApi from ApiModule in an ApiService, so injectors share one instance per
 * AppScope.
 */
package ru.daltator.dagger.module

import dagger.Module
import dagger.Provides
import ru.daltator.core.ApiService
import ru.daltator.core.ServerApi
import ru.daltator.dagger.AppScope

@Module(includes = [ApiModule::class])
class ApiServiceModule {

    @Provides
    @AppScope
    fun provideServerApiService(api: ServerApi): ApiService {
        return ApiService(api)
    }
}
