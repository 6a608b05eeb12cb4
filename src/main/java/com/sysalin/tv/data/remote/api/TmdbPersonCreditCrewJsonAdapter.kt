/*
 * Converts TmdbPersonCreditCrew to and from a JSON object by matching each key against a fixed
 * name table. fromJson stores each matched value in a local variable and skips unknown keys. It
 * then builds the data class, failing only when id is missing or null. toJson writes the same
 * fifteen keys in the same order. The delegate adapters are taken from Moshi once, at
 * construction, and both directions share them.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TmdbPersonCreditCrewJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbPersonCreditCrew>() {
    /**
     * The position of each name is the number matched in fromJson's when branches. Reordering
     * these names without renumbering the branches would put values into the wrong properties; for
     * example, swapping "title" and "name" would fill title from the name key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "title",
            "name",
            "original_title",
            "original_name",
            "media_type",
            "poster_path",
            "backdrop_path",
            "release_date",
            "first_air_date",
            "job",
            "vote_average",
            "vote_count",
            "overview",
            "genre_ids",
        )

    /**
     * The last argument is the property name Moshi uses in error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * This one string adapter is shared by all eleven String? fields, so "title" serves only as
     * its error label.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * javaObjectType asks for the boxed Double, which can hold null; id's adapter uses the
     * primitive class instead.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "voteAverage")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "voteCount")
    /**
     * The element type is the boxed Int, so this parses a JSON array of numbers into a List<Int>.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "genreIds",
        )

    /**
     * Every field starts as a nullable local because keys may arrive in any order or not at all,
     * and the object can only be built after the whole JSON object has been read.
     */
    override fun fromJson(reader: JsonReader): TmdbPersonCreditCrew {
        var id: Int? = null
        var title: String? = null
        var name: String? = null
        var originalTitle: String? = null
        var originalName: String? = null
        var mediaType: String? = null
        var posterPath: String? = null
        var backdropPath: String? = null
        var releaseDate: String? = null
        var firstAirDate: String? = null
        var job: String? = null
        var voteAverage: Double? = null
        var voteCount: Int? = null
        var overview: String? = null
        var genreIds: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching key's index in options, or -1 for a key that is not
            // listed.
            when (reader.selectName(options)) {
                // An explicit "id": null is rejected here; an absent id is caught later, when the
                // object is built.
                0 ->
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                // If a key appears twice, the later value overwrites the earlier one.
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> name = nullableStringAdapter.fromJson(reader)
                3 -> originalTitle = nullableStringAdapter.fromJson(reader)
                4 -> originalName = nullableStringAdapter.fromJson(reader)
                5 -> mediaType = nullableStringAdapter.fromJson(reader)
                6 -> posterPath = nullableStringAdapter.fromJson(reader)
                7 -> backdropPath = nullableStringAdapter.fromJson(reader)
                8 -> releaseDate = nullableStringAdapter.fromJson(reader)
                9 -> firstAirDate = nullableStringAdapter.fromJson(reader)
                10 -> job = nullableStringAdapter.fromJson(reader)
                11 -> voteAverage = nullableDoubleAdapter.fromJson(reader)
                12 -> voteCount = nullableIntAdapter.fromJson(reader)
                13 -> overview = nullableStringAdapter.fromJson(reader)
                14 -> genreIds = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"id":7}, every field except id stays null. If id never appeared, missingProperty
        // throws.
        return TmdbPersonCreditCrew(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title,
            name = name,
            originalTitle = originalTitle,
            originalName = originalName,
            mediaType = mediaType,
            posterPath = posterPath,
            backdropPath = backdropPath,
            releaseDate = releaseDate,
            firstAirDate = firstAirDate,
            job = job,
            voteAverage = voteAverage,
            voteCount = voteCount,
            overview = overview,
            genreIds = genreIds,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TmdbPersonCreditCrew?,
    ) {
        // Null values are rejected. Callers that need null support wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, even when it is null. Whether null entries appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("original_title")
        nullableStringAdapter.toJson(writer, value.originalTitle)

        writer.name("original_name")
        nullableStringAdapter.toJson(writer, value.originalName)

        writer.name("media_type")
        nullableStringAdapter.toJson(writer, value.mediaType)

        writer.name("poster_path")
        nullableStringAdapter.toJson(writer, value.posterPath)

        writer.name("backdrop_path")
        nullableStringAdapter.toJson(writer, value.backdropPath)

        writer.name("release_date")
        nullableStringAdapter.toJson(writer, value.releaseDate)

        writer.name("first_air_date")
        nullableStringAdapter.toJson(writer, value.firstAirDate)

        writer.name("job")
        nullableStringAdapter.toJson(writer, value.job)

        writer.name("vote_average")
        nullableDoubleAdapter.toJson(writer, value.voteAverage)

        writer.name("vote_count")
        nullableIntAdapter.toJson(writer, value.voteCount)

        writer.name("overview")
        nullableStringAdapter.toJson(writer, value.overview)

        writer.name("genre_ids")
        nullableListOfIntAdapter.toJson(writer, value.genreIds)

        writer.endObject()
    }

    /**
     * Gives a fixed label that identifies this adapter in logs and error messages.
     */
    override fun toString(): String = "GeneratedJsonAdapter(TmdbPersonCreditCrew)"
}
