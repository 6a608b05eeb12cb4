/*
 * Moshi adapter that reads and writes TorboxDeviceTokenRequestDto as an object with a single
 * required, non-null "device_code" string. fromJson skips unknown keys and fails on a missing key
 * or a null value rather than building a partial object. No bitmask or reflective constructor is
 * needed because the property has no default.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TorboxDeviceTokenRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TorboxDeviceTokenRequestDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "device_code",
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceCode")

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("TorboxDeviceTokenRequestDto").append(')')
        }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): TorboxDeviceTokenRequestDto {
        var deviceCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The non-null string adapter can still yield null for an explicit JSON null,
                    // so this check turns {"device_code":null} into a JsonDataException naming
                    // both the property and the JSON key.
                    deviceCode = stringAdapter.fromJson(reader)
                    if (deviceCode == null) {
                        throw Util.unexpectedNull("deviceCode", "device_code", reader)
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with deviceCode still null only when the key never appeared, e.g. {} fails here
        // with missingProperty; if the key repeats, the last value read wins.
        return TorboxDeviceTokenRequestDto(
            deviceCode = deviceCode ?: throw Util.missingProperty("deviceCode", "device_code", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TorboxDeviceTokenRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_code")
        stringAdapter.toJson(writer, value_.deviceCode)
        writer.endObject()
    }
}
