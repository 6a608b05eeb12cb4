/*
 * Converts TraktPlaybackItemDto to and from JSON objects with seven keys, mapping paused_at onto
 * pausedAt. fromJson reads keys in any order, delegates each value to an adapter obtained from the
 * Moshi instance, and tracks in a bitmask which keys appeared. When all of them were present it
 * calls the constructor directly; otherwise it uses a cached reflective constructor that applies
 * the null defaults. toJson writes all seven keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TraktPlaybackItemDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TraktPlaybackItemDto>() {
  /**
   * The index that selectName returns for each name drives the numbered branches below, so this
   * order and those branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "progress",
      "paused_at", "movie", "show", "episode")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "progress")

  /**
   * The nested movie, show and episode objects are decoded by whatever adapter the same Moshi
   * instance provides for their types.
   */
  private val nullableTraktMovieDtoAdapter: JsonAdapter<TraktMovieDto?> =
      moshi.adapter(TraktMovieDto::class.java, emptySet(), "movie")

  private val nullableTraktShowDtoAdapter: JsonAdapter<TraktShowDto?> =
      moshi.adapter(TraktShowDto::class.java, emptySet(), "show")

  private val nullableTraktEpisodeDtoAdapter: JsonAdapter<TraktEpisodeDto?> =
      moshi.adapter(TraktEpisodeDto::class.java, emptySet(), "episode")

  @Volatile
  private var constructorRef: Constructor<TraktPlaybackItemDto>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TraktPlaybackItemDto").append(')') }

  override fun fromJson(reader: JsonReader): TraktPlaybackItemDto {
    var id: Long? = null
    var type: String? = null
    var progress: Float? = null
    var pausedAt: String? = null
    var movie: TraktMovieDto? = null
    var show: TraktShowDto? = null
    var episode: TraktEpisodeDto? = null
    // Bits 0 to 6 stand for the seven keys in options order, and each branch clears its own bit.
    // For instance, {"id":5,"progress":42.0} leaves 0xfffffffa because bits 0 and 2 are cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          progress = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          pausedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          movie = nullableTraktMovieDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          show = nullableTraktShowDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          episode = nullableTraktEpisodeDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means bits 0 to 6 are all cleared, which happens only once every key has been
    // seen, explicit nulls included.
    if (mask0 == 0xffffff80.toInt()) {
      return TraktPlaybackItemDto(
        id = id,
        type = type,
        progress = progress,
        pausedAt = pausedAt,
        movie = movie,
        show = show,
        episode = episode
      )
    } else {
      // Because every parameter defaults to null, this path produces the same result for a missing
      // key as for an explicit null. The mask still has to be passed so the default-arguments
      // constructor knows which arguments to replace.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TraktPlaybackItemDto> = this.constructorRef ?:
          TraktPlaybackItemDto::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          String::class.java, Float::class.javaObjectType, String::class.java,
          TraktMovieDto::class.java, TraktShowDto::class.java, TraktEpisodeDto::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          id,
          type,
          progress,
          pausedAt,
          movie,
          show,
          episode,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Throws on a null item; wrapping the adapter with nullSafe() is what lets a null be written as
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: TraktPlaybackItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("progress")
    nullableFloatAdapter.toJson(writer, value_.progress)
    writer.name("paused_at")
    nullableStringAdapter.toJson(writer, value_.pausedAt)
    writer.name("movie")
    nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
    writer.name("show")
    nullableTraktShowDtoAdapter.toJson(writer, value_.show)
    writer.name("episode")
    nullableTraktEpisodeDtoAdapter.toJson(writer, value_.episode)
    writer.endObject()
  }
}
