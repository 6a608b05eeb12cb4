/*
 * Converts TraktHistoryRemoveRequestDto to and from a JSON object with Moshi, using three list
 * adapters fetched once at construction. fromJson collects the movies, shows and episodes values
 * and a bit mask of the keys it has seen. It builds the object directly when all three keys
 * appeared, or else through a default-argument constructor looked up by reflection and cached in
 * constructorRef. toJson writes the three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TraktHistoryRemoveRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TraktHistoryRemoveRequestDto>() {
  /**
   * selectName returns 0, 1 or 2 by this order, which the when branches in fromJson rely on, and
   * -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows", "episodes")

  private val nullableListOfTraktMovieDtoAdapter: JsonAdapter<List<TraktMovieDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TraktMovieDto::class.java),
      emptySet(), "movies")

  private val nullableListOfTraktHistoryShowRemoveDtoAdapter: JsonAdapter<List<TraktHistoryShowRemoveDto>?>
      =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TraktHistoryShowRemoveDto::class.java), emptySet(), "shows")

  private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TraktEpisodeDto::class.java),
      emptySet(), "episodes")

  @Volatile
  private var constructorRef: Constructor<TraktHistoryRemoveRequestDto>? = null

  /**
   * 50 is the exact length of the result: 21 prefix characters, 28 for the class name and one
   * parenthesis.
   */
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("TraktHistoryRemoveRequestDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): TraktHistoryRemoveRequestDto {
    var movies: List<TraktMovieDto>? = null
    var shows: List<TraktHistoryShowRemoveDto>? = null
    var episodes: List<TraktEpisodeDto>? = null
    // Each key read clears its bit (movies 0, shows 1, episodes 2) even for a null value; a
    // duplicate key just overwrites the local and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          movies = nullableListOfTraktMovieDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          shows = nullableListOfTraktHistoryShowRemoveDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when the three low bits are clear; a body with just episodes leaves 0xfffffffb,
    // so bits 0 and 1 tell the reflective call to default movies and shows.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All arguments are set. Invoke the primary constructor directly.
      TraktHistoryRemoveRequestDto(
        movies = movies,
        shows = shows,
        episodes = episodes,
      )
    } else {
      // Some parameters with defaults are not set. Use reflection.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TraktHistoryRemoveRequestDto> =
          this.constructorRef ?:
          TraktHistoryRemoveRequestDto::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      localConstructor.newInstance(
        movies,
        shows,
        episodes,
        mask0,
        null
      )
    }
  }

  /**
   * Writes all three names whatever their values; JsonWriter's serializeNulls setting decides
   * whether a null list shows up in the output.
   */
  public override fun toJson(writer: JsonWriter, value_: TraktHistoryRemoveRequestDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("movies")
    nullableListOfTraktMovieDtoAdapter.toJson(writer, value_.movies)
    writer.name("shows")
    nullableListOfTraktHistoryShowRemoveDtoAdapter.toJson(writer, value_.shows)
    writer.name("episodes")
    nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value_.episodes)
    writer.endObject()
  }
}
