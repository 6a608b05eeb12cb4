/*
 * Converts a TraktDeviceCodeRequestDto to and from a JSON object with one string key, client_id.
 * Reading walks the object's names, keeps client_id, drops any other name with its value, and
 * builds the DTO only after the object is closed. Writing emits that single key.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktDeviceCodeRequestDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TraktDeviceCodeRequestDto>() {
    /**
     * selectName returns this list's index for a known name (0 for client_id) and -1 for any name
     * not listed.
     */
    private val options = JsonReader.Options.of("client_id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clientId")
    override fun toString(): String = "GeneratedJsonAdapter(TraktDeviceCodeRequestDto)"

    override fun fromJson(reader: JsonReader): TraktDeviceCodeRequestDto {
        reader.beginObject()
        var clientId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once instead of counting as absent, and if client_id
                // appears twice the last value wins.
                0 -> clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktDeviceCodeRequestDto(
            clientId = clientId ?: throw Util.missingProperty("clientId", "client_id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktDeviceCodeRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.endObject()
    }
}
