/*
 * Reads and writes PlaybackIssueStreamDto as JSON through Moshi. fromJson walks the object once,
 * matches each key to its index in options, stores the value in a local variable and skips unknown
 * keys. After the closing brace it builds the DTO, and it fails if either header-name list is
 * absent. The four delegate adapters are obtained from the Moshi instance at construction and
 * shared by all properties of the same type. toJson writes all thirteen keys in a fixed order,
 * emitting null for absent optional values.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaybackIssueStreamDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackIssueStreamDto>() {
    /**
     * The position of each name is the index selectName returns, and it must match the when
     * branches in fromJson; for example, "port" is 2 and "videoSize" is 10.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("host", "scheme", "port", "urlHash", "urlWithoutQueryHash", "fileExtension", "mimeType", "streamName", "addonName", "videoHash", "videoSize", "requestHeaderNames", "responseHeaderNames")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "host")

    /**
     * javaObjectType requests boxed Integer, so JSON null is accepted here instead of failing as
     * the primitive int adapter would.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "port")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "videoSize")

    /**
     * One list adapter serves both requestHeaderNames and responseHeaderNames.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "requestHeaderNames")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PlaybackIssueStreamDto").append(')')
    }

    /**
     * If a key repeats, each later occurrence overwrites the earlier one, so the last value wins.
     */
    override fun fromJson(reader: JsonReader): PlaybackIssueStreamDto {
        var host: String? = null
        var scheme: String? = null
        var port: Int? = null
        var urlHash: String? = null
        var urlWithoutQueryHash: String? = null
        var fileExtension: String? = null
        var mimeType: String? = null
        var streamName: String? = null
        var addonName: String? = null
        var videoHash: String? = null
        var videoSize: Long? = null
        var requestHeaderNames: List<String>? = null
        // The lists start as null so a missing key can be detected: null after the loop means that
        // key never appeared.
        var responseHeaderNames: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = nullableStringAdapter.fromJson(reader)
                1 -> scheme = nullableStringAdapter.fromJson(reader)
                2 -> port = nullableIntAdapter.fromJson(reader)
                3 -> urlHash = nullableStringAdapter.fromJson(reader)
                4 -> urlWithoutQueryHash = nullableStringAdapter.fromJson(reader)
                5 -> fileExtension = nullableStringAdapter.fromJson(reader)
                6 -> mimeType = nullableStringAdapter.fromJson(reader)
                7 -> streamName = nullableStringAdapter.fromJson(reader)
                8 -> addonName = nullableStringAdapter.fromJson(reader)
                9 -> videoHash = nullableStringAdapter.fromJson(reader)
                10 -> videoSize = nullableLongAdapter.fromJson(reader)
                // An explicit JSON null for a required list fails at once through unexpectedNull,
                // which is separate from the missingProperty error for an absent key.
                11 -> requestHeaderNames = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestHeaderNames", "requestHeaderNames", reader)
                12 -> responseHeaderNames = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("responseHeaderNames", "responseHeaderNames", reader)
                -1 -> {
                    // skipName followed by skipValue discards both the unknown name and its value,
                    // so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Optional keys absent from the JSON simply stay null, so no mask or default constructor
        // is needed. The required lists throw missingProperty here, checked in argument order; for
        // example, {"host":"a"} fails on requestHeaderNames first.
        return PlaybackIssueStreamDto(
            host = host,
            scheme = scheme,
            port = port,
            urlHash = urlHash,
            urlWithoutQueryHash = urlWithoutQueryHash,
            fileExtension = fileExtension,
            mimeType = mimeType,
            streamName = streamName,
            addonName = addonName,
            videoHash = videoHash,
            videoSize = videoSize,
            requestHeaderNames = requestHeaderNames
                ?: throw Util.missingProperty("requestHeaderNames", "requestHeaderNames", reader),
            responseHeaderNames = responseHeaderNames
                ?: throw Util.missingProperty("responseHeaderNames", "responseHeaderNames", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: PlaybackIssueStreamDto?) {
        // A null value is rejected; a caller that wants JSON null written must wrap this adapter
        // with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, so the output always holds all
        // thirteen names and a round trip keeps nulls explicit.
        writer.beginObject()
        writer.name("host")
        nullableStringAdapter.toJson(writer, value.host)
        writer.name("scheme")
        nullableStringAdapter.toJson(writer, value.scheme)
        writer.name("port")
        nullableIntAdapter.toJson(writer, value.port)
        writer.name("urlHash")
        nullableStringAdapter.toJson(writer, value.urlHash)
        writer.name("urlWithoutQueryHash")
        nullableStringAdapter.toJson(writer, value.urlWithoutQueryHash)
        writer.name("fileExtension")
        nullableStringAdapter.toJson(writer, value.fileExtension)
        writer.name("mimeType")
        nullableStringAdapter.toJson(writer, value.mimeType)
        writer.name("streamName")
        nullableStringAdapter.toJson(writer, value.streamName)
        writer.name("addonName")
        nullableStringAdapter.toJson(writer, value.addonName)
        writer.name("videoHash")
        nullableStringAdapter.toJson(writer, value.videoHash)
        writer.name("videoSize")
        nullableLongAdapter.toJson(writer, value.videoSize)
        writer.name("requestHeaderNames")
        listOfStringAdapter.toJson(writer, value.requestHeaderNames)
        writer.name("responseHeaderNames")
        listOfStringAdapter.toJson(writer, value.responseHeaderNames)
        writer.endObject()
    }
}
