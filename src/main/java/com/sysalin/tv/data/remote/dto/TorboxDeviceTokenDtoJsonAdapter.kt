/*
 * Converts JSON objects with "access_token" and "token_type" keys to and from TorboxDeviceTokenDto
 * through Moshi. fromJson reads the object in one pass and records in a bitmask which of the two
 * keys appeared. When both appeared it calls the constructor directly. Otherwise it passes the
 * mask to Kotlin's synthetic default-arguments constructor, which it looks up by reflection once
 * and then caches, so absent properties take their declared defaults. toJson writes both keys
 * every time, even when a value is null.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TorboxDeviceTokenDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TorboxDeviceTokenDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "access_token",
            "token_type",
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * Cached after the first reflective lookup; two threads racing here may each look it up, but
     * they store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<TorboxDeviceTokenDto>? = null

    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("TorboxDeviceTokenDto").append(')')
        }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): TorboxDeviceTokenDto {
        var accessToken: String? = null
        var tokenType: String? = null
        // All bits start set; bit 0 tracks accessToken and bit 1 tracks tokenType, and a bit is
        // cleared whenever its key is read, even if the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    tokenType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Keys not in options (selectName returns -1) are discarded together with
                    // their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both low bits cleared means both keys were present: -1 & ~1 & ~2 == 0xfffffffc; with
        // only access_token the mask stays 0xfffffffe and takes the reflective path, where the set
        // bit 1 selects tokenType's default.
        if (mask0 == 0xfffffffc.toInt()) {
            return TorboxDeviceTokenDto(
                accessToken = accessToken,
                tokenType = tokenType,
            )
        } else {
            val localConstructor = this.constructorRef ?:
                TorboxDeviceTokenDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                accessToken,
                tokenType,
                mask0,
                /*DefaultConstructorMarker*/null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TorboxDeviceTokenDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.accessToken)
        writer.name("token_type")
        nullableStringAdapter.toJson(writer, value_.tokenType)
        writer.endObject()
    }
}
