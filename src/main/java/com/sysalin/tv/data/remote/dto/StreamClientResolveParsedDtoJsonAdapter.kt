/*
 * Converts a JSON object with snake_case keys to and from StreamClientResolveParsedDto. Reading
 * matches each key against the options table and decodes its value with one of six shared value
 * adapters. It also records in a bit mask which keys appeared. When all 21 keys appeared, the
 * primary constructor is called directly; otherwise a reflectively found constructor receives the
 * mask so absent properties take their declared defaults. Writing emits all 21 names in one fixed
 * order through the same value adapters.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StreamClientResolveParsedDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamClientResolveParsedDto>() {

    /**
     * selectName returns a key's position in this list, and position n must match both when-branch
     * n and mask bit n in fromJson, so inserting or reordering a key here means renumbering both.
     */
    private val options = JsonReader.Options.of(
        "raw_title", "parsed_title", "year", "resolution", "seasons",
        "episodes", "quality", "hdr", "codec", "audio", "channels",
        "languages", "group", "network", "edition", "duration",
        "bit_depth", "extended", "theatrical", "remastered", "unrated"
    )

    /**
     * One adapter per value type serves every property of that type; the last argument names a
     * single property for the lookup, but this String adapter also reads and writes every other
     * String property below.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "rawTitle")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "year")
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet(), "seasons"
    )
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "hdr"
    )
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "duration")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "extended")

    @Volatile
    private var constructorRef: Constructor<StreamClientResolveParsedDto>? = null

    /**
     * The capacity equals the output length: a 21-character prefix, the 28-character type name and
     * one closing parenthesis make 50.
     */
    override fun toString(): String = buildString(capacity = 50) {
        append("GeneratedJsonAdapter(").append("StreamClientResolveParsedDto").append(')')
    }

    override fun fromJson(reader: JsonReader): StreamClientResolveParsedDto {
        var rawTitle: String? = null
        var parsedTitle: String? = null
        var year: Int? = null
        var resolution: String? = null
        var seasons: List<Int>? = null
        var episodes: List<Int>? = null
        var quality: String? = null
        var hdr: List<String>? = null
        var codec: String? = null
        var audio: List<String>? = null
        var channels: List<String>? = null
        var languages: List<String>? = null
        var group: String? = null
        var network: String? = null
        var edition: String? = null
        var duration: Long? = null
        var bitDepth: String? = null
        var extended: Boolean? = null
        var theatrical: Boolean? = null
        var remastered: Boolean? = null
        var unrated: Boolean? = null
        // Starts with all 32 bits set; bit n is cleared when key n is read, so any bit still set
        // among the low 21 marks a property absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options yields -1 and is skipped along with its value; a repeated key
            // runs its branch again, so the last value wins. An explicit JSON null still clears
            // the bit, giving a null property rather than its default.
            when (reader.selectName(options)) {
                0 -> { rawTitle = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 0).inv() }
                1 -> { parsedTitle = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 1).inv() }
                2 -> { year = nullableIntAdapter.fromJson(reader); mask = mask and (1 shl 2).inv() }
                3 -> { resolution = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 3).inv() }
                4 -> { seasons = nullableListOfIntAdapter.fromJson(reader); mask = mask and (1 shl 4).inv() }
                5 -> { episodes = nullableListOfIntAdapter.fromJson(reader); mask = mask and (1 shl 5).inv() }
                6 -> { quality = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 6).inv() }
                7 -> { hdr = nullableListOfStringAdapter.fromJson(reader); mask = mask and (1 shl 7).inv() }
                8 -> { codec = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 8).inv() }
                9 -> { audio = nullableListOfStringAdapter.fromJson(reader); mask = mask and (1 shl 9).inv() }
                10 -> { channels = nullableListOfStringAdapter.fromJson(reader); mask = mask and (1 shl 10).inv() }
                11 -> { languages = nullableListOfStringAdapter.fromJson(reader); mask = mask and (1 shl 11).inv() }
                12 -> { group = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 12).inv() }
                13 -> { network = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 13).inv() }
                14 -> { edition = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 14).inv() }
                15 -> { duration = nullableLongAdapter.fromJson(reader); mask = mask and (1 shl 15).inv() }
                16 -> { bitDepth = nullableStringAdapter.fromJson(reader); mask = mask and (1 shl 16).inv() }
                17 -> { extended = nullableBooleanAdapter.fromJson(reader); mask = mask and (1 shl 17).inv() }
                18 -> { theatrical = nullableBooleanAdapter.fromJson(reader); mask = mask and (1 shl 18).inv() }
                19 -> { remastered = nullableBooleanAdapter.fromJson(reader); mask = mask and (1 shl 19).inv() }
                20 -> { unrated = nullableBooleanAdapter.fromJson(reader); mask = mask and (1 shl 20).inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // All 21 property bits cleared: every field was present in the JSON
        if (mask == -0x200000) {
            // -0x200000 is 0xFFE00000, with bits 0–20 clear and bits 21–31 still set from the
            // initial -1, so this equality holds only when every key was read.
            return StreamClientResolveParsedDto(
                rawTitle, parsedTitle, year, resolution, seasons, episodes,
                quality, hdr, codec, audio, channels, languages, group, network,
                edition, duration, bitDepth, extended, theatrical, remastered, unrated
            )
        }

        // Example: JSON lacking only "year" leaves bit 2 set, so mask is 0xFFE00004 (-0x1FFFFC)
        // and arrives here. The signature is the 21 property types in constructor order, then an
        // int mask and the marker class; any mismatch makes getDeclaredConstructor throw
        // NoSuchMethodException.
        @Suppress("UNCHECKED_CAST")
        val ctor = constructorRef ?: StreamClientResolveParsedDto::class.java
            .getDeclaredConstructor(
                String::class.java, String::class.java, Int::class.javaObjectType,
                String::class.java, List::class.java, List::class.java,
                String::class.java, List::class.java, String::class.java,
                List::class.java, List::class.java, List::class.java,
                String::class.java, String::class.java, String::class.java,
                Long::class.javaObjectType, String::class.java,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // Each set bit in mask makes the constructor replace the null passed at that position with
        // the property's default; the trailing null fills the marker parameter.
        return ctor.newInstance(
            rawTitle, parsedTitle, year, resolution, seasons, episodes,
            quality, hdr, codec, audio, channels, languages, group, network,
            edition, duration, bitDepth, extended, theatrical, remastered, unrated,
            mask, null
        )
    }

    /**
     * Every property is written in the same order as options, each through the adapter used to
     * read it. With a writer whose serializeNulls is off, JsonWriter drops a name whose value is
     * null, so such output read back goes down the mask path.
     */
    override fun toJson(writer: JsonWriter, value: StreamClientResolveParsedDto?) {
        // A null top-level value is rejected instead of being written as JSON null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("raw_title"); nullableStringAdapter.toJson(writer, value.rawTitle)
        writer.name("parsed_title"); nullableStringAdapter.toJson(writer, value.parsedTitle)
        writer.name("year"); nullableIntAdapter.toJson(writer, value.year)
        writer.name("resolution"); nullableStringAdapter.toJson(writer, value.resolution)
        writer.name("seasons"); nullableListOfIntAdapter.toJson(writer, value.seasons)
        writer.name("episodes"); nullableListOfIntAdapter.toJson(writer, value.episodes)
        writer.name("quality"); nullableStringAdapter.toJson(writer, value.quality)
        writer.name("hdr"); nullableListOfStringAdapter.toJson(writer, value.hdr)
        writer.name("codec"); nullableStringAdapter.toJson(writer, value.codec)
        writer.name("audio"); nullableListOfStringAdapter.toJson(writer, value.audio)
        writer.name("channels"); nullableListOfStringAdapter.toJson(writer, value.channels)
        writer.name("languages"); nullableListOfStringAdapter.toJson(writer, value.languages)
        writer.name("group"); nullableStringAdapter.toJson(writer, value.group)
        writer.name("network"); nullableStringAdapter.toJson(writer, value.network)
        writer.name("edition"); nullableStringAdapter.toJson(writer, value.edition)
        writer.name("duration"); nullableLongAdapter.toJson(writer, value.duration)
        writer.name("bit_depth"); nullableStringAdapter.toJson(writer, value.bitDepth)
        writer.name("extended"); nullableBooleanAdapter.toJson(writer, value.extended)
        writer.name("theatrical"); nullableBooleanAdapter.toJson(writer, value.theatrical)
        writer.name("remastered"); nullableBooleanAdapter.toJson(writer, value.remastered)
        writer.name("unrated"); nullableBooleanAdapter.toJson(writer, value.unrated)
        writer.endObject()
    }
}
