/*
 * Maps ImdbApiParentsGuideReview to and from JSON objects with the optional keys text and
 * isSpoiler. fromJson reads both through nullable adapters, so a JSON null is accepted for either,
 * and it skips unknown keys. It clears one mask bit per key seen, and the mask decides between the
 * plain constructor and a cached synthetic one that fills defaults. toJson writes both names every
 * time.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImdbApiParentsGuideReviewJsonAdapter(moshi: Moshi) :
  JsonAdapter<ImdbApiParentsGuideReview>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "isSpoiler")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  /**
   * The boxed Boolean type lets this adapter carry null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isSpoiler")

  @Volatile
  private var constructorRef: Constructor<ImdbApiParentsGuideReview>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ImdbApiParentsGuideReview"})"

  override
      fun fromJson(reader: JsonReader): ImdbApiParentsGuideReview {
    var text: String? = null
    var isSpoiler: Boolean? = null
    // Bit 0 tracks text and bit 1 tracks isSpoiler; a bit left set means that key was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // text
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        1 -> {
          // isSpoiler
          isSpoiler = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFFC means both bits are cleared. With only text present, mask is 0xFFFFFFFE and the
    // reflective path supplies the default for isSpoiler.
    if (mask == 0xFFFFFFFC.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ImdbApiParentsGuideReview(
        text = text,
        isSpoiler = isSpoiler)
    } else {
      // These parameter types must match the synthetic constructor exactly: the two properties,
      // then the int mask, then the marker type.
      val localConstructor: Constructor<ImdbApiParentsGuideReview> =
          this.constructorRef ?:
          ImdbApiParentsGuideReview::class.java.getDeclaredConstructor(String::class.java,
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          text,
          isSpoiler,
          mask,
          null)
    }
  }

  override
      fun toJson(writer: JsonWriter, value_: ImdbApiParentsGuideReview?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.name("isSpoiler")
    nullableBooleanAdapter.toJson(writer, value_.isSpoiler)
    writer.endObject()
  }
}
