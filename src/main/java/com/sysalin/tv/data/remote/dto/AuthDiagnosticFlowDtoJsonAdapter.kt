/*
 * Reads and writes AuthDiagnosticFlowDto as a JSON object with the keys type, attemptId and
 * qrTraceId. The Moshi value adapters are looked up once, at construction. fromJson collects each
 * key into a nullable local and checks the required ones only after the whole object has been
 * read. toJson writes all three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDiagnosticFlowDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthDiagnosticFlowDto>() {
    /**
     * The index of each name here is the selectName result handled in fromJson, so reordering
     * these strings changes which branch reads which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "attemptId",
        "qrTraceId",
    )

    /**
     * Used for both type and attemptId, and a JSON null for either is turned into an error in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The boxed Long type lets a JSON null come back as Kotlin null instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "qrTraceId")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AuthDiagnosticFlowDto").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthDiagnosticFlowDto {
        var type: String? = null
        var attemptId: String? = null
        var qrTraceId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but null throws unexpectedNull here, while an absent key
                // throws missingProperty later. If a key repeats, the last value wins.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> attemptId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attemptId", "attemptId", reader)
                // A null value and an absent key both leave qrTraceId null, so the two cases can't
                // be told apart once parsing is done.
                2 -> qrTraceId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // -1 means the name is not in options, and skipping both the name and the
                    // value moves the reader to the next key, so
                    // {"x":1,"type":"a","attemptId":"b"} parses and ignores x.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AuthDiagnosticFlowDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            attemptId = attemptId ?: throw Util.missingProperty("attemptId", "attemptId", reader),
            qrTraceId = qrTraceId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthDiagnosticFlowDto?) {
        if (value_ == null) {
            // A null DTO is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("attemptId")
        stringAdapter.toJson(writer, value_.attemptId)
        writer.name("qrTraceId")
        // Moshi's JsonWriter leaves out the qrTraceId entry when it is null unless serializeNulls
        // is enabled.
        nullableLongAdapter.toJson(writer, value_.qrTraceId)
        writer.endObject()
    }
}
