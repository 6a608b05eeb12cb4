/*
 * Converts PlaybackIssueReportResponseDto to and from JSON with Moshi, reading the two optional
 * string keys "reportId" and "id". fromJson records which keys appeared in a bitmask. When both
 * keys appeared, it calls the constructor directly. Otherwise it looks up, through reflection, a
 * constructor that also takes the mask, so omitted properties get their defaults. That constructor
 * is cached in a volatile field shared across calls, and toJson always writes both keys, nulls
 * included.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackIssueReportResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueReportResponseDto>() {
    /**
     * This field is filled lazily and is volatile so that other threads see the cached
     * constructor; a race between two callers only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PlaybackIssueReportResponseDto>? = null

    /**
     * The order of names fixes the values selectName returns: 0 for "reportId" and 1 for "id",
     * while any other key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("reportId", "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reportId")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("PlaybackIssueReportResponseDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PlaybackIssueReportResponseDto {
        var reportId: String? = null
        var id: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    reportId = nullableStringAdapter.fromJson(reader)
                    // This clears bit 0; for example, an object with only "reportId" leaves mask0
                    // at 0xfffffffe.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were present and no defaults
        // are needed.
        if (mask0 == 0xfffffffc.toInt()) {
            return PlaybackIssueReportResponseDto(
                reportId = reportId,
                id = id,
            )
        }
        // Missing properties fall back to the constructor's default values.
        val localConstructor: Constructor<PlaybackIssueReportResponseDto> = this.constructorRef
            ?: PlaybackIssueReportResponseDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, and mask0 tells the constructor which
        // arguments to replace with their defaults.
        return localConstructor.newInstance(reportId, id, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: PlaybackIssueReportResponseDto?) {
        // A null value is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reportId")
        nullableStringAdapter.toJson(writer, value.reportId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
