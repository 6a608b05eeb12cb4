/*
 * Reads and writes TraktHistoryRemoveResponseDto as JSON with Moshi. fromJson hands each known key
 * to a nested adapter and records in a bit mask which keys it saw. It then builds the DTO directly
 * or, if a key was missing, through the default-argument constructor cached in constructorRef.
 * toJson writes both keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class TraktHistoryRemoveResponseDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TraktHistoryRemoveResponseDto>() {
  /**
   * The order of these names fixes the indices 0 and 1 that selectName returns, which must match
   * the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deleted", "not_found")

  private val nullableTraktHistoryRemoveCountDtoAdapter:
      JsonAdapter<TraktHistoryRemoveCountDto?> =
      moshi.adapter(TraktHistoryRemoveCountDto::class.java, emptySet(), "deleted")

  private val nullableTraktHistoryRemoveNotFoundDtoAdapter:
      JsonAdapter<TraktHistoryRemoveNotFoundDto?> =
      moshi.adapter(TraktHistoryRemoveNotFoundDto::class.java, emptySet(), "notFound")

  @Volatile
  private var constructorRef: Constructor<TraktHistoryRemoveResponseDto>? = null

  override fun toString(): String = "GeneratedJsonAdapter(TraktHistoryRemoveResponseDto)"

  override fun fromJson(reader: JsonReader): TraktHistoryRemoveResponseDto {
    var deleted: TraktHistoryRemoveCountDto? = null
    var notFound: TraktHistoryRemoveNotFoundDto? = null
    // Starts with all bits set; each key read clears its own bit, so a bit still set means that
    // field takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          deleted = nullableTraktHistoryRemoveCountDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          notFound = nullableTraktHistoryRemoveNotFoundDtoAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        -1 -> {
          // Keys not in options (selectName gives -1) are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only "deleted" is present, mask0 ends as 0xfffffffe, so the else branch
    // runs.
    return if (mask0 == 0xfffffffc.toInt()) {
      TraktHistoryRemoveResponseDto(
        deleted = deleted,
        notFound = notFound,
      )
    } else {
      // Some fields were absent: go through the synthetic constructor so their defaults apply.
      val localConstructor: Constructor<TraktHistoryRemoveResponseDto> = this.constructorRef ?:
          TraktHistoryRemoveResponseDto::class.java.getDeclaredConstructor(
              TraktHistoryRemoveCountDto::class.java,
              TraktHistoryRemoveNotFoundDto::class.java,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // The Kotlin synthetic constructor applies the declared default to each field whose mask bit
      // is still set.
      localConstructor.newInstance(
          deleted,
          notFound,
          mask0,
          null
      )
    }
  }

  /**
   * Null fields are handed to the writer, and its serializeNulls setting decides whether they
   * appear in the output.
   */
  override fun toJson(writer: JsonWriter, `value_`: TraktHistoryRemoveResponseDto?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deleted")
    nullableTraktHistoryRemoveCountDtoAdapter.toJson(writer, `value_`.deleted)
    writer.name("not_found")
    nullableTraktHistoryRemoveNotFoundDtoAdapter.toJson(writer, `value_`.notFound)
    writer.endObject()
  }
}
