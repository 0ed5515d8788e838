package ru.daltator.core

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.HttpException
import ru.daltator.dagger.module.ApiModule
import ru.daltator.dagger.module.MoshiModule
import ru.daltator.dagger.module.RetrofitModule

/** The app's Moshi and Retrofit chain, from its own Dagger modules, pointed at another base URL. */
val appMoshi: Moshi = MoshiModule().provideMoshi()

fun appApiService(baseUrl: String): ApiService {
    val module = RetrofitModule()
    val retrofit = module.provideRetrofitBuilder(OkHttpClient(), module.provideRxAdapter(), appMoshi)
        .baseUrl(baseUrl)
        .build()
    return ApiService(ApiModule().provideServerApi(retrofit))
}

/** Runs a blocking call that must fail with an HTTP error, and returns that error. */
fun httpError(call: () -> Unit): HttpException {
    try {
        call()
    } catch (e: RuntimeException) {
        val cause = if (e is HttpException) e else e.cause
        if (cause is HttpException) return cause
        throw AssertionError("expected an HttpException", e)
    }
    throw AssertionError("the call did not fail")
}

fun HttpException.errorResponse(): ErrorResponse =
    appMoshi.adapter(ErrorResponse::class.java).fromJson(response()!!.errorBody()!!.string())!!
