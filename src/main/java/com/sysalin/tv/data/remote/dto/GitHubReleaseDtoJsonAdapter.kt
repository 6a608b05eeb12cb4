/*
 * Converts GitHubReleaseDto to and from JSON objects with seven keys, using Moshi adapters for the
 * string, boolean and asset-list values. fromJson matches each key by index, stores its value and
 * clears that key's bit in a mask. If every key was read it calls the primary constructor.
 * Otherwise it reflectively calls Kotlin's default-arguments constructor, passing the mask, and
 * caches that constructor. toJson writes all seven keys back in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GitHubReleaseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GitHubReleaseDto>() {
   /**
    * The position of each name here is the index selectName returns, and index n matches
    * when-branch n and mask bit 1 shl n.
    */
   private val options: JsonReader.Options =
      JsonReader.Options.of("tag_name", "name", "body", "draft", "prerelease", "html_url", "assets")

   /**
    * One adapter serves all four string keys (tag_name, name, body, html_url), so each of them
    * accepts JSON null.
    */
   private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "tagName")

   /**
    * Serves both draft and prerelease; fromJson throws rather than store a null result for either.
    */
   private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "draft")

   private val listOfGitHubAssetDtoAdapter: JsonAdapter<List<GitHubAssetDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GitHubAssetDto::class.java), emptySet(), "assets")

   @Volatile
   private var constructorRef: Constructor<GitHubReleaseDto>? = null

   override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GitHubReleaseDto").append(')')
   }

   override fun fromJson(reader: JsonReader): GitHubReleaseDto {
      var draft: Boolean = false
      var prerelease: Boolean = false
      var tagName: String? = null
      var name: String? = null
      var body: String? = null
      var assets: List<GitHubAssetDto>? = null
      var htmlUrl: String? = null
      // Each property read clears its bit; any bit left set means that property takes its default.
      var mask = -1
      reader.beginObject()
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Keys not in options, and their whole values including nested objects, are
               // dropped; a key that appears twice keeps its last value.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               tagName = nullableStringAdapter.fromJson(reader)
               mask = mask and 1.inv()
            }
            1 -> {
               name = nullableStringAdapter.fromJson(reader)
               mask = mask and 2.inv()
            }
            2 -> {
               body = nullableStringAdapter.fromJson(reader)
               mask = mask and 4.inv()
            }
            3 -> {
               // A JSON null for draft fails here with the exception from Util.unexpectedNull
               // instead of falling back to a default.
               draft = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("draft", "draft", reader)
               mask = mask and 8.inv()
            }
            4 -> {
               prerelease = booleanAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("prerelease", "prerelease", reader)
               mask = mask and 0x10.inv()
            }
            5 -> {
               htmlUrl = nullableStringAdapter.fromJson(reader)
               mask = mask and 0x20.inv()
            }
            6 -> {
               // An explicit null for assets fails the same way, so bit 0x40 is cleared only after
               // a non-null list has been read.
               assets = listOfGitHubAssetDtoAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("assets", "assets", reader)
               mask = mask and 0x40.inv()
            }
         }
      }
      reader.endObject()
      // -128 is -1 with the seven low bits cleared, meaning every key was present; the cast below
      // holds because bit 0x40 is cleared only when assets is non-null.
      if (mask == -128) {
         return GitHubReleaseDto(tagName, name, body, draft, prerelease, htmlUrl, assets as List<GitHubAssetDto>)
      }
      // Reached when a key is missing: with no "body", bit 4 stays set and the mask is -124, so
      // the constructor applies the declared default for body alone.
      val localConstructor: Constructor<GitHubReleaseDto> = this.constructorRef
         ?: GitHubReleaseDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
         ).also { this.constructorRef = it }
      // The trailing null fills the marker parameter; the mask tells the constructor which
      // arguments to ignore.
      return localConstructor.newInstance(tagName, name, body, draft, prerelease, htmlUrl, assets, mask, null)
   }

   override fun toJson(writer: JsonWriter, value_: GitHubReleaseDto?) {
      if (value_ == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // All seven keys are written whatever was present on read, and a null string is handed to
      // the adapter rather than skipped.
      writer.beginObject()
      writer.name("tag_name")
      nullableStringAdapter.toJson(writer, value_.tagName)
      writer.name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      writer.name("body")
      nullableStringAdapter.toJson(writer, value_.body)
      writer.name("draft")
      booleanAdapter.toJson(writer, value_.draft)
      writer.name("prerelease")
      booleanAdapter.toJson(writer, value_.prerelease)
      writer.name("html_url")
      nullableStringAdapter.toJson(writer, value_.htmlUrl)
      writer.name("assets")
      listOfGitHubAssetDtoAdapter.toJson(writer, value_.assets)
      writer.endObject()
   }
}
