/*
 * Checks that ApiService, built by appApiService over a MockWebServer, unwraps the server's
 * status, message and value envelope and hands callers only the value, whether that is an object,
 * a list or a number. It also checks that a non-2xx answer reaches the caller as retrofit2's
 * HttpException. Each test queues canned answers and reads them back in order, and takeRequest
 * confirms the path the call built.
 */
package ru.daltator.core

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import retrofit2.HttpException
import ru.daltator.appApiService

/** The data layer as the app's Retrofit chain builds it, against a local HTTP server. */
class ApiServiceEnvelopeTest {
    private val server = MockWebServer()
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server.start()
        // The server is started first because url() needs its port. The /api/ base is the prefix
        // the asserted request path begins with.
        api = appApiService(server.url("/api/").toString())
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Each queued answer is served to the next request, in the order they were queued.
     */
    private fun answer(code: Int, body: String) =
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    @Test
    fun envelopeIsUnwrappedForObjectListAndNumber() {
        answer(200, """{"status":"OK","message":"OK","value":{"userID":7,"userEmail":"a@b.c","userKey":"k1"}}""")
        val user = api.getUserInfoByEmail("a@b.c", "secret").blockingFirst()
        assertEquals(7, user.userID)
        assertEquals("k1", user.userKey)
        assertEquals("/api/user/e/a@b.c/secret", server.takeRequest().path)

        answer(200, """{"status":"OK","message":"OK","value":[{"gift":{"giftID":3,"giftName":"Tea"},"locations":[{"giftLatitude":1.5,"giftLongitude":2.5,"giftCount":4}]}]}""")
        val campaigns = api.getOrgCampaigns(1, "k").blockingFirst()
        assertEquals(1, campaigns.size)
        assertEquals("Tea", campaigns[0].gift?.giftName)
        // The expected total is the one location's giftCount of 4, read as a Long.
        assertEquals(4L, campaigns[0].totalCount)

        answer(200, """{"status":"OK","message":"OK","value":42}""")
        assertEquals(42, api.getUserPoints(1, "k").blockingFirst())
    }

    @Test
    fun anErrorAnswerReachesTheCallerWithItsCodeAndBody() {
        val body = """{"status":"UNAUTHORIZED","message":"Wrong Password","value":null}"""
        answer(401, body)
        val error = assertThrows(HttpException::class.java) { api.getUserInfoByEmail("a@b.c", "bad").blockingFirst() }
        assertEquals(401, error.code())
        assertEquals(body, error.response()!!.errorBody()!!.string()) // as NetworkUtils reads it
    }
}
