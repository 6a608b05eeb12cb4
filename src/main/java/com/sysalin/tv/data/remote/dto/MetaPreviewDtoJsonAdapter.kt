/*
 * Converts MetaPreviewDto to and from JSON with Moshi, covering 26 properties under their JSON
 * names. fromJson matches each key by its index in options, reads the value through a child
 * adapter built once from the Moshi instance, and clears one bit of a mask for each property it
 * sees. If every property was seen, it calls the constructor directly. Otherwise it calls Kotlin's
 * synthetic defaults constructor, found by reflection and cached, so absent properties take their
 * declared defaults. toJson writes all 26 properties under the same names and in the same order as
 * options.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaPreviewDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MetaPreviewDto>() {
    @Volatile
    private var constructorRef: Constructor<MetaPreviewDto>? = null

    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering or inserting a name shifts every branch after it; imdb_id and _rawPosterUrl are
     * the JSON spellings of imdbId and rawPosterUrl.
     */
    private val options = JsonReader.Options.of(
        "id", "type", "name", "poster", "posterShape", "background",
        "logo", "description", "releaseInfo", "imdbRating", "genres",
        "runtime", "status", "released", "country", "imdb_id", "slug",
        "landscapePoster", "_rawPosterUrl", "director", "writer", "writers",
        "links", "trailers", "behaviorHints", "trailerStreams",
    )

    /**
     * One nullable String adapter serves every string property; the last argument only names a
     * property for Moshi's error messages.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "id")
    private val stringListAdapter =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "genres")
    /**
     * director, writer and writers are typed Any?, so whatever JSON value they hold comes through
     * as the String, List, Map, Double or Boolean that Moshi's built-in Object adapter yields.
     */
    private val anyAdapter = moshi.adapter<Any?>(Any::class.java, emptySet(), "director")
    private val linksAdapter =
        moshi.adapter<List<MetaLinkDto>>(Types.newParameterizedType(List::class.java, MetaLinkDto::class.java), emptySet(), "links")
    private val trailersAdapter =
        moshi.adapter<List<MetaTrailerDto>>(Types.newParameterizedType(List::class.java, MetaTrailerDto::class.java), emptySet(), "trailers")
    private val behaviorHintsAdapter =
        moshi.adapter<MetaBehaviorHintsDto?>(MetaBehaviorHintsDto::class.java, emptySet(), "behaviorHints")
    private val trailerStreamsAdapter =
        moshi.adapter<List<TrailerStreamDto>>(Types.newParameterizedType(List::class.java, TrailerStreamDto::class.java), emptySet(), "trailerStreams")

    /**
     * Each local starts null and is overwritten only when its key appears; a key that appears
     * twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): MetaPreviewDto {
        var id: String? = null
        var type: String? = null
        var name: String? = null
        var poster: String? = null
        var posterShape: String? = null
        var background: String? = null
        var logo: String? = null
        var description: String? = null
        var releaseInfo: String? = null
        var imdbRating: String? = null
        var genres: List<String>? = null
        var runtime: String? = null
        var status: String? = null
        var released: String? = null
        var country: String? = null
        var imdbId: String? = null
        var slug: String? = null
        var landscapePoster: String? = null
        var rawPosterUrl: String? = null
        var director: Any? = null
        var writer: Any? = null
        var writers: Any? = null
        var links: List<MetaLinkDto>? = null
        var trailers: List<MetaTrailerDto>? = null
        var behaviorHints: MetaBehaviorHintsDto? = null
        var trailerStreams: List<TrailerStreamDto>? = null
        // Each cleared bit marks a field read from JSON; unread fields keep their constructor defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Clearing bit n marks property n as present; an explicit JSON null still clears
                // the bit, so that property becomes null rather than its constructor default.
                0 -> { id = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 0).inv() }
                1 -> { type = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 1).inv() }
                2 -> { name = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 2).inv() }
                3 -> { poster = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 3).inv() }
                4 -> { posterShape = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 4).inv() }
                5 -> { background = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 5).inv() }
                6 -> { logo = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 6).inv() }
                7 -> { description = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 7).inv() }
                8 -> { releaseInfo = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 8).inv() }
                9 -> { imdbRating = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 9).inv() }
                10 -> { genres = stringListAdapter.fromJson(reader); mask0 = mask0 and (1 shl 10).inv() }
                11 -> { runtime = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 11).inv() }
                12 -> { status = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 12).inv() }
                13 -> { released = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 13).inv() }
                14 -> { country = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 14).inv() }
                15 -> { imdbId = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 15).inv() }
                16 -> { slug = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 16).inv() }
                17 -> { landscapePoster = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 17).inv() }
                18 -> { rawPosterUrl = stringAdapter.fromJson(reader); mask0 = mask0 and (1 shl 18).inv() }
                19 -> { director = anyAdapter.fromJson(reader); mask0 = mask0 and (1 shl 19).inv() }
                20 -> { writer = anyAdapter.fromJson(reader); mask0 = mask0 and (1 shl 20).inv() }
                21 -> { writers = anyAdapter.fromJson(reader); mask0 = mask0 and (1 shl 21).inv() }
                22 -> { links = linksAdapter.fromJson(reader); mask0 = mask0 and (1 shl 22).inv() }
                23 -> { trailers = trailersAdapter.fromJson(reader); mask0 = mask0 and (1 shl 23).inv() }
                24 -> { behaviorHints = behaviorHintsAdapter.fromJson(reader); mask0 = mask0 and (1 shl 24).inv() }
                25 -> { trailerStreams = trailerStreamsAdapter.fromJson(reader); mask0 = mask0 and (1 shl 25).inv() }
                -1 -> {
                    // Keys missing from options are skipped together with their whole value, so
                    // unknown fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits 0 to 25 belong to the 26 properties and bits 26 to 31 are never cleared, so
        // 0xfc000000 means every property was present; if only id was read, mask0 is 0xFFFFFFFE
        // and parsing falls through to the reflective path.
        if (mask0 == 0xfc000000.toInt()) {
            return MetaPreviewDto(
                id = id,
                type = type,
                name = name,
                poster = poster,
                posterShape = posterShape,
                background = background,
                logo = logo,
                description = description,
                releaseInfo = releaseInfo,
                imdbRating = imdbRating,
                genres = genres,
                runtime = runtime,
                status = status,
                released = released,
                country = country,
                imdbId = imdbId,
                slug = slug,
                landscapePoster = landscapePoster,
                rawPosterUrl = rawPosterUrl,
                director = director,
                writer = writer,
                writers = writers,
                links = links,
                trailers = trailers,
                behaviorHints = behaviorHints,
                trailerStreams = trailerStreams,
            )
        }
        // The parameter list mirrors the 26 constructor properties in order, then adds the Int
        // mask and the marker type that together select Kotlin's defaults constructor; any
        // mismatch with MetaPreviewDto's declaration makes getDeclaredConstructor throw
        // NoSuchMethodException.
        val localConstructor: Constructor<MetaPreviewDto> = this.constructorRef
            ?: MetaPreviewDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Any::class.java,
                Any::class.java, Any::class.java, List::class.java, List::class.java,
                MetaBehaviorHintsDto::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The bits still set in mask0 tell the constructor which arguments to replace with
        // defaults, and null fills the marker slot; 26 properties fit in a single Int mask.
        return localConstructor.newInstance(
            id, type, name, poster, posterShape, background, logo, description, releaseInfo,
            imdbRating, genres, runtime, status, released, country, imdbId, slug, landscapePoster,
            rawPosterUrl, director, writer, writers, links, trailers, behaviorHints, trailerStreams,
            mask0, null,
        )
    }

    /**
     * Writes every property, null ones included; whether a null entry appears in the output
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: MetaPreviewDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value.id)
        writer.name("type"); stringAdapter.toJson(writer, value.type)
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("poster"); stringAdapter.toJson(writer, value.poster)
        writer.name("posterShape"); stringAdapter.toJson(writer, value.posterShape)
        writer.name("background"); stringAdapter.toJson(writer, value.background)
        writer.name("logo"); stringAdapter.toJson(writer, value.logo)
        writer.name("description"); stringAdapter.toJson(writer, value.description)
        writer.name("releaseInfo"); stringAdapter.toJson(writer, value.releaseInfo)
        writer.name("imdbRating"); stringAdapter.toJson(writer, value.imdbRating)
        writer.name("genres"); stringListAdapter.toJson(writer, value.genres)
        writer.name("runtime"); stringAdapter.toJson(writer, value.runtime)
        writer.name("status"); stringAdapter.toJson(writer, value.status)
        writer.name("released"); stringAdapter.toJson(writer, value.released)
        writer.name("country"); stringAdapter.toJson(writer, value.country)
        writer.name("imdb_id"); stringAdapter.toJson(writer, value.imdbId)
        writer.name("slug"); stringAdapter.toJson(writer, value.slug)
        writer.name("landscapePoster"); stringAdapter.toJson(writer, value.landscapePoster)
        writer.name("_rawPosterUrl"); stringAdapter.toJson(writer, value.rawPosterUrl)
        writer.name("director"); anyAdapter.toJson(writer, value.director)
        writer.name("writer"); anyAdapter.toJson(writer, value.writer)
        writer.name("writers"); anyAdapter.toJson(writer, value.writers)
        writer.name("links"); linksAdapter.toJson(writer, value.links)
        writer.name("trailers"); trailersAdapter.toJson(writer, value.trailers)
        writer.name("behaviorHints"); behaviorHintsAdapter.toJson(writer, value.behaviorHints)
        writer.name("trailerStreams"); trailerStreamsAdapter.toJson(writer, value.trailerStreams)
        writer.endObject()
    }

    /**
     * The capacity of 36 equals the length of GeneratedJsonAdapter(MetaPreviewDto): 21 + 14 + 1
     * characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MetaPreviewDto").append(')')
    }
}
