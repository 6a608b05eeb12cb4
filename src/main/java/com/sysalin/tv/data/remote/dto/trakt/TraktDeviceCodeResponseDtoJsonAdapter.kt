/*
 * Converts TraktDeviceCodeResponseDto to and from JSON, mapping five snake_case keys to its
 * properties. fromJson reads the keys in any order into nullable locals and skips unknown keys.
 * Only after endObject does it check that all five were seen, and then it calls the constructor.
 * toJson writes every key in a fixed order and needs a non-null value.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktDeviceCodeResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktDeviceCodeResponseDto>() {
    /**
     * Each name's index here is its branch number in fromJson's when, so reordering this list
     * means renumbering those branches; for example "expires_in" is index 3 and fills expiresIn.
     */
    private val options = JsonReader.Options.of("device_code", "user_code", "verification_url", "expires_in", "interval")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "deviceCode")
    /**
     * One Int adapter serves both expiresIn and interval, as the String adapter above serves all
     * three String fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "expiresIn")
    override fun toString(): String = "GeneratedJsonAdapter(TraktDeviceCodeResponseDto)"

    override fun fromJson(reader: JsonReader): TraktDeviceCodeResponseDto {
        reader.beginObject()
        var deviceCode: String? = null
        var userCode: String? = null
        var verificationUrl: String? = null
        // Every local starts as null so that a key that never appeared can be told apart from one
        // that was read.
        var expiresIn: Int? = null
        var interval: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceCode", "device_code", reader)
                1 -> userCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userCode", "user_code", reader)
                2 -> verificationUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verificationUrl", "verification_url", reader)
                3 -> expiresIn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                4 -> interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval", "interval", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The missing-key checks run after endObject, so a reply lacking interval is rejected only
        // once the whole object has been consumed.
        reader.endObject()
        return TraktDeviceCodeResponseDto(
            deviceCode = deviceCode ?: throw Util.missingProperty("deviceCode", "device_code", reader),
            userCode = userCode ?: throw Util.missingProperty("userCode", "user_code", reader),
            verificationUrl = verificationUrl ?: throw Util.missingProperty("verificationUrl", "verification_url", reader),
            expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
            interval = interval ?: throw Util.missingProperty("interval", "interval", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktDeviceCodeResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_code")
        stringAdapter.toJson(writer, value_.deviceCode)
        writer.name("user_code")
        stringAdapter.toJson(writer, value_.userCode)
        writer.name("verification_url")
        stringAdapter.toJson(writer, value_.verificationUrl)
        writer.name("expires_in")
        intAdapter.toJson(writer, value_.expiresIn)
        writer.name("interval")
        intAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }
}
