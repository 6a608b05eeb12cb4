/*
 * Converts StreamClientResolveDto to and from a JSON object with 18 known keys, all of them
 * nullable. The Moshi instance given to the constructor supplies the per-type adapters once, and
 * both directions reuse them. Reading tracks which keys appeared in a bit mask. When every key is
 * present, the object is built directly. Otherwise a cached reflective constructor is called with
 * that mask, so Kotlin's declared defaults fill the missing properties. Writing always emits all
 * 18 names in the same fixed order.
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
 * The adapter keeps no per-call state apart from the lazily cached constructor, so one instance
 * can serve many reads and writes.
 */
class StreamClientResolveDtoJsonAdapter(moshi: Moshi) : JsonAdapter<StreamClientResolveDto>() {

    /**
     * The position of each name here is the index that selectName returns, and it is also the bit
     * cleared in the mask. Reordering or inserting a name means renumbering every branch and bit
     * in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "infoHash",
        "fileIdx",
        "magnetUri",
        "sources",
        "torrentName",
        "filename",
        "mediaType",
        "mediaId",
        "mediaOnlyId",
        "title",
        "season",
        "episode",
        "service",
        "serviceIndex",
        "serviceExtension",
        "isCached",
        "stream",
    )

    /**
     * This single adapter serves all 11 string properties. The last argument only names the
     * property Moshi reports in errors, so "type" appears even when reading other fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * javaObjectType asks for boxed Integer so that JSON null maps to a null Int rather than
     * failing. The same adapter reads fileIdx, season, episode and serviceIndex.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fileIdx")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "sources",
    )
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCached")
    private val nullableStreamClientResolveStreamDtoAdapter: JsonAdapter<StreamClientResolveStreamDto?> =
        moshi.adapter(StreamClientResolveStreamDto::class.java, emptySet(), "stream")

    /**
     * The constructor is looked up on the first read that lacks a key and reused afterwards.
     * Volatile makes the cached reference visible across threads. Two racing threads may both look
     * it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<StreamClientResolveDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StreamClientResolveDto)"

    /**
     * Reads one JSON object. Each known key is decoded by the adapter for its property type, and
     * unknown keys are discarded. If a key repeats, its last value wins and its bit simply stays
     * cleared.
     */
    override fun fromJson(reader: JsonReader): StreamClientResolveDto {
        var type: String? = null
        var infoHash: String? = null
        var fileIdx: Int? = null
        var magnetUri: String? = null
        var sources: List<String>? = null
        var torrentName: String? = null
        var filename: String? = null
        var mediaType: String? = null
        var mediaId: String? = null
        var mediaOnlyId: String? = null
        var title: String? = null
        var season: Int? = null
        var episode: Int? = null
        var service: String? = null
        var serviceIndex: Int? = null
        var serviceExtension: String? = null
        var isCached: Boolean? = null
        var stream: StreamClientResolveStreamDto? = null
        // All 32 bits start set, and each known key read clears its own bit. An explicit JSON null
        // still clears the bit, so null overrides the property's default rather than leaving it in
        // place.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the unrecognised name and its whole value, including any nested object
                    // or array, are skipped so the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    infoHash = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    fileIdx = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    magnetUri = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    sources = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    torrentName = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    filename = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    mediaType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 7).inv()
                }
                8 -> {
                    mediaId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 8).inv()
                }
                9 -> {
                    mediaOnlyId = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 9).inv()
                }
                10 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 10).inv()
                }
                11 -> {
                    season = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 11).inv()
                }
                12 -> {
                    episode = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 12).inv()
                }
                13 -> {
                    service = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 13).inv()
                }
                14 -> {
                    serviceIndex = nullableIntAdapter.fromJson(reader)
                    mask = mask and (1 shl 14).inv()
                }
                15 -> {
                    serviceExtension = nullableStringAdapter.fromJson(reader)
                    mask = mask and (1 shl 15).inv()
                }
                16 -> {
                    isCached = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and (1 shl 16).inv()
                }
                17 -> {
                    stream = nullableStreamClientResolveStreamDtoAdapter.fromJson(reader)
                    mask = mask and (1 shl 17).inv()
                }
            }
        }
        reader.endObject()
        // All 18 properties were present in the JSON
        if (mask == 0xfffc0000.toInt()) {
            // With every key read, bits 0 to 17 are clear and only the upper 14 remain set.
            // Example: a body holding only "type" and "stream" clears bits 0 and 17, giving
            // 0xfffdfffe. That does not match, so the code falls through to the reflective path
            // below.
            return StreamClientResolveDto(
                type = type,
                infoHash = infoHash,
                fileIdx = fileIdx,
                magnetUri = magnetUri,
                sources = sources,
                torrentName = torrentName,
                filename = filename,
                mediaType = mediaType,
                mediaId = mediaId,
                mediaOnlyId = mediaOnlyId,
                title = title,
                season = season,
                episode = episode,
                service = service,
                serviceIndex = serviceIndex,
                serviceExtension = serviceExtension,
                isCached = isCached,
                stream = stream,
            )
        }
        // The parameter list mirrors the 18 properties in declaration order. It is followed by a
        // primitive int mask and the default-constructor marker, which select the constructor
        // Kotlin uses to apply default arguments. Any change to the DTO's properties must be
        // reflected here or the lookup fails.
        val localConstructor = constructorRef ?: StreamClientResolveDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            Boolean::class.javaObjectType,
            StreamClientResolveStreamDto::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Set bits in the mask tell the constructor which arguments to replace with their declared
        // defaults, so the values passed for those positions (all still null) are ignored. The
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            type,
            infoHash,
            fileIdx,
            magnetUri,
            sources,
            torrentName,
            filename,
            mediaType,
            mediaId,
            mediaOnlyId,
            title,
            season,
            episode,
            service,
            serviceIndex,
            serviceExtension,
            isCached,
            stream,
            mask,
            null,
        )
    }

    /**
     * Writes the non-null DTO as one object.
     */
    override fun toJson(writer: JsonWriter, value_: StreamClientResolveDto?) {
        // A null top-level value is rejected here. Callers needing null support wrap this adapter
        // with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null. Whether a null pair actually appears
        // in the output depends on the writer's serializeNulls setting, which this adapter does
        // not change.
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("infoHash")
        nullableStringAdapter.toJson(writer, value_.infoHash)
        writer.name("fileIdx")
        nullableIntAdapter.toJson(writer, value_.fileIdx)
        writer.name("magnetUri")
        nullableStringAdapter.toJson(writer, value_.magnetUri)
        writer.name("sources")
        nullableListOfStringAdapter.toJson(writer, value_.sources)
        writer.name("torrentName")
        nullableStringAdapter.toJson(writer, value_.torrentName)
        writer.name("filename")
        nullableStringAdapter.toJson(writer, value_.filename)
        writer.name("mediaType")
        nullableStringAdapter.toJson(writer, value_.mediaType)
        writer.name("mediaId")
        nullableStringAdapter.toJson(writer, value_.mediaId)
        writer.name("mediaOnlyId")
        nullableStringAdapter.toJson(writer, value_.mediaOnlyId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("season")
        nullableIntAdapter.toJson(writer, value_.season)
        writer.name("episode")
        nullableIntAdapter.toJson(writer, value_.episode)
        writer.name("service")
        nullableStringAdapter.toJson(writer, value_.service)
        writer.name("serviceIndex")
        nullableIntAdapter.toJson(writer, value_.serviceIndex)
        writer.name("serviceExtension")
        nullableStringAdapter.toJson(writer, value_.serviceExtension)
        writer.name("isCached")
        nullableBooleanAdapter.toJson(writer, value_.isCached)
        writer.name("stream")
        nullableStreamClientResolveStreamDtoAdapter.toJson(writer, value_.stream)
        writer.endObject()
    }
}
