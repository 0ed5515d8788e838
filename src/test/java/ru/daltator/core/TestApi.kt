package ru.daltator.core

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The app's Moshi and Retrofit chain, as MoshiModule and RetrofitModule build them. */
val appMoshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

fun appApiService(baseUrl: String): ApiService {
    val retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(ResponseConverterFactory())
        .addConverterFactory(MoshiConverterFactory.create(appMoshi))
        .build()
    return ApiService(retrofit.create(ServerApi::class.java))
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
