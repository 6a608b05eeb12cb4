/*
 * Maps a JSON search-result object to TraktSearchResultDto and back, one key per field, and passes
 * each value to an adapter for its type. fromJson gathers values into locals in one pass, skips
 * unknown keys, then calls the constructor with all five. toJson writes the five keys in a fixed
 * order. Unlike the scrobble request adapter, it keeps no mask or reflective constructor, because
 * every field is nullable with a null default.
 */
package com.sysalin.tv.data.remote.dto.trakt

class TraktSearchResultDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<TraktSearchResultDto>() {
    /**
     * selectName returns the position of a name in this list, and the when branches in fromJson
     * depend on that numbering.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "type",
            "score",
            "movie",
            "show",
            "list",
        )

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
        moshi.adapter<kotlin.String?>(
            kotlin.String::class.java,
            kotlin.collections.emptySet(),
            "type",
        )

    /**
     * Uses the boxed Double type, so a JSON null score becomes null instead of an error.
     */
    private val nullableDoubleAdapter: com.squareup.moshi.JsonAdapter<kotlin.Double?> =
        moshi.adapter<kotlin.Double?>(
            kotlin.Double::class.javaObjectType,
            kotlin.collections.emptySet(),
            "score",
        )

    private val nullableTraktMovieDtoAdapter: com.squareup.moshi.JsonAdapter<TraktMovieDto?> =
        moshi.adapter<TraktMovieDto?>(
            TraktMovieDto::class.java,
            kotlin.collections.emptySet(),
            "movie",
        )

    private val nullableTraktShowDtoAdapter: com.squareup.moshi.JsonAdapter<TraktShowDto?> =
        moshi.adapter<TraktShowDto?>(
            TraktShowDto::class.java,
            kotlin.collections.emptySet(),
            "show",
        )

    private val nullableTraktListSummaryDtoAdapter: com.squareup.moshi.JsonAdapter<TraktListSummaryDto?> =
        moshi.adapter<TraktListSummaryDto?>(
            TraktListSummaryDto::class.java,
            kotlin.collections.emptySet(),
            "list",
        )

    override fun toString(): kotlin.String = buildString(42) { append("GeneratedJsonAdapter(").append("TraktSearchResultDto").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TraktSearchResultDto {
        var type: kotlin.String? = null
        var score: kotlin.Double? = null
        var movie: TraktMovieDto? = null
        var show: TraktShowDto? = null
        var list: TraktListSummaryDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Missing keys leave their locals at null, and a repeated key keeps the last value
            // read.
            when (reader.selectName(this.options)) {
                0 -> type = this.nullableStringAdapter.fromJson(reader)
                1 -> score = this.nullableDoubleAdapter.fromJson(reader)
                2 -> movie = this.nullableTraktMovieDtoAdapter.fromJson(reader)
                3 -> show = this.nullableTraktShowDtoAdapter.fromJson(reader)
                4 -> list = this.nullableTraktListSummaryDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array under an unknown key, so
                    // the reader stays lined up on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Passing every local explicitly matches using the defaults, since each absent field is
        // still at null.
        return TraktSearchResultDto(
            type = type,
            score = score,
            movie = movie,
            show = show,
            list = list,
        )
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: TraktSearchResultDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are still handed to their adapters after their name is written.
        writer.beginObject()
        writer.name("type")
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.name("score")
        this.nullableDoubleAdapter.toJson(writer, value_.score)
        writer.name("movie")
        this.nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
        writer.name("show")
        this.nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("list")
        this.nullableTraktListSummaryDtoAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
