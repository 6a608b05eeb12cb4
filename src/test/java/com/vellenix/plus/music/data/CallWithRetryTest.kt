/*
 * Checks that call() gives up after a single attempt when a signed-out request fails with HTTP
 * 401, and hands that failure back inside its Result.
 */
package com.vellenix.plus.music.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.vellenix.plus.music.data.innertube.Innertube
import com.vellenix.plus.music.data.model.call
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CallWithRetryTest {

    @Test
    fun signedOutRejectionIsReturnedWithoutARetry() = runBlocking {
        // No cookie is the signed-out state this case depends on.
        Innertube.cookie = null
        var attempts = 0

        val result = call("browse") {
            attempts++
            error("browse rejected: HTTP 401")
        }

        assertEquals(1, attempts)
        assertEquals("browse rejected: HTTP 401", result.exceptionOrNull()?.message)
    }
}
