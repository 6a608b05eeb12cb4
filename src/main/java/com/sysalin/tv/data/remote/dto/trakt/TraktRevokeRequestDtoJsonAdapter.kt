/*
 * Converts the revoke request to and from JSON and requires all three string fields. Reading walks
 * the object once and maps each key through an options table to one shared String adapter. It
 * rejects both explicit nulls and missing keys. Writing emits token, client_id and client_secret
 * in that order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TraktRevokeRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktRevokeRequestDto>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, which matches the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "client_id", "client_secret")

    /**
     * One adapter serves all three fields, since each is a plain String.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun fromJson(reader: JsonReader): TraktRevokeRequestDto {
        var token: String? = null
        var clientId: String? = null
        var clientSecret: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once, and the error reports both the property
                // name and its JSON key, such as clientId and client_id.
                0 ->
                    token =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("token", "token", reader)
                1 ->
                    clientId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("clientId", "client_id", reader)
                2 ->
                    clientSecret =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("clientSecret", "client_secret", reader)
                -1 -> {
                    // Unrecognized keys and their values are skipped, so extra fields do not cause
                    // errors.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its local variable null, and the first missing one in
        // this order throws; for example, {"token":"a"} fails on clientId.
        return TraktRevokeRequestDto(
            token = token ?: throw Util.missingProperty("token", "token", reader),
            clientId =
                clientId
                    ?: throw Util.missingProperty("clientId", "client_id", reader),
            clientSecret =
                clientSecret
                    ?: throw Util.missingProperty("clientSecret", "client_secret", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktRevokeRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("client_id")
        stringAdapter.toJson(writer, value_.clientId)
        writer.name("client_secret")
        stringAdapter.toJson(writer, value_.clientSecret)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TraktRevokeRequestDto)"
}
