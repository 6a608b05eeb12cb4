/*
 * Converts a JSON object with fourteen known keys to and from TmdbRecommendationResult using
 * Moshi's streaming reader and writer. fromJson matches each key against the options table and
 * reads its value with one of four delegate adapters. It records in a bitmask which optional
 * properties appeared, and the mask then selects either the plain constructor or a cached
 * reflective constructor that fills in defaults for the absent ones. toJson writes the properties
 * back under the same JSON names, and the cached constructor is the only mutable state shared
 * across calls.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbRecommendationResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbRecommendationResult>() {

    /**
     * The default-argument constructor is looked up on the first fromJson call that lacks an
     * optional key and reused afterwards; two threads racing on that first lookup may each perform
     * it before one result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbRecommendationResult>? = null

    /**
     * The index of each name is the number selectName returns, so the order must match the when
     * branches and the bit each branch clears; a name not listed yields -1.
     */
    private val options = JsonReader.Options.of(
        "id",
        "title",
        "name",
        "original_title",
        "original_name",
        "media_type",
        "original_language",
        "poster_path",
        "backdrop_path",
        "overview",
        "release_date",
        "first_air_date",
        "vote_average",
        "vote_count"
    )

    /**
     * id gets a non-null Int adapter, while the javaObjectType (boxed) types let the vote adapters
     * read and write JSON null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "voteAverage")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "voteCount")

    override fun fromJson(reader: JsonReader): TmdbRecommendationResult {
        var id: Int? = null
        var title: String? = null
        var name: String? = null
        var originalTitle: String? = null
        var originalName: String? = null
        var mediaType: String? = null
        var originalLanguage: String? = null
        var posterPath: String? = null
        var backdropPath: String? = null
        var overview: String? = null
        var releaseDate: String? = null
        var firstAirDate: String? = null
        var voteAverage: Double? = null
        var voteCount: Int? = null
        // A cleared bit marks an optional property that was present in the JSON
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here at once, whereas a missing id is
                // reported only after endObject; id clears no bit, so bit 0 stays set in every
                // outcome. A key seen twice keeps its last value.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Branch k clears bit k, from title (0x2, bit 1) through voteCount (0x2000, bit
                // 13); an explicit JSON null still clears the bit, so {"id":1,"title":null} passes
                // null for title rather than its default.
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    originalTitle = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    originalName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    mediaType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    originalLanguage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    posterPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    backdropPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    overview = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    releaseDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    firstAirDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    voteAverage = nullableDoubleAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    voteCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                -1 -> {
                    // The key is not in options; skipName and skipValue discard it together with
                    // its whole value, nested objects or arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -16383 is -1 minus 0x3FFE, meaning bits 1 through 13 are cleared: all thirteen optional
        // keys appeared and the ordinary constructor can take every value directly.
        if (mask == -16383) {
            return TmdbRecommendationResult(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                title = title,
                name = name,
                originalTitle = originalTitle,
                originalName = originalName,
                mediaType = mediaType,
                originalLanguage = originalLanguage,
                posterPath = posterPath,
                backdropPath = backdropPath,
                overview = overview,
                releaseDate = releaseDate,
                firstAirDate = firstAirDate,
                voteAverage = voteAverage,
                voteCount = voteCount
            )
        }

        // Some optional properties were absent: the synthetic constructor applies their defaults
        val localConstructor = this.constructorRef ?: TmdbRecommendationResult::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Double::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }

        // The types looked up above must mirror the synthetic default-argument constructor: one
        // per property in declaration order, then the Int mask, then DefaultConstructorMarker. A
        // set bit makes that parameter take its default; for example, an object holding only id
        // and title leaves bits 2 to 13 set, so twelve properties use defaults. The trailing null
        // fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            title,
            name,
            originalTitle,
            originalName,
            mediaType,
            originalLanguage,
            posterPath,
            backdropPath,
            overview,
            releaseDate,
            firstAirDate,
            voteAverage,
            voteCount,
            mask,
            null
        )
    }

    /**
     * Writes the properties in the same order as options; whether a null property produces an
     * entry depends on the writer's serializeNulls setting. A null value_ is rejected, and
     * nullSafe() writes JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value_: TmdbRecommendationResult?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("original_title")
        nullableStringAdapter.toJson(writer, value_.originalTitle)

        writer.name("original_name")
        nullableStringAdapter.toJson(writer, value_.originalName)

        writer.name("media_type")
        nullableStringAdapter.toJson(writer, value_.mediaType)

        writer.name("original_language")
        nullableStringAdapter.toJson(writer, value_.originalLanguage)

        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value_.posterPath)

        writer.name("backdrop_path")
        nullableStringAdapter.toJson(writer, value_.backdropPath)

        writer.name("overview")
        nullableStringAdapter.toJson(writer, value_.overview)

        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value_.releaseDate)

        writer.name("first_air_date")
        nullableStringAdapter.toJson(writer, value_.firstAirDate)

        writer.name("vote_average")
        nullableDoubleAdapter.toJson(writer, value_.voteAverage)

        writer.name("vote_count")
        nullableIntAdapter.toJson(writer, value_.voteCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TmdbRecommendationResult)"
}
