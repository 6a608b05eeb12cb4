/*
 * Converts TmdbMovieReleaseDatesResponse to and from a JSON object with a single "results" key.
 * Each list element is handled by the TmdbMovieReleaseDateCountry adapter that Moshi resolves for
 * the list's element type. fromJson skips unknown keys. It chooses the plain constructor when
 * "results" appeared, and otherwise a cached reflective constructor that applies the default.
 * toJson always writes the one key.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TmdbMovieReleaseDatesResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TmdbMovieReleaseDatesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("results")

  /**
   * The parameterized List type makes Moshi build the list adapter from the element type's
   * adapter, so every entry is parsed as a TmdbMovieReleaseDateCountry.
   */
  private val nullableListOfTmdbMovieReleaseDateCountryAdapter:
      JsonAdapter<List<TmdbMovieReleaseDateCountry>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TmdbMovieReleaseDateCountry::class.java),
      emptySet(), "results")

  /**
   * Cached after the first object missing "results"; concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<TmdbMovieReleaseDatesResponse>? = null

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("TmdbMovieReleaseDatesResponse").append(')') }

  public override fun fromJson(reader: JsonReader): TmdbMovieReleaseDatesResponse {
    var results: List<TmdbMovieReleaseDateCountry>? = null
    // Each bit is cleared once its property has been read; set bits select the default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          results = nullableListOfTmdbMovieReleaseDateCountryAdapter.fromJson(reader)
          // A JSON null or an empty array still marks the key as present; only an absent key
          // leaves the mask at -1.
          mask = -2
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means "results" was read, so the plain constructor receives the parsed value directly.
    if (mask == -2) {
      return TmdbMovieReleaseDatesResponse(
          results = results,
      )
    }
    val localConstructor: Constructor<TmdbMovieReleaseDatesResponse> = this.constructorRef
        ?: TmdbMovieReleaseDatesResponse::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The arguments follow the declared parameter order: the list, the mask, then null for the
    // marker.
    return localConstructor.newInstance(results, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: TmdbMovieReleaseDatesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    // A null list is written through the nullable adapter, so the writer's serializeNulls setting
    // decides whether "results" appears.
    nullableListOfTmdbMovieReleaseDateCountryAdapter.toJson(writer, value_.results)
    writer.endObject()
  }
}
