/*
 * Converts BehaviorHintsDto to and from a JSON object by matching its eight keys by hand. The
 * constructor asks Moshi once for one adapter per value type, and fromJson and toJson reuse them.
 * fromJson walks the object key by key, turns each name into an index through the options table,
 * gathers the values in locals and builds the DTO at the end. toJson writes the same eight names
 * back in the same order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BehaviorHintsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BehaviorHintsDto>() {

    /**
     * Each name's position here is the index that selectName returns, so the when branches 0 to 7
     * in fromJson rely on this order, and reordering or inserting a name shifts every branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "notWebReady",
            "bingeGroup",
            "countryWhitelist",
            "proxyHeaders",
            "videoHash",
            "videoSize",
            "filename",
            "audioDelayMs",
        )

    /**
     * javaObjectType gives the boxed java.lang.Boolean instead of the primitive boolean, so this
     * adapter's type can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "notWebReady",
        )

    /**
     * Shared by bingeGroup, videoHash and filename, since all three are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "bingeGroup",
        )

    /**
     * newParameterizedType builds List<String> as a runtime type, because List::class.java alone
     * carries no element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "countryWhitelist",
        )

    private val nullableProxyHeadersDtoAdapter: JsonAdapter<ProxyHeadersDto?> =
        moshi.adapter(
            ProxyHeadersDto::class.java,
            emptySet(),
            "proxyHeaders",
        )

    /**
     * Boxed Long, like the Boolean adapter, so videoSize can be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(
            Long::class.javaObjectType,
            emptySet(),
            "videoSize",
        )

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(
            Double::class.javaObjectType,
            emptySet(),
            "audioDelayMs",
        )

    /**
     * The capacity of 38 is the exact length of the text: 21 characters for the prefix, 16 for the
     * type name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(38) {
            append("GeneratedJsonAdapter(")
            append("BehaviorHintsDto")
            append(')')
        }

    override fun fromJson(reader: JsonReader): BehaviorHintsDto {
        reader.beginObject()
        // Every local starts as null, so a key absent from the JSON leaves its DTO field null,
        // which matches the data class default.
        var notWebReady: Boolean? = null
        var bingeGroup: String? = null
        var countryWhitelist: List<String>? = null
        var proxyHeaders: ProxyHeadersDto? = null
        var videoHash: String? = null
        var videoSize: Long? = null
        var filename: String? = null
        var audioDelayMs: Double? = null
        // Keys are handled in whatever order they arrive, and if a key appears twice, the later
        // value overwrites the earlier one.
        while (reader.hasNext()) {
            // On -1, selectName has not consumed the name, which is why that branch skips the name
            // before it skips the value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the whole value, including any nested object or array, so the next
                    // loop pass starts at the next key.
                    reader.skipValue()
                }
                0 -> {
                    notWebReady = nullableBooleanAdapter.fromJson(reader)
                }
                1 -> {
                    bingeGroup = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    countryWhitelist = nullableListOfStringAdapter.fromJson(reader)
                }
                3 -> {
                    proxyHeaders = nullableProxyHeadersDtoAdapter.fromJson(reader)
                }
                4 -> {
                    videoHash = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    // The value must be a whole number that fits in a Long, and a fractional
                    // number such as 1.5 is rejected rather than rounded.
                    videoSize = nullableLongAdapter.fromJson(reader)
                }
                6 -> {
                    filename = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    // Whole JSON numbers are also accepted here, so 250 reads as 250.0.
                    audioDelayMs = nullableDoubleAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return BehaviorHintsDto(
            notWebReady = notWebReady,
            bingeGroup = bingeGroup,
            countryWhitelist = countryWhitelist,
            proxyHeaders = proxyHeaders,
            videoHash = videoHash,
            videoSize = videoSize,
            filename = filename,
            audioDelayMs = audioDelayMs,
        )
    }

    override fun toJson(writer: JsonWriter, value: BehaviorHintsDto?) {
        // A null DTO is refused outright, and a null-tolerant adapter comes from nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight names are written, null fields included, and whether a null value shows up in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("notWebReady")
        nullableBooleanAdapter.toJson(writer, value.notWebReady)
        writer.name("bingeGroup")
        nullableStringAdapter.toJson(writer, value.bingeGroup)
        writer.name("countryWhitelist")
        nullableListOfStringAdapter.toJson(writer, value.countryWhitelist)
        writer.name("proxyHeaders")
        nullableProxyHeadersDtoAdapter.toJson(writer, value.proxyHeaders)
        writer.name("videoHash")
        nullableStringAdapter.toJson(writer, value.videoHash)
        writer.name("videoSize")
        nullableLongAdapter.toJson(writer, value.videoSize)
        writer.name("filename")
        nullableStringAdapter.toJson(writer, value.filename)
        writer.name("audioDelayMs")
        nullableDoubleAdapter.toJson(writer, value.audioDelayMs)
        writer.endObject()
    }
}
