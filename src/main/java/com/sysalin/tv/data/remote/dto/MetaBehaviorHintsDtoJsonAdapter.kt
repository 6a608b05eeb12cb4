/*
 * Converts MetaBehaviorHintsDto to and from a two-key JSON object. It uses the same mask scheme as
 * the release adapter: one bit per key, with a direct constructor call when both keys are present.
 * Otherwise it reflectively calls the defaults constructor, cached in constructorRef.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaBehaviorHintsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MetaBehaviorHintsDto>() {
   /**
    * Index 0 maps to bit 1 and index 1 maps to bit 2 in the mask.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("defaultVideoId", "hasScheduledVideos")

   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "defaultVideoId")

   /**
    * Boxed Boolean type, so a JSON null is stored as null instead of raising an error as the
    * release adapter does.
    */
   private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasScheduledVideos")

   @Volatile
   private var constructorRef: Constructor<MetaBehaviorHintsDto>? = null

   override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MetaBehaviorHintsDto").append(')')
   }

   override fun fromJson(reader: JsonReader): MetaBehaviorHintsDto {
      reader.beginObject()
      var defaultVideoId: String? = null
      var hasScheduledVideos: Boolean? = null
      // Each property read clears its bit; any bit left set means that property takes its default.
      var mask = -1
      // Unknown keys are skipped, and a repeated key overwrites the earlier value.
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               defaultVideoId = nullableStringAdapter.fromJson(reader)
               mask = mask and 1.inv()
            }
            1 -> {
               hasScheduledVideos = nullableBooleanAdapter.fromJson(reader)
               mask = mask and 2.inv()
            }
         }
      }
      reader.endObject()
      // -4 is -1 with bits 1 and 2 cleared, so both keys were seen; explicit nulls still count as
      // seen.
      if (mask == -4) {
         return MetaBehaviorHintsDto(defaultVideoId, hasScheduledVideos)
      }
      // With only "defaultVideoId" present, the mask is -3 (bit 2 still set), so
      // hasScheduledVideos takes its declared default through this constructor.
      val localConstructor: Constructor<MetaBehaviorHintsDto> = this.constructorRef
         ?: MetaBehaviorHintsDto::class.java.getDeclaredConstructor(
            String::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
      return localConstructor.newInstance(defaultVideoId, hasScheduledVideos, mask, null)
   }

   /**
    * A null value throws at once; callers that must write nulls need the nullSafe wrapper.
    */
   override fun toJson(writer: JsonWriter, value_: MetaBehaviorHintsDto?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("defaultVideoId")
      nullableStringAdapter.toJson(writer, value_.defaultVideoId)
      writer.name("hasScheduledVideos")
      nullableBooleanAdapter.toJson(writer, value_.hasScheduledVideos)
      writer.endObject()
   }
}
