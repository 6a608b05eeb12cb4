/*
 * Converts TmdbMovieReleaseDateCountry to and from a JSON object with the keys "iso_3166_1" and
 * "release_dates". The string and the list of TmdbMovieReleaseDateItem are passed to adapters that
 * the Moshi instance supplies. fromJson records which keys it saw in a bit mask. It then builds
 * the object with the ordinary constructor, or, when a key was absent, with a cached reflective
 * constructor that fills defaults. toJson always writes both keys in the same order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TmdbMovieReleaseDateCountryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TmdbMovieReleaseDateCountry>() {
  /**
   * The index order here must match the when branches in fromJson: 0 is the country code, 1 is the
   * list, and -1 is any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iso_3166_1", "release_dates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "iso31661")

  private val nullableListOfTmdbMovieReleaseDateItemAdapter:
      JsonAdapter<List<TmdbMovieReleaseDateItem>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TmdbMovieReleaseDateItem::class.java),
      emptySet(), "releaseDates")

  /**
   * Looked up the first time a key is missing, then reused; concurrent first calls may each do the
   * lookup and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TmdbMovieReleaseDateCountry>? = null

  /**
   * The capacity of 49 is exactly the length of the resulting text.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TmdbMovieReleaseDateCountry").append(')') }

  public override fun fromJson(reader: JsonReader): TmdbMovieReleaseDateCountry {
    var iso31661: String? = null
    var releaseDates: List<TmdbMovieReleaseDateItem>? = null
    // Each bit is cleared once its property has been read; set bits select the default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null still counts as read and clears the bit; a repeated key overwrites the
          // earlier value.
          iso31661 = nullableStringAdapter.fromJson(reader)
          mask = mask and 1.inv()
        }
        1 -> {
          releaseDates = nullableListOfTmdbMovieReleaseDateItemAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bits 0 and 1 cleared is -4, meaning both keys appeared. With only "iso_3166_1"
    // present the mask is -2, so bit 1 stays set and the reflective constructor gives releaseDates
    // its default.
    if (mask == -4) {
      return TmdbMovieReleaseDateCountry(
          iso31661 = iso31661,
          releaseDates = releaseDates,
      )
    }
    val localConstructor: Constructor<TmdbMovieReleaseDateCountry> = this.constructorRef
        ?: TmdbMovieReleaseDateCountry::class.java.getDeclaredConstructor(String::class.java,
            List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The arguments follow the declared parameter order: the two properties, the mask, then null
    // for the marker parameter.
    return localConstructor.newInstance(iso31661, releaseDates, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: TmdbMovieReleaseDateCountry?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iso_3166_1")
    // A null property goes through the nullable adapter, so whether its name is emitted depends on
    // the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.iso31661)
    writer.name("release_dates")
    nullableListOfTmdbMovieReleaseDateItemAdapter.toJson(writer, value_.releaseDates)
    writer.endObject()
  }
}
