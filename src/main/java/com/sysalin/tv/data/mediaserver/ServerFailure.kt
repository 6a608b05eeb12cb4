package com.sysalin.tv.data.mediaserver

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Why a media server call failed, as the screens tell the user.
 */
enum class ServerFailure {
    UNREACHABLE,
    UNAUTHORIZED,
    NOT_FOUND,
    INVALID_RESPONSE,
    UNKNOWN,
}

/** A media server call that failed for [failure]. */
class ServerException(val failure: ServerFailure, message: String? = null, cause: Throwable? = null) :
    Exception(message ?: failure.name, cause)

/** The failure an exception from a server call stands for. */
fun serverFailure(error: Throwable): ServerFailure = when (error) {
    is CancellationException -> throw error
    is ServerException -> error.failure
    is IOException -> ServerFailure.UNREACHABLE
    else -> ServerFailure.UNKNOWN
}
