/*
 * Reads and writes PlaybackIssueAppDto as a JSON object whose four keys are all required and must
 * not be null. fromJson collects each matched key into a nullable local and fails at once on an
 * explicit JSON null. After the object closes, it also fails on any key that never appeared.
 * toJson writes the four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PlaybackIssueAppDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackIssueAppDto>() {
    /**
     * Positions 0 to 3 are the indices that the when branches in fromJson rely on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("applicationId", "versionName", "versionCode", "debugBuild")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "applicationId")

    /**
     * javaPrimitiveType asks Moshi for the primitive long adapter, and the !! cannot fail for
     * Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "versionCode")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "debugBuild")

    override fun fromJson(reader: JsonReader): PlaybackIssueAppDto {
        // Nullable locals mark keys not yet seen, so a missing key can be detected after the loop.
        var applicationId: String? = null
        var versionName: String? = null
        var versionCode: Long? = null
        var debugBuild: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"applicationId": null} throws here through unexpectedNull, which
                // names the field and the reader's path, instead of failing later as a missing
                // key.
                0 -> applicationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("applicationId", "applicationId", reader)
                1 -> versionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionName", "versionName", reader)
                2 -> versionCode = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versionCode", "versionCode", reader)
                3 -> debugBuild = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debugBuild", "debugBuild", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If any of the four keys is absent, for example in an object holding only applicationId,
        // missingProperty throws for the first absent field in this argument order.
        return PlaybackIssueAppDto(
            applicationId = applicationId ?: throw Util.missingProperty("applicationId", "applicationId", reader),
            versionName = versionName ?: throw Util.missingProperty("versionName", "versionName", reader),
            versionCode = versionCode ?: throw Util.missingProperty("versionCode", "versionCode", reader),
            debugBuild = debugBuild ?: throw Util.missingProperty("debugBuild", "debugBuild", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaybackIssueAppDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("applicationId")
        stringAdapter.toJson(writer, value_.applicationId)
        writer.name("versionName")
        stringAdapter.toJson(writer, value_.versionName)
        writer.name("versionCode")
        longAdapter.toJson(writer, value_.versionCode)
        writer.name("debugBuild")
        booleanAdapter.toJson(writer, value_.debugBuild)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PlaybackIssueAppDto)"
    }
}
