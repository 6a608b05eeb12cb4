/*
 * Converts a JSON object with camelCase keys to and from StreamClientResolveRawDto. The nested
 * "parsed" object is handed to whatever adapter the Moshi instance supplies for
 * StreamClientResolveParsedDto. fromJson tracks present keys in a bit mask. It calls the primary
 * constructor when all eight keys arrived and otherwise a cached defaults-aware constructor.
 * toJson writes all eight names in option order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreamClientResolveRawDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamClientResolveRawDto>() {

    /**
     * Position n in this list must match when-branch n and mask bit n in fromJson.
     */
    private val options = JsonReader.Options.of(
        "torrentName", "filename", "size", "folderSize", "tracker",
        "indexer", "network", "parsed"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "torrentName")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "size")
    /**
     * Reading or writing "parsed" recurses into this adapter, so an error inside the nested object
     * surfaces from this adapter's fromJson or toJson.
     */
    private val nullableStreamClientResolveParsedDtoAdapter: JsonAdapter<StreamClientResolveParsedDto?> = moshi.adapter(
        StreamClientResolveParsedDto::class.java, emptySet(), "parsed"
    )

    @Volatile
    private var constructorRef: Constructor<StreamClientResolveRawDto>? = null

    /**
     * A 21-character prefix, the 25-character type name and the closing parenthesis give exactly
     * 47.
     */
    override fun toString(): String = buildString(capacity = 47) {
        append("GeneratedJsonAdapter(").append("StreamClientResolveRawDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StreamClientResolveRawDto {
        var torrentName: String? = null
        var filename: String? = null
        var size: Long? = null
        var folderSize: Long? = null
        var tracker: String? = null
        var indexer: String? = null
        var network: String? = null
        var parsed: StreamClientResolveParsedDto? = null
        // Bits 0–7 are cleared as their keys are read; for example, JSON with only "torrentName"
        // and "size" ends with mask 0xFFFFFFFA, which is -6.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped with their values. Since every default in
            // StreamClientResolveRawDto is null, an explicit null and a missing key give the same
            // property value.
            when (reader.selectName(options)) {
                0 -> { torrentName = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 0).inv() }
                1 -> { filename = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 1).inv() }
                2 -> { size = nullableLongAdapter.fromJson(reader); mask = mask and (1 shl 2).inv() }
                3 -> { folderSize = nullableLongAdapter.fromJson(reader); mask = mask and (1 shl 3).inv() }
                4 -> { tracker = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 4).inv() }
                5 -> { indexer = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 5).inv() }
                6 -> { network = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 6).inv() }
                7 -> { parsed = nullableStreamClientResolveParsedDtoAdapter.fromJson(reader); mask = mask and (1 shl 7).inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All 8 property bits cleared: every field was present in the JSON
        if (mask == -0x100) {
            // -0x100 is 0xFFFFFF00, meaning the low eight bits are all clear; the earlier mask of
            // -6 fails this test and takes the constructor path.
            return StreamClientResolveRawDto(torrentName, filename, size, folderSize, tracker, indexer, network, parsed)
        }

        // Parameter types must follow the primary constructor's order, then the int mask and the
        // marker class, or the lookup throws NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val ctor = constructorRef ?: StreamClientResolveRawDto::class.java
            .getDeclaredConstructor(
                String::class.java, String::class.java, Long::class.javaObjectType,
                Long::class.javaObjectType, String::class.java, String::class.java,
                String::class.java, StreamClientResolveParsedDto::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Set bits in mask select defaults for those positions, and the final null fills the
        // marker slot.
        return ctor.newInstance(
            torrentName, filename, size, folderSize, tracker, indexer, network, parsed,
            mask, null
        )
    }

    /**
     * Null properties are passed to their value adapters as well, so whether their names appear
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: StreamClientResolveRawDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("torrentName"); nullableStringAdapter.toJson(writer, value.torrentName)
        writer.name("filename"); nullableStringAdapter.toJson(writer, value.filename)
        writer.name("size"); nullableLongAdapter.toJson(writer, value.size)
        writer.name("folderSize"); nullableLongAdapter.toJson(writer, value.folderSize)
        writer.name("tracker"); nullableStringAdapter.toJson(writer, value.tracker)
        writer.name("indexer"); nullableStringAdapter.toJson(writer, value.indexer)
        writer.name("network"); nullableStringAdapter.toJson(writer, value.network)
        writer.name("parsed"); nullableStreamClientResolveParsedDtoAdapter.toJson(writer, value.parsed)
        writer.endObject()
    }
}
