/*
 * Converts between JSON objects and RealDebridTorrentInfoDto with Moshi. fromJson matches each key
 * by its position in options and decodes its value through one of five nullable adapters built
 * once from the Moshi instance. It records which keys appeared in a bitmask. When all twelve keys
 * appeared it calls the ordinary constructor; otherwise it passes the mask to a defaults
 * constructor found by reflection and cached in constructorRef. toJson writes the same twelve keys
 * back, so the key list, when branches, bit values and constructor parameter order must stay
 * aligned.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while constructing, to obtain the nested adapters; reading and
 * writing then go through those stored adapters.
 */
class RealDebridTorrentInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RealDebridTorrentInfoDto>() {
    /**
     * A key's index here is both its branch number in fromJson and its bit in the mask: "id" is 0
     * with bit 1, "links" is 11 with bit 2048, so reordering or inserting a key shifts both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "filename",
            "original_filename",
            "hash",
            "bytes",
            "original_bytes",
            "host",
            "split",
            "progress",
            "status",
            "files",
            "links",
        )

    /**
     * One adapter serves every string field; "id" is only the name Moshi reports if it cannot
     * create the adapter, not a limit to that key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Boxed Long type so a JSON null decodes to null; shared by bytes and original_bytes.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "bytes")

    /**
     * Boxed Int adapter shared by split and progress.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "split")

    /**
     * Each element of "files" is decoded by whatever adapter Moshi holds for
     * RealDebridTorrentFileDto.
     */
    private val nullableListOfRealDebridTorrentFileDtoAdapter: JsonAdapter<List<RealDebridTorrentFileDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RealDebridTorrentFileDto::class.java,
            ),
            emptySet(),
            "files",
        )

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "links",
        )

    @Volatile
    private var constructorRef: Constructor<RealDebridTorrentInfoDto>? = null

    /**
     * Capacity 46 is exact: 21 characters for "GeneratedJsonAdapter(", 24 for the class name, 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RealDebridTorrentInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): RealDebridTorrentInfoDto {
        // Starts with all 32 bits set; each key read clears its own bit, so a bit still set among
        // the low twelve after the loop marks a key that never appeared, while a key present with
        // JSON null still clears its bit.
        var bitmask = -1
        var id: String? = null
        var filename: String? = null
        var originalFilename: String? = null
        var hash: String? = null
        var bytes: Long? = null
        var originalBytes: Long? = null
        var host: String? = null
        var split: Int? = null
        var progress: Int? = null
        var status: String? = null
        var files: List<RealDebridTorrentFileDto>? = null
        var links: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value; a repeated key is
            // read again, its later value wins and its bit simply stays cleared.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { id = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 1.inv() }
                1 -> { filename = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 2.inv() }
                2 -> { originalFilename = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 4.inv() }
                3 -> { hash = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 8.inv() }
                4 -> { bytes = nullableLongAdapter.fromJson(reader); bitmask = bitmask and 16.inv() }
                5 -> { originalBytes = nullableLongAdapter.fromJson(reader); bitmask = bitmask and 32.inv() }
                6 -> { host = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 64.inv() }
                7 -> { split = nullableIntAdapter.fromJson(reader); bitmask = bitmask and 128.inv() }
                8 -> { progress = nullableIntAdapter.fromJson(reader); bitmask = bitmask and 256.inv() }
                9 -> { status = nullableStringAdapter.fromJson(reader); bitmask = bitmask and 512.inv() }
                10 -> { files = nullableListOfRealDebridTorrentFileDtoAdapter.fromJson(reader); bitmask = bitmask and 1024.inv() }
                11 -> { links = nullableListOfStringAdapter.fromJson(reader); bitmask = bitmask and 2048.inv() }
            }
        }
        reader.endObject()
        // 0xFFFFF000 is -1 with bits 0 through 11 cleared, meaning all twelve keys were seen; a
        // body lacking only "links" leaves bit 2048 set, giving 0xFFFFF800 and the reflective
        // path.
        if (bitmask == 0xFFFFF000.toInt()) {
            return RealDebridTorrentInfoDto(
                id = id, filename = filename, originalFilename = originalFilename,
                hash = hash, bytes = bytes, originalBytes = originalBytes,
                host = host, split = split, progress = progress, status = status,
                files = files, links = links,
            )
        }
        // Some fields were absent: let the synthetic defaults constructor fill them in.
        val constructor = constructorRef ?: RealDebridTorrentInfoDto::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java,
            String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
            String::class.java, Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
            List::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Arguments follow the parameter order of the lookup above: twelve values, then the mask
        // whose set bits make the constructor use the declared default for those parameters, then
        // null in the marker slot.
        return constructor.newInstance(
            id, filename, originalFilename, hash, bytes, originalBytes,
            host, split, progress, status, files, links, bitmask, null,
        )
    }

    override fun toJson(writer: JsonWriter, value: RealDebridTorrentInfoDto?) {
        // A null value is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() handles that case instead.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // All twelve keys are named every time; for a null property the writer's serializeNulls
        // setting decides whether the key appears with null or is dropped.
        writer.beginObject()
        writer.name("id"); nullableStringAdapter.toJson(writer, value.id)
        writer.name("filename"); nullableStringAdapter.toJson(writer, value.filename)
        writer.name("original_filename"); nullableStringAdapter.toJson(writer, value.originalFilename)
        writer.name("hash"); nullableStringAdapter.toJson(writer, value.hash)
        writer.name("bytes"); nullableLongAdapter.toJson(writer, value.bytes)
        writer.name("original_bytes"); nullableLongAdapter.toJson(writer, value.originalBytes)
        writer.name("host"); nullableStringAdapter.toJson(writer, value.host)
        writer.name("split"); nullableIntAdapter.toJson(writer, value.split)
        writer.name("progress"); nullableIntAdapter.toJson(writer, value.progress)
        writer.name("status"); nullableStringAdapter.toJson(writer, value.status)
        writer.name("files"); nullableListOfRealDebridTorrentFileDtoAdapter.toJson(writer, value.files)
        writer.name("links"); nullableListOfStringAdapter.toJson(writer, value.links)
        writer.endObject()
    }
}
