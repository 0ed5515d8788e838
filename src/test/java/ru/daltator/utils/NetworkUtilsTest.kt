/*
 * Tests how NetworkUtils.processError routes failures to error handlers. Two fake handler objects
 * record each callback as a short string in calls. common stands in for the general and
 * no-connection handlers, and specific for the screen-level ones. error builds a retrofit
 * HttpException with a JSON error body, and process resets calls and runs one error. It then
 * demands exactly one recorded callback. The two tests pair each status code and message with the
 * expected callback, and show which failures fall back to the server-error dialog.
 */
package ru.daltator.utils

import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import ru.daltator.R
import ru.daltator.core.schemas.ErrorField
import ru.daltator.navigation.errorHandlers.BalanceNotEnoughErrorHandler
import ru.daltator.navigation.errorHandlers.CommonErrorHandler
import ru.daltator.navigation.errorHandlers.NoConnectionHandler
import ru.daltator.navigation.errorHandlers.NotEnoughPointsErrorHandler
import ru.daltator.navigation.errorHandlers.ServerErrorHandler
import ru.daltator.navigation.errorHandlers.UserAlreadyHaveThisGiftErrorHandler
import ru.daltator.navigation.errorHandlers.WrongDataErrorHandler
import ru.daltator.navigation.errorHandlers.WrongPasswordErrorHandler
import java.io.IOException

/** NetworkUtils.processError sends each server error to its handler; NetworkUtils as Dagger injects it. */
@RunWith(RobolectricTestRunner::class)
class NetworkUtilsTest {
    private val calls = mutableListOf<String>()

    private val common = object : CommonErrorHandler, NoConnectionHandler {
        override fun onWrongPasswordError() { calls.add("session expired") }
        override fun onUserIsBannedError() { calls.add("banned") }
        override fun onUserDoesntExistError() { calls.add("no user") }
        override fun onOrgDoesntHaveTokenError() { calls.add("org on moderation") }
        override fun onCommonError(title: String?, message: String?, retryTitle: String?, onRetry: (() -> Unit)?) {
            // Only the message is recorded, so tests can compare it with a string resource.
            calls.add("dialog: $message")
        }
        override fun onNoConnectionError(onRetry: (() -> Unit)?) { calls.add("no connection") }
    }

    private val specific = object : WrongDataErrorHandler, WrongPasswordErrorHandler, NotEnoughPointsErrorHandler,
        UserAlreadyHaveThisGiftErrorHandler, BalanceNotEnoughErrorHandler {
        override fun onWrongData(errorFields: List<ErrorField>) { calls.add("fields " + errorFields.map { it.field }) }
        override fun onWrongPassword() { calls.add("wrong password") }
        override fun onNotEnoughPointsError() { calls.add("not enough points") }
        override fun onUserAlreadyHaveThisGiftError() { calls.add("already have") }
        override fun balanceNotEnough() { calls.add("no balance") }
    }

    /**
     * The body for error(401, "Wrong Password") is {"status":"E","message":"Wrong
     * Password","value":null}; the default value is the JSON literal null, not a string.
     */
    private fun error(code: Int, message: String, value: String = "null") = HttpException(
        Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"),
            """{"status":"E","message":"$message","value":$value}""")))

    private fun process(error: Throwable, handler: ServerErrorHandler?): String {
        calls.clear()
        // common fills both of the last two handler slots, and the trailing lambda does nothing.
        NetworkUtils().processError(error, handler, common, common) {}
        // single() fails the test if the error triggered no callback or more than one.
        return calls.single()
    }

    @Test
    fun eachServerErrorReachesItsHandler() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val fields = """[{"errors":true,"field":"userEmail","value":"taken"}]"""
        assertEquals("fields [userEmail]", process(error(400, "Wrong data", fields), specific))
        // Without a screen handler, wrong data falls back to the common dialog with the
        // wrong-fields message.
        assertEquals("dialog: " + app.getString(R.string.wrong_fields), process(error(400, "Wrong data", fields), null))
        assertEquals("wrong password", process(error(401, "Wrong Password"), specific))
        // A 401 with this message goes to the common handler's session-expired callback, unlike
        // "Wrong Password" above, which needs the screen handler.
        assertEquals("session expired", process(error(401, "Wrong organization's data"), null))
        assertEquals("banned", process(error(403, "User is banned"), null))
        assertEquals("org on moderation", process(error(403, "Organization doesn't have token"), null))
        assertEquals("no user", process(error(404, "User doesn't exist"), null))
        assertEquals("not enough points", process(error(406, "User does not have enough point for the gift"), specific))
        assertEquals("already have", process(error(406, "User already have this gift"), specific))
        assertEquals("no balance", process(error(406, "Org does not have enough balance"), specific))
        // A network IOException goes to the no-connection callback even when a screen handler is
        // given.
        assertEquals("no connection", process(IOException("offline"), specific))
    }

    @Test
    fun unknownAndUnreadableErrorsShowTheServerDialog() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val serverDialog = "dialog: " + app.getString(R.string.server_internal)
        // A 406 that only a screen handler understands shows the server dialog when there is none.
        assertEquals(serverDialog, process(error(406, "User already have this gift"), null))
        assertEquals(serverDialog, process(error(403, "Something else"), null))
        // An unknown status shows the server dialog even with a screen handler.
        assertEquals(serverDialog, process(error(500, "Boom"), specific))
        // Here value is a JSON object rather than null or a list; with no screen handler, this 401
        // also ends in the server dialog.
        assertEquals(serverDialog, process(error(401, "Wrong Password", "{\"an\":\"object\"}"), null))
    }
}
