package com.sysalin.tv.core.network

/**
 * Outcome of a network-backed load. Flows emit [Loading] while a request runs, then either
 * [Success] with the data or [Error] with a message.
 */
sealed class NetworkResult<out T> {

    data class Success<T>(val data: T) : NetworkResult<T>()

    /**
     * A failed load. [code] is the HTTP status for a server answer, or one of the repositories'
     * own negative markers (-9999: the source addon's meta is enough; -9998: every addon answered
     * that it has nothing); null when there is no code. [cause] is the exception, if one was caught.
     */
    data class Error(
        val message: String,
        val cause: Throwable? = null,
        val code: Int? = null
    ) : NetworkResult<Nothing>()

    data object Loading : NetworkResult<Nothing>()
}
