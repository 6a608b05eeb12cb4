/*
 * Maps each failure to the string resource a screen shows. The when has no else branch, so a new
 * ServerFailure value will not compile until it gets a message here.
 */
package com.sysalin.tv.data.mediaserver

import androidx.annotation.StringRes
import com.sysalin.tv.R

/** The message a screen shows for this failure. */
@StringRes
fun ServerFailure.messageRes(): Int = when (this) {
    ServerFailure.UNREACHABLE -> R.string.media_server_error_unreachable
    ServerFailure.UNAUTHORIZED -> R.string.media_server_error_unauthorized
    ServerFailure.NOT_FOUND -> R.string.media_server_error_not_found
    ServerFailure.INVALID_RESPONSE -> R.string.media_server_error_invalid_response
    ServerFailure.UNKNOWN -> R.string.media_server_error_unknown
}
