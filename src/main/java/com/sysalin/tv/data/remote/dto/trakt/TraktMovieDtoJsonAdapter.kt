/*
 * Converts TraktMovieDto to and from JSON objects with fifteen known keys, mapping original_title
 * onto originalTitle. fromJson reads keys in any order and hands each value to a per-type adapter
 * taken from the Moshi instance at construction. It records in a bitmask which keys appeared, then
 * either calls the constructor directly or, when some keys were absent, calls a cached reflective
 * constructor that applies the class defaults. toJson writes the same keys back in a fixed order,
 * and the adapters and cached constructor are the only state shared across calls.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TraktMovieDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TraktMovieDto>() {
  /**
   * selectName returns a key's index in this list, so the order here must match the numbered
   * branches in fromJson; reordering or inserting a name silently sends values to the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "year", "ids", "tagline",
      "overview", "released", "runtime", "country", "status", "rating", "genres", "certification",
      "languages", "original_title", "images")

  /**
   * One String adapter serves all eight string fields; the last argument only names the first
   * field that requested it, which Moshi uses in error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "year")

  private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
      moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "rating")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "genres")

  private val nullableTraktImagesDtoAdapter: JsonAdapter<TraktImagesDto?> =
      moshi.adapter(TraktImagesDto::class.java, emptySet(), "images")

  @Volatile
  private var constructorRef: Constructor<TraktMovieDto>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TraktMovieDto").append(')') }

  override fun fromJson(reader: JsonReader): TraktMovieDto {
    var title: String? = null
    var year: Int? = null
    var ids: TraktIdsDto? = null
    var tagline: String? = null
    var overview: String? = null
    var released: String? = null
    var runtime: Int? = null
    var country: String? = null
    var status: String? = null
    var rating: Double? = null
    var genres: List<String>? = null
    var certification: String? = null
    var languages: List<String>? = null
    var originalTitle: String? = null
    var images: TraktImagesDto? = null
    // Starts with all 32 bits set, and each branch clears the bit of its key's index. For example,
    // {"title":"X","year":2010} leaves 0xfffffffc, with bits 0 and 1 cleared and bits 2 to 14
    // still set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the JSON value is null, so an explicit null overrides the
          // constructor default. A repeated key simply overwrites the earlier value.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          year = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ids = nullableTraktIdsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          tagline = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          overview = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          released = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          runtime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          rating = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          genres = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          certification = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          languages = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          originalTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          images = nullableTraktImagesDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffff8000 means bits 0 to 14 are all cleared, so every key was present and the ordinary
    // constructor can take all fifteen values without any defaults.
    if (mask0 == 0xffff8000.toInt()) {
      return TraktMovieDto(
        title = title,
        year = year,
        ids = ids,
        tagline = tagline,
        overview = overview,
        released = released,
        runtime = runtime,
        country = country,
        status = status,
        rating = rating,
        genres = genres,
        certification = certification,
        languages = languages,
        originalTitle = originalTitle,
        images = images
      )
    } else {
      // The Kotlin default-arguments constructor takes the fifteen values plus the mask and a
      // marker. Each bit still set tells it to ignore the passed null and use that parameter's
      // declared default instead.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TraktMovieDto> = this.constructorRef ?:
          TraktMovieDto::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaObjectType, TraktIdsDto::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, Double::class.javaObjectType, List::class.java, String::class.java,
          List::class.java, String::class.java, TraktImagesDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments must follow the parameter types listed above one for one; mask0 goes in the int
      // slot, and the marker is passed as null.
      return localConstructor.newInstance(
          title,
          year,
          ids,
          tagline,
          overview,
          released,
          runtime,
          country,
          status,
          rating,
          genres,
          certification,
          languages,
          originalTitle,
          images,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Rejects a null value rather than writing JSON null. Every field name is written even when its
   * value is null, and whether such pairs appear in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: TraktMovieDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("year")
    nullableIntAdapter.toJson(writer, value_.year)
    writer.name("ids")
    nullableTraktIdsDtoAdapter.toJson(writer, value_.ids)
    writer.name("tagline")
    nullableStringAdapter.toJson(writer, value_.tagline)
    writer.name("overview")
    nullableStringAdapter.toJson(writer, value_.overview)
    writer.name("released")
    nullableStringAdapter.toJson(writer, value_.released)
    writer.name("runtime")
    nullableIntAdapter.toJson(writer, value_.runtime)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("rating")
    nullableDoubleAdapter.toJson(writer, value_.rating)
    writer.name("genres")
    nullableListOfStringAdapter.toJson(writer, value_.genres)
    writer.name("certification")
    nullableStringAdapter.toJson(writer, value_.certification)
    writer.name("languages")
    nullableListOfStringAdapter.toJson(writer, value_.languages)
    writer.name("original_title")
    nullableStringAdapter.toJson(writer, value_.originalTitle)
    writer.name("images")
    nullableTraktImagesDtoAdapter.toJson(writer, value_.images)
    writer.endObject()
  }
}
