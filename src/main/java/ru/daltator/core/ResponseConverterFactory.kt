package ru.daltator.core

import com.squareup.moshi.Types
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Reads each response type as LuckyResponse<type> with the next converter and unwraps its value.
 */
class ResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val envelope = Types.newParameterizedType(LuckyResponse::class.java, type)
        return ResponseConverter<Any>(retrofit.nextResponseBodyConverter(this, envelope, annotations))
    }
}
