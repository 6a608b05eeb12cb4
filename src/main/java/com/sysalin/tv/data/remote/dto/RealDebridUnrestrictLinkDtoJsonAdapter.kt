/*
 * Reads and writes RealDebridUnrestrictLinkDto as a JSON object through Moshi in the same way as
 * the torrent info adapter. Eleven keys map by index to when branches and mask bits, and three
 * shared nullable adapters decode the values. An object missing any key is built through a
 * reflective defaults constructor cached in constructorRef. Because every
 * RealDebridUnrestrictLinkDto property defaults to null, a missing key and an explicit JSON null
 * both end up as a null property.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RealDebridUnrestrictLinkDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RealDebridUnrestrictLinkDto>() {

    /**
     * Index order fixes the branch number and mask bit: "id" is 0 with bit 1, "type" is 10 with
     * bit 1024, so this list must stay aligned with fromJson and the constructor parameters.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "filename", "mimeType", "filesize", "link", "host",
            "chunks", "crc", "download", "streamable", "type",
        )

    /**
     * Shared by id, filename, mimeType, link, host, download and type; "id" only names the adapter
     * if Moshi fails to create it.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Boxed Long so a JSON null for filesize decodes to null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "filesize")
    /**
     * Shared by chunks, crc and streamable, boxed so JSON null maps to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "chunks")

    @Volatile
    private var constructorRef: Constructor<RealDebridUnrestrictLinkDto>? = null

    /**
     * 49 is 21 characters for the prefix, 27 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RealDebridUnrestrictLinkDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RealDebridUnrestrictLinkDto {
        // All bits set at start; reading a key clears its bit, so any bit among 0 to 10 still set
        // after the loop marks an absent key.
        var bitmask = -1
        var id: String? = null
        var filename: String? = null
        var mimeType: String? = null
        var filesize: Long? = null
        var link: String? = null
        var host: String? = null
        var chunks: Int? = null
        var crc: Int? = null
        var download: String? = null
        var streamable: Int? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks an unknown key, skipped with its value; a duplicate key overwrites the
            // earlier value while its bit stays cleared.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { id = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 1.inv() }
                1 -> { filename = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 2.inv() }
                2 -> { mimeType = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 4.inv() }
                3 -> { filesize = nullableLongAdapter.fromJson(reader); bitmask = bitmask and 8.inv() }
                4 -> { link = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 16.inv() }
                5 -> { host = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 32.inv() }
                6 -> { chunks = nullableIntAdapter.fromJson(reader); bitmask = bitmask and 64.inv() }
                7 -> { crc = nullableIntAdapter.fromJson(reader); bitmask = bitmask and 128.inv() }
                8 -> { download = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 256.inv() }
                9 -> { streamable = nullableIntAdapter.fromJson(reader); bitmask = bitmask and 512.inv() }
                10 -> { type = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 1024.inv() }
            }
        }
        reader.endObject()
        // 0xFFFFF800 is -1 with the low eleven bits cleared; a response holding only id, link and
        // download clears 1, 16 and 256, leaving 0xFFFFFEEE, so the defaults constructor fills the
        // other eight with null.
        if (bitmask == 0xFFFFF800.toInt()) {
            return RealDebridUnrestrictLinkDto(
                id = id, filename = filename, mimeType = mimeType,
                filesize = filesize, link = link, host = host,
                chunks = chunks, crc = crc, download = download,
                streamable = streamable, type = type,
            )
        }
        // Some fields were absent: let the synthetic defaults constructor fill them in.
        val constructor = constructorRef ?: RealDebridUnrestrictLinkDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            Long::class.javaObjectType, String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            Int::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The mask is the twelfth argument and null fills the marker parameter; the order must
        // match the getDeclaredConstructor call above.
        return constructor.newInstance(
            id, filename, mimeType, filesize, link, host,
            chunks, crc, download, streamable, type, bitmask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: RealDebridUnrestrictLinkDto?) {
        // Rejects null rather than writing JSON null; callers needing null output wrap the adapter
        // with nullSafe().
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Every key is named in options order; for a null property the writer's serializeNulls
        // setting decides whether it appears as null or is dropped.
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("filename"); nullableStringAdapter.toJson(writer, value.filename)
        writer.name("mimeType"); nullableStringAdapter.toJson(writer, value.mimeType)
        writer.name("filesize"); nullableLongAdapter.toJson(writer, value.filesize)
        writer.name("link"); nullableStringAdapter.toJson(writer, value.link)
        writer.name("host"); nullableStringAdapter.toJson(writer, value.host)
        writer.name("chunks"); nullableIntAdapter.toJson(writer, value.chunks)
        writer.name("crc"); nullableIntAdapter.toJson(writer, value.crc)
        writer.name("download"); nullableStringAdapter.toJson(writer, value.download)
        writer.name("streamable"); nullableIntAdapter.toJson(writer, value.streamable)
        writer.name("type"); nullableStringAdapter.toJson(writer, value.type)
        writer.endObject()
    }
}
