/*
 * Supplies an HTTP client through a provider chain: the context's cache directory yields a cache
 * folder, which backs a size-limited response cache that, together with a logging interceptor,
 * goes into the built client.
 */
package ru.daltator.dagger.module

import android.content.Context
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.io.File

@Module
class OkHttpClientModule {

    @Provides
    fun provideFile(context: Context): File = File(context.cacheDir, "okhttp_cache")

    @Provides
    fun provideCache(file: File): Cache = Cache(file, 10L * 1024 * 1024)

    @Provides
    fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    @Provides
    fun provideOkHttpClient(cache: Cache, httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(httpLoggingInterceptor)
                .build()
    }
}
