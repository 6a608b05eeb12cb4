/*
 * Maps ImdbApiParentsGuideResponse to and from JSON with one optional key, parentsGuide, whose
 * list elements go through the category adapter that Moshi supplies. fromJson skips unknown keys
 * and clears bit 0 of a mask when parentsGuide is read. A clear bit lets the plain constructor be
 * called, while a set bit sends construction through a cached synthetic constructor that applies
 * the default.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImdbApiParentsGuideResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<ImdbApiParentsGuideResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parentsGuide")

  private val nullableListOfImdbApiParentsGuideCategoryAdapter:
      JsonAdapter<List<ImdbApiParentsGuideCategory>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ImdbApiParentsGuideCategory::class.java), emptySet(), "parentsGuide")

  @Volatile
  private var constructorRef: Constructor<ImdbApiParentsGuideResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ImdbApiParentsGuideResponse"})"

  override
      fun fromJson(reader: JsonReader): ImdbApiParentsGuideResponse {
    var parentsGuide: List<ImdbApiParentsGuideCategory>? = null
    // Bit 0 stands for parentsGuide; it stays set only when the key never appears.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // parentsGuide
          parentsGuide = nullableListOfImdbApiParentsGuideCategoryAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFE.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {} the mask stays at -1, not 0xFFFFFFFE, so the reflective constructor gets mask -1 and
    // uses the default. {"parentsGuide":null} clears the bit and takes this branch.
    if (mask == 0xFFFFFFFE.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ImdbApiParentsGuideResponse(
        parentsGuide = parentsGuide)
    } else {
      val localConstructor: Constructor<ImdbApiParentsGuideResponse> =
          this.constructorRef ?:
          ImdbApiParentsGuideResponse::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          parentsGuide,
          mask,
          null)
    }
  }

  override
      fun toJson(writer: JsonWriter, value_: ImdbApiParentsGuideResponse?) {
    // Only non-null values are accepted; callers needing null must wrap this adapter with
    // nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentsGuide")
    nullableListOfImdbApiParentsGuideCategoryAdapter.toJson(writer, value_.parentsGuide)
    writer.endObject()
  }
}
