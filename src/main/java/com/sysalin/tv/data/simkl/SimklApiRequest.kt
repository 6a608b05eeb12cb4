package com.sysalin.tv.data.simkl

/**
 * One call to the Simkl API. Signed-in calls carry the stored token; [authenticated] false is
 * for the PIN sign-in endpoints, which only need the client id.
 */
data class SimklApiRequest(
    val method: SimklHttpMethod,
    val path: String,
    val query: Map<String, String> = emptyMap(),
    val body: String = "",
    val authenticated: Boolean = true,
)
