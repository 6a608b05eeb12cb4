/*
 * Converts PlaybackIssueErrorDto to and from a JSON object by hand with Moshi's streaming reader
 * and writer. Two delegate adapters handle every field value: one for nullable strings and one for
 * nullable integers. A precompiled options table maps key names to positions, so the reader
 * matches keys without comparing strings one by one.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlaybackIssueErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackIssueErrorDto>() {
    /**
     * Order matters here: selectName returns the index of the matched key, and the branches in
     * fromJson depend on these positions.
     */
    private val options = JsonReader.Options.of("displayMessage", "errorCode", "errorCodeName", "exceptionClass", "causeClass", "causeMessage", "httpStatus")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "displayMessage")
    /**
     * javaObjectType asks for the boxed Integer adapter, so a JSON null can become a Kotlin null
     * instead of being read as a primitive int.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "errorCode")

    override fun toString(): String = "GeneratedJsonAdapter(PlaybackIssueErrorDto)"

    /**
     * Each field starts as null and stays null when its key is absent, and a repeated key
     * overwrites the earlier value. For example, {"errorCode": 2001, "extra": true} yields
     * errorCode 2001 with the other six fields null.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssueErrorDto {
        var displayMessage: String? = null
        var errorCode: Int? = null
        var errorCodeName: String? = null
        var exceptionClass: String? = null
        var causeClass: String? = null
        var causeMessage: String? = null
        var httpStatus: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys get index -1 and are skipped together with their values, so extra
            // fields in the payload do not stop parsing.
            when (reader.selectName(options)) {
                0 -> displayMessage = nullableStringAdapter.fromJson(reader)
                1 -> errorCode = nullableIntAdapter.fromJson(reader)
                2 -> errorCodeName = nullableStringAdapter.fromJson(reader)
                3 -> exceptionClass = nullableStringAdapter.fromJson(reader)
                4 -> causeClass = nullableStringAdapter.fromJson(reader)
                5 -> causeMessage = nullableStringAdapter.fromJson(reader)
                6 -> httpStatus = nullableIntAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return PlaybackIssueErrorDto(
            displayMessage = displayMessage,
            errorCode = errorCode,
            errorCodeName = errorCodeName,
            exceptionClass = exceptionClass,
            causeClass = causeClass,
            causeMessage = causeMessage,
            httpStatus = httpStatus
        )
    }

    /**
     * Writes all seven names in a fixed order. Whether null values appear in the output depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: PlaybackIssueErrorDto?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("displayMessage"); nullableStringAdapter.toJson(writer, value_.displayMessage)
        writer.name("errorCode"); nullableIntAdapter.toJson(writer, value_.errorCode)
        writer.name("errorCodeName"); nullableStringAdapter.toJson(writer, value_.errorCodeName)
        writer.name("exceptionClass"); nullableStringAdapter.toJson(writer, value_.exceptionClass)
        writer.name("causeClass"); nullableStringAdapter.toJson(writer, value_.causeClass)
        writer.name("causeMessage"); nullableStringAdapter.toJson(writer, value_.causeMessage)
        writer.name("httpStatus"); nullableIntAdapter.toJson(writer, value_.httpStatus)
        writer.endObject()
    }
}
