/*
 * Reads and writes TraktHistorySeasonAddDto as JSON with Moshi. fromJson parses the four known
 * keys through per-type adapters, clearing one mask bit for each key it finds and skipping any
 * other key. It builds the DTO directly when all four keys appeared, and otherwise through a
 * cached default-argument constructor. toJson writes all four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktHistorySeasonAddDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TraktHistorySeasonAddDto>() {
  /**
   * The order of these names fixes the indices 0 to 3 that selectName returns for the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("number", "ids", "episodes",
      "watched_at")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

  private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
      moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

  /**
   * A parameterized List type, so each element is read with the episode DTO's own adapter.
   */
  private val nullableListOfTraktHistoryEpisodeAddDtoAdapter:
      JsonAdapter<List<TraktHistoryEpisodeAddDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      TraktHistoryEpisodeAddDto::class.java), emptySet(), "episodes")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "watchedAt")

  @Volatile
  private var constructorRef: Constructor<TraktHistorySeasonAddDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TraktHistorySeasonAddDto)"

  override fun fromJson(reader: JsonReader): TraktHistorySeasonAddDto {
    var number: Int? = null
    var ids: TraktIdsDto? = null
    var episodes: List<TraktHistoryEpisodeAddDto>? = null
    var watchedAt: String? = null
    // Bit n stays set until key n is read, and any bit still set tells the synthetic constructor
    // to use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          number = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          ids = nullableTraktIdsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          episodes = nullableListOfTraktHistoryEpisodeAddDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          watchedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        -1 -> {
          // Names not in options are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All four low bits cleared gives 0xfffffff0. For example, if only number and episodes are
    // present, bits 1 and 3 stay set, mask0 is 0xfffffffa, and the else branch runs.
    return if (mask0 == 0xfffffff0.toInt()) {
      TraktHistorySeasonAddDto(
        number = number,
        ids = ids,
        episodes = episodes,
        watchedAt = watchedAt,
      )
    } else {
      // Some fields were absent: go through the synthetic constructor so their defaults apply.
      val localConstructor: Constructor<TraktHistorySeasonAddDto> = this.constructorRef ?:
          TraktHistorySeasonAddDto::class.java.getDeclaredConstructor(
              Int::class.javaObjectType,
              TraktIdsDto::class.java,
              List::class.java,
              String::class.java,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // The arguments follow the getDeclaredConstructor order: the four fields, then the mask,
      // then null for the marker.
      localConstructor.newInstance(
          number,
          ids,
          episodes,
          watchedAt,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written even when its value is null, and the writer's serializeNulls setting
   * decides whether null pairs are kept.
   */
  override fun toJson(writer: JsonWriter, `value_`: TraktHistorySeasonAddDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number")
    nullableIntAdapter.toJson(writer, `value_`.number)
    writer.name("ids")
    nullableTraktIdsDtoAdapter.toJson(writer, `value_`.ids)
    writer.name("episodes")
    nullableListOfTraktHistoryEpisodeAddDtoAdapter.toJson(writer, `value_`.episodes)
    writer.name("watched_at")
    nullableStringAdapter.toJson(writer, `value_`.watchedAt)
    writer.endObject()
  }
}
