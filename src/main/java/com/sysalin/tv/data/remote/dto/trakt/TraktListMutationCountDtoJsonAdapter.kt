/*
 * Converts TraktListMutationCountDto to and from a JSON object of five optional integer counts. A
 * single nullable Int adapter handles every field. fromJson therefore only needs the options index
 * to choose which variable receives each value. toJson writes movies, shows, seasons, episodes and
 * people in that order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TraktListMutationCountDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TraktListMutationCountDto>() {
    /**
     * Positions 0 to 4 here must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows", "seasons", "episodes", "people")
    /**
     * Shared by all five counts; the boxed Integer type lets each count be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "movies")
    override fun fromJson(reader: JsonReader): TraktListMutationCountDto {
        var movies: Int? = null
        var shows: Int? = null
        var seasons: Int? = null
        var episodes: Int? = null
        var people: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An absent key leaves its count null rather than 0, so "not reported" and "zero
            // items" stay distinct, for example {"movies":2} gives movies 2 and the other four
            // null.
            when (reader.selectName(options)) {
                0 -> movies = nullableIntAdapter.fromJson(reader)
                1 -> shows = nullableIntAdapter.fromJson(reader)
                2 -> seasons = nullableIntAdapter.fromJson(reader)
                3 -> episodes = nullableIntAdapter.fromJson(reader)
                4 -> people = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are consumed with their value so the loop can reach the next
                    // name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TraktListMutationCountDto(
            movies = movies,
            shows = shows,
            seasons = seasons,
            episodes = episodes,
            people = people
        )
    }

    override fun toJson(writer: JsonWriter, value_: TraktListMutationCountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even for a null count; the writer's serializeNulls setting decides
        // whether it appears.
        writer.name("movies")
        nullableIntAdapter.toJson(writer, value_.movies)
        writer.name("shows")
        nullableIntAdapter.toJson(writer, value_.shows)
        writer.name("seasons")
        nullableIntAdapter.toJson(writer, value_.seasons)
        writer.name("episodes")
        nullableIntAdapter.toJson(writer, value_.episodes)
        writer.name("people")
        nullableIntAdapter.toJson(writer, value_.people)
        writer.endObject()
    }

    /**
     * Capacity 47 is 21 + 25 + 1, the lengths of the three appended pieces.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter("); append("TraktListMutationCountDto"); append(')') }
}
