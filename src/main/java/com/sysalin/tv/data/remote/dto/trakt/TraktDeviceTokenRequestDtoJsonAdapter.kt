/*
 * Converts TraktDeviceTokenRequestDto to and from a JSON object with the keys code, client_id and
 * client_secret. Reading accepts the keys in any order, ignores other keys, and rejects the object
 * if any of the three is absent or null. Writing emits all three in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktDeviceTokenRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktDeviceTokenRequestDto>() {
    /**
     * Positions 0, 1 and 2 here match the branches in fromJson, and -1 from selectName marks an
     * unknown name.
     */
    private val options = JsonReader.Options.of("code", "client_id", "client_secret")
    /**
     * A single String adapter reads and writes all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")
    override fun toString(): String = "GeneratedJsonAdapter(TraktDeviceTokenRequestDto)"

    override fun fromJson(reader: JsonReader): TraktDeviceTokenRequestDto {
        reader.beginObject()
        var code: String? = null
        var clientId: String? = null
        var clientSecret: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                2 -> clientSecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                -1 -> {
                    // Both the name and its value must be skipped, or the loop would try to read
                    // the value as the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktDeviceTokenRequestDto(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
            clientSecret = clientSecret ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktDeviceTokenRequestDto?) {
        // This adapter cannot write null, so callers that need null output must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value_.clientSecret)
        writer.endObject()
    }
}
