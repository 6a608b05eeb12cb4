/*
 * Reads and writes AuthDiagnosticAppDto, whose four keys are all required and non-null. fromJson
 * collects each known key into a nullable local and skips any other key. Only after the object
 * closes does it check that all four keys were seen, and then it builds the DTO. toJson writes the
 * four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDiagnosticAppDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthDiagnosticAppDto>() {

    /**
     * Positions 0 to 3 here are the cases matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "applicationId",
        "versionName",
        "versionCode",
        "debugBuild"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "applicationId")

    /**
     * These use primitive class lookups; the !! holds because Long and Boolean both have primitive
     * types.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "versionCode")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "debugBuild")

    override fun toString(): String = "GeneratedJsonAdapter(AuthDiagnosticAppDto)"

    override fun fromJson(reader: JsonReader): AuthDiagnosticAppDto {
        reader.beginObject()
        // Nullable locals let the code tell a key that never appeared from one that was read.
        var applicationId: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var debugBuild: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once with unexpectedNull, and a repeated key
                // overwrites the earlier value.
                0 -> applicationId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("applicationId", "applicationId", reader)
                1 -> versionName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("versionName", "versionName", reader)
                2 -> versionCode = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("versionCode", "versionCode", reader)
                3 -> debugBuild = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("debugBuild", "debugBuild", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key absent from the object leaves its local null and raises missingProperty here; for
        // example, JSON without debugBuild fails even if the other three keys are valid.
        return AuthDiagnosticAppDto(
            applicationId = applicationId
                ?: throw Util.missingProperty("applicationId", "applicationId", reader),
            versionName = versionName
                ?: throw Util.missingProperty("versionName", "versionName", reader),
            versionCode = versionCode
                ?: throw Util.missingProperty("versionCode", "versionCode", reader),
            debugBuild = debugBuild
                ?: throw Util.missingProperty("debugBuild", "debugBuild", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthDiagnosticAppDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as options.
        writer.beginObject()
        writer.name("applicationId")
        stringAdapter.toJson(writer, value.applicationId)
        writer.name("versionName")
        stringAdapter.toJson(writer, value.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value.versionCode)
        writer.name("debugBuild")
        booleanAdapter.toJson(writer, value.debugBuild)
        writer.endObject()
    }
}
