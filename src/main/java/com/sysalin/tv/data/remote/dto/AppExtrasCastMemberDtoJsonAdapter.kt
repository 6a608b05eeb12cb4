/*
 * Reads and writes AppExtrasCastMemberDto as a JSON object through Moshi. fromJson matches each
 * key against options, requires name, and clears a bit in mask0 for each optional property it
 * sees. If all three optional properties appeared, it calls the primary constructor; otherwise it
 * calls the cached default-arguments constructor. toJson writes the four keys in order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AppExtrasCastMemberDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AppExtrasCastMemberDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "character", "photo",
      "tmdbId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "character")

  /**
   * Boxed Int, so a JSON null for tmdbId becomes a Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "tmdbId")

  @Volatile
  private var constructorRef: Constructor<AppExtrasCastMemberDto>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("AppExtrasCastMemberDto").append(')') }

  override fun fromJson(reader: JsonReader): AppExtrasCastMemberDto {
    var name: String? = null
    var character: String? = null
    var photo: String? = null
    var tmdbId: Int? = null
    // Bits 1 to 3 track character, photo and tmdbId; name has no bit because it has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // name rejects JSON null here, and an absent name is rejected after the loop through
        // missingProperty.
        0 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> {
          // character
          character = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          // photo
          photo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // tmdbId
          tmdbId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
      }
    }
    reader.endObject()
    // -15 is the complement of 14 (bits 1, 2 and 3), so this branch needs all three optional keys
    // present, even when their values are null.
    if (mask0 == -15) {
      return AppExtrasCastMemberDto(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        character = character,
        photo = photo,
        tmdbId = tmdbId,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<AppExtrasCastMemberDto>? = constructorRef
      if (localConstructor == null) {
        localConstructor =
            AppExtrasCastMemberDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // For input {"name":"A","photo":"p"} only bit 2 is cleared, so character and tmdbId take
      // their null defaults and photo is "p".
      return localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        character,
        photo,
        tmdbId,
        mask0,
        null,
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AppExtrasCastMemberDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("character")
    nullableStringAdapter.toJson(writer, value_.character)
    writer.name("photo")
    nullableStringAdapter.toJson(writer, value_.photo)
    writer.name("tmdbId")
    nullableIntAdapter.toJson(writer, value_.tmdbId)
    writer.endObject()
  }
}
