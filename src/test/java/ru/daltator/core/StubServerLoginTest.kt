package ru.daltator.core

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import ru.daltator.core.model.User
import ru.daltator.core.model.UserInfo
import ru.daltator.stub.StubServer

/** The app's ApiService against the stand-in backend: register, log in, wrong password. */
class StubServerLoginTest {
    private val server = StubServer.start(0)
    private val api = appApiService(server.apiUrl())

    @After
    fun tearDown() = server.stop()

    @Test
    fun registerThenLogInThenWrongPassword() {
        val request = UserInfo()
        request.user = User().apply { userName = "alice"; userEmail = "alice@example.com"; userKey = "secret123" }
        val registered = api.createUser(request).blockingFirst()
        assertNotNull(registered.userID)

        val loggedIn = api.getUserInfoByEmail("alice@example.com", "secret123").blockingFirst()
        assertEquals(registered.userID, loggedIn.userID)
        assertEquals(registered.userKey, loggedIn.userKey)

        val wrong = httpError { api.getUserInfoByEmail("alice@example.com", "wrong-pass").blockingFirst() }
        assertEquals(401, wrong.code())
        assertEquals("Wrong Password", wrong.errorResponse().message)

        val taken = httpError { api.createUser(request).blockingFirst() }
        assertEquals(400, taken.code())
        val fields = appMoshi.adapter(ErrorResponse400::class.java).fromJson(taken.response()!!.errorBody()!!.string())!!.value!!
        assertEquals(setOf("userName", "userEmail"), fields.map { it.field }.toSet())
    }
}
