/*
 * Converts TmdbMovieReleaseDateItem to and from a JSON object whose only known key is
 * "certification". The string is handled by a nullable String adapter from Moshi. fromJson skips
 * unknown keys. It uses the plain constructor when the key appeared, and otherwise a cached
 * reflective constructor that applies the default. toJson always writes the single key.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TmdbMovieReleaseDateItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TmdbMovieReleaseDateItem>() {
  /**
   * Holds only one name, so selectName returns 0 for "certification" and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("certification")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "certification")

  /**
   * Filled on the first object that lacks "certification" and reused after that.
   */
  @Volatile
  private var constructorRef: Constructor<TmdbMovieReleaseDateItem>? = null

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("TmdbMovieReleaseDateItem").append(')') }

  public override fun fromJson(reader: JsonReader): TmdbMovieReleaseDateItem {
    var certification: String? = null
    // Each bit is cleared once its property has been read; set bits select the default value.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          certification = nullableStringAdapter.fromJson(reader)
          // There is only one property, so clearing bit 0 of -1 is the same as assigning -2. A
          // JSON null still counts as present.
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
    // An object without "certification", such as {}, leaves the mask at -1 and takes the
    // reflective path below.
    if (mask == -2) {
      return TmdbMovieReleaseDateItem(
          certification = certification,
      )
    }
    val localConstructor: Constructor<TmdbMovieReleaseDateItem> = this.constructorRef
        ?: TmdbMovieReleaseDateItem::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The mask of -1 tells the defaults constructor to use the default for certification.
    return localConstructor.newInstance(certification, mask, null)
  }

  public override fun toJson(writer: JsonWriter, value_: TmdbMovieReleaseDateItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("certification")
    nullableStringAdapter.toJson(writer, value_.certification)
    writer.endObject()
  }
}
