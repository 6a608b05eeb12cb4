package com.sysalin.tv.data.mdblist

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** MDBList sent, or the device holds, data that can't be read. */
class MdbListDecodingException(cause: Throwable? = null) : Exception("MDBList data could not be read", cause)

/** Reads [body] with [serializer]; an answer that can't be read throws [MdbListDecodingException]. */
internal fun <T> Json.decodeMdbList(serializer: KSerializer<T>, body: String): T =
    try {
        decodeFromString(serializer, body)
    } catch (e: IllegalArgumentException) {
        throw MdbListDecodingException(e)
    }
