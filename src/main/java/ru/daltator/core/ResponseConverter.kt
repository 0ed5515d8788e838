/*
 * Parses the body into a LuckyResponse via the delegate and returns only its value, dropping
 * status and message.
 */
package ru.daltator.core

import okhttp3.ResponseBody
import retrofit2.Converter

class ResponseConverter<T>(
    private val delegate: Converter<ResponseBody, LuckyResponse<T>>
) : Converter<ResponseBody, T?> {
    override fun convert(responseBody: ResponseBody): T? = delegate.convert(responseBody)?.value
}
