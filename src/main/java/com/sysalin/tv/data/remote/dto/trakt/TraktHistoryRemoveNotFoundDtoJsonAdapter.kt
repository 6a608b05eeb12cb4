/*
 * Converts TraktHistoryRemoveNotFoundDto to and from a JSON object with Moshi, handing each of its
 * five lists to an element adapter fetched once at construction. fromJson fills locals and a bit
 * mask of the keys it has seen. It then calls the constructor directly if all five keys appeared,
 * or else uses a cached default-argument constructor found by reflection. toJson writes all five
 * keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TraktHistoryRemoveNotFoundDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TraktHistoryRemoveNotFoundDto>() {
  /**
   * This order fixes the indexes selectName returns, which fromJson matches as 0 to 4; any other
   * key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("movies", "shows", "seasons",
      "episodes", "ids")

  private val nullableListOfTraktMovieDtoAdapter: JsonAdapter<List<TraktMovieDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TraktMovieDto::class.java),
      emptySet(), "movies")

  private val nullableListOfTraktShowDtoAdapter: JsonAdapter<List<TraktShowDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TraktShowDto::class.java),
      emptySet(), "shows")

  /**
   * Seasons have no typed element, so Moshi's standard Map and Object adapters read each entry
   * into plain maps, lists, strings, booleans and doubles.
   */
  private val nullableListOfMapOfStringNullableAnyAdapter: JsonAdapter<List<Map<String, Any?>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
      emptySet(), "seasons")

  private val nullableListOfTraktEpisodeDtoAdapter: JsonAdapter<List<TraktEpisodeDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TraktEpisodeDto::class.java),
      emptySet(), "episodes")

  private val nullableListOfLongAdapter: JsonAdapter<List<Long>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.java), emptySet(),
      "ids")

  @Volatile
  private var constructorRef: Constructor<TraktHistoryRemoveNotFoundDto>? = null

  /**
   * 51 is the exact length of the result: 21 for the prefix, 29 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TraktHistoryRemoveNotFoundDto").append(')')
    }

  public override fun fromJson(reader: JsonReader): TraktHistoryRemoveNotFoundDto {
    var movies: List<TraktMovieDto>? = null
    var shows: List<TraktShowDto>? = null
    var seasons: List<Map<String, Any?>>? = null
    var episodes: List<TraktEpisodeDto>? = null
    var ids: List<Long>? = null
    // All 32 bits start set, and reading a key clears its bit (movies bit 0 up to ids bit 4) even
    // when the value is JSON null, so a bit still set marks an absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          movies = nullableListOfTraktMovieDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          shows = nullableListOfTraktShowDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          seasons = nullableListOfMapOfStringNullableAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          episodes = nullableListOfTraktEpisodeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          ids = nullableListOfLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The test passes only when all five low bits are clear; reading just movies and ids leaves
    // 0xffffffee, whose set bits 1 to 3 make the reflective call give shows, seasons and episodes
    // their defaults.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All arguments are set. Invoke the primary constructor directly.
      TraktHistoryRemoveNotFoundDto(
        movies = movies,
        shows = shows,
        seasons = seasons,
        episodes = episodes,
        ids = ids,
      )
    } else {
      // Some parameters with defaults are not set. Use reflection.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TraktHistoryRemoveNotFoundDto> =
          this.constructorRef ?:
          TraktHistoryRemoveNotFoundDto::class.java.getDeclaredConstructor(
          List::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      localConstructor.newInstance(
        movies,
        shows,
        seasons,
        episodes,
        ids,
        mask0,
        null
      )
    }
  }

  /**
   * Every key name is written in this order whatever its value; for a null list, JsonWriter's
   * serializeNulls setting decides whether the name and null reach the output.
   */
  public override fun toJson(writer: JsonWriter, value_: TraktHistoryRemoveNotFoundDto?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("movies")
    nullableListOfTraktMovieDtoAdapter.toJson(writer, value_.movies)
    writer.name("shows")
    nullableListOfTraktShowDtoAdapter.toJson(writer, value_.shows)
    writer.name("seasons")
    nullableListOfMapOfStringNullableAnyAdapter.toJson(writer, value_.seasons)
    writer.name("episodes")
    nullableListOfTraktEpisodeDtoAdapter.toJson(writer, value_.episodes)
    writer.name("ids")
    nullableListOfLongAdapter.toJson(writer, value_.ids)
    writer.endObject()
  }
}
