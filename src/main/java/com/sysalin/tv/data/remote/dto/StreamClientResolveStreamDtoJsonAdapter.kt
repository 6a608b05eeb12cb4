/*
 * Reads and writes StreamClientResolveStreamDto as a JSON object with a single "raw" key. It hands
 * the nested value to an adapter that Moshi resolves for StreamClientResolveRawDto. While reading,
 * a bitmask records whether "raw" appeared. An absent key makes the adapter build the object
 * through the Kotlin default-arguments constructor, which it looks up once and caches.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StreamClientResolveStreamDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreamClientResolveStreamDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("raw")

  private val nullableStreamClientResolveRawDtoAdapter:
      JsonAdapter<StreamClientResolveRawDto?> = moshi.adapter<StreamClientResolveRawDto?>(
      StreamClientResolveRawDto::class.java, emptySet(), "raw"
  )

  /**
   * Volatile so a cached lookup made by one thread is seen by others; a race only repeats the same
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StreamClientResolveStreamDto>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("StreamClientResolveStreamDto").append(')')
  }

  public override fun fromJson(reader: JsonReader): StreamClientResolveStreamDto {
      var raw: StreamClientResolveRawDto? = null
      // All bits set means every parameter still takes its default; bit 0 stands for raw.
      var mask0 = -1
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            raw = nullableStreamClientResolveRawDtoAdapter.fromJson(reader)
            // An explicit JSON null also clears the bit, so raw is then null by choice rather than
            // by default.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Example: {"raw":{…}} gives -1 and 0xfffffffe = 0xfffffffe, which takes the direct call; {}
      // leaves -1, which falls through to the defaults constructor.
      if (mask0 == 0xfffffffe.toInt()) {
          return StreamClientResolveStreamDto(
              raw = raw,
          )
      }

      val localConstructor: Constructor<StreamClientResolveStreamDto> = this.constructorRef ?:
          StreamClientResolveStreamDto::class.java.getDeclaredConstructor(StreamClientResolveRawDto::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to replace with their declared defaults.
      return localConstructor.newInstance(
          raw,
          mask0,
          null,
      )
  }

  public override fun toJson(writer: JsonWriter, value: StreamClientResolveStreamDto?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("raw")
      nullableStreamClientResolveRawDtoAdapter.toJson(writer, value.raw)
      writer.endObject()
  }
}
