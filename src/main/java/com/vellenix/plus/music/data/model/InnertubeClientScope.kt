package com.vellenix.plus.music.data.model

import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Which InnerTube client the requests of a coroutine go out as. Inside
 * [forAppClient] they use the app client instead of the web client, and with
 * `detach` they carry no account cookie.
 */
class InnertubeClientScope(val appClient: Boolean, val detach: Boolean) :
    AbstractCoroutineContextElement(InnertubeClientScope) {

    companion object Key : CoroutineContext.Key<InnertubeClientScope> {
        suspend fun <T> forAppClient(detach: Boolean = false, block: suspend () -> T): T =
            withContext(InnertubeClientScope(appClient = true, detach = detach)) { block() }
    }
}
