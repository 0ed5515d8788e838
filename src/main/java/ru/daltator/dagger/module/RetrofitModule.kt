/*
 * Assembles the scoped Retrofit in two steps. provideRetrofitBuilder joins the OkHttpClient, an
 * RxJava 3 call adapter and two converters into a builder. provideRetrofit then adds the base URL
 * and builds it, and ApiModule creates ServerApi from the result.
 */
package ru.daltator.dagger.module

import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.daltator.BuildConfig
import ru.daltator.core.ResponseConverterFactory
import ru.daltator.dagger.AppScope

@Module(includes = [OkHttpClientModule::class])
class RetrofitModule {
    @AppScope
    @Provides
    fun provideRetrofit(builder: Retrofit.Builder): Retrofit {
        var baseUrl: String = BuildConfig.API_URL
        // Retrofit requires the base URL to end with a slash
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/"
        }
        return builder.baseUrl(baseUrl).build()
    }

    @AppScope
    @Provides
    fun provideRetrofitBuilder(okHttpClient: OkHttpClient,
                               rxJava3CallAdapterFactoryAdapter: RxJava3CallAdapterFactory,
                               moshi: Moshi): Retrofit.Builder {
        // Retrofit consults converter factories in the order they were added, so
        // ResponseConverterFactory gets the first chance at each type and Moshi handles the types
        // it declines.
        return Retrofit.Builder().client(okHttpClient)
                .addCallAdapterFactory(rxJava3CallAdapterFactoryAdapter)
                .addConverterFactory(ResponseConverterFactory())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
    }

    @AppScope
    @Provides
    @PublishedApi
    internal fun provideRxAdapter(): RxJava3CallAdapterFactory {
        // Calls made through this adapter subscribe on the io scheduler, so requests run off the
        // calling thread unless a caller overrides it.
        return RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io())
    }
}
