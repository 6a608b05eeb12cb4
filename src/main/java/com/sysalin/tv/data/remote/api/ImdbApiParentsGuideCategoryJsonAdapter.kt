/*
 * Maps ImdbApiParentsGuideCategory to and from JSON. fromJson reads keys in any order through
 * adapters built once from the Moshi instance. It tracks in a bit mask which list keys appeared,
 * then calls either the plain constructor or a cached reflective one that applies defaults. toJson
 * writes all three keys in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImdbApiParentsGuideCategoryJsonAdapter(moshi: Moshi) :
  JsonAdapter<ImdbApiParentsGuideCategory>() {
  /**
   * selectName returns a key's index in this list, so the branch numbers in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("category",
      "severityBreakdowns", "reviews")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "category")

  private val nullableListOfImdbApiSeverityBreakdownAdapter:
      JsonAdapter<List<ImdbApiSeverityBreakdown>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ImdbApiSeverityBreakdown::class.java), emptySet(), "severityBreakdowns")

  private val nullableListOfImdbApiParentsGuideReviewAdapter:
      JsonAdapter<List<ImdbApiParentsGuideReview>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ImdbApiParentsGuideReview::class.java), emptySet(), "reviews")

  @Volatile
  private var constructorRef: Constructor<ImdbApiParentsGuideCategory>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"ImdbApiParentsGuideCategory"})"

  override
      fun fromJson(reader: JsonReader): ImdbApiParentsGuideCategory {
    var category: String? = null
    var severityBreakdowns: List<ImdbApiSeverityBreakdown>? = null
    var reviews: List<ImdbApiParentsGuideReview>? = null
    // All bits start set. Clearing bit 1 or 2 marks severityBreakdowns or reviews as read, and any
    // bit still set tells the synthetic constructor to use that parameter's default. Category has
    // no bit.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // category
          category = stringAdapter.fromJson(reader)
          // An explicit JSON null for category is rejected here, while an absent key is caught
          // only after the loop.
          if (category == null) {
            throw Util.unexpectedNull("category", "category", reader)
          }
        }
        1 -> {
          // severityBreakdowns
          severityBreakdowns = nullableListOfImdbApiSeverityBreakdownAdapter.fromJson(reader)
          // The bit clears even when the JSON value is null, so an explicit null yields null
          // rather than the default.
          mask = mask and 0xFFFFFFFD.toInt()
        }
        2 -> {
          // reviews
          reviews = nullableListOfImdbApiParentsGuideReviewAdapter.fromJson(reader)
          mask = mask and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both list keys were seen: -1 with bits 1 and 2 cleared is 0xFFFFFFF9. With only category and
    // severityBreakdowns, mask is 0xFFFFFFFD, so the reflective branch runs and reviews gets its
    // default.
    if (mask == 0xFFFFFFF9.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ImdbApiParentsGuideCategory(
        category = category ?: throw Util.missingProperty("category", "category", reader),
        severityBreakdowns = severityBreakdowns,
        reviews = reviews)
    } else {
      val localConstructor: Constructor<ImdbApiParentsGuideCategory> =
          this.constructorRef ?:
          ImdbApiParentsGuideCategory::class.java.getDeclaredConstructor(String::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          category ?: throw Util.missingProperty("category", "category", reader),
          severityBreakdowns,
          reviews,
          mask,
          null)
    }
  }

  override
      fun toJson(writer: JsonWriter, value_: ImdbApiParentsGuideCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("severityBreakdowns")
    nullableListOfImdbApiSeverityBreakdownAdapter.toJson(writer, value_.severityBreakdowns)
    writer.name("reviews")
    nullableListOfImdbApiParentsGuideReviewAdapter.toJson(writer, value_.reviews)
    writer.endObject()
  }
}
