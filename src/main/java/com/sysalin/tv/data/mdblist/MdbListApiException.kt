package com.sysalin.tv.data.mdblist

/**
 * MDBList answered with an error status; [error] is its error code when the body had one.
 */
class MdbListApiException(
    val status: Int,
    val error: String? = null,
) : Exception("MDBList request failed ($status${error?.let { ", $it" } ?: ""})") {
    val isRateLimited: Boolean get() = status == 429
}
