/*
 * Converts a PlaybackIssueDeviceDto to and from a JSON object with seven required keys. Three
 * Moshi adapters, for strings, Int and List<String>, are built once in the constructor and reused
 * on every call. fromJson reads keys in any order into nullable locals, rejects explicit JSON
 * nulls and skips unknown keys. Only after the whole object is read does it build the DTO, failing
 * if any key never appeared. toJson writes all seven keys in a fixed order and rejects a null
 * value.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PlaybackIssueDeviceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackIssueDeviceDto>() {
  /**
   * The order of these names must match the when branches in fromJson: selectName returns 0 for
   * "manufacturer" through 6 for "supportedAbis", and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("manufacturer", "brand",
      "model", "product", "androidRelease", "sdkInt", "supportedAbis")

  /**
   * This single adapter serves all five string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "manufacturer")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sdkInt")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "supportedAbis")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PlaybackIssueDeviceDto").append(')') }

  public override fun fromJson(reader: JsonReader): PlaybackIssueDeviceDto {
    // The locals start as null so that, after the loop, null can only mean the key was absent. A
    // JSON null is rejected inside the loop instead.
    var manufacturer: String? = null
    var brand: String? = null
    var model: String? = null
    var product: String? = null
    var androidRelease: String? = null
    var sdkInt: Int? = null
    var supportedAbis: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so {"sdkInt":30,"sdkInt":33} yields 33.
      when (reader.selectName(options)) {
        0 -> manufacturer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manufacturer",
            "manufacturer", reader)

        1 -> brand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand", "brand",
            reader)

        2 -> model = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)

        3 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product",
            "product", reader)

        4 -> androidRelease = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidRelease",
            "androidRelease", reader)

        5 -> sdkInt = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkInt", "sdkInt",
            reader)

        6 -> supportedAbis = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportedAbis",
            "supportedAbis", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every field is required. For example, an object with six keys but no "supportedAbis" fails
    // here with a JsonDataException.
    return PlaybackIssueDeviceDto(
        manufacturer = manufacturer ?: throw Util.missingProperty("manufacturer", "manufacturer",
            reader),
        brand = brand ?: throw Util.missingProperty("brand", "brand", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader),
        product = product ?: throw Util.missingProperty("product", "product", reader),
        androidRelease = androidRelease ?: throw Util.missingProperty("androidRelease",
            "androidRelease", reader),
        sdkInt = sdkInt ?: throw Util.missingProperty("sdkInt", "sdkInt", reader),
        supportedAbis = supportedAbis ?: throw Util.missingProperty("supportedAbis",
            "supportedAbis", reader),
    )
  }

  public override fun toJson(writer: JsonWriter, value_: PlaybackIssueDeviceDto?): Unit {
    // A null value throws rather than writing JSON null, so nullable uses need nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The key order is fixed and independent of the order in which fromJson read the keys.
    writer.beginObject()
    writer.name("manufacturer")
    stringAdapter.toJson(writer, value_.manufacturer)
    writer.name("brand")
    stringAdapter.toJson(writer, value_.brand)
    writer.name("model")
    stringAdapter.toJson(writer, value_.model)
    writer.name("product")
    stringAdapter.toJson(writer, value_.product)
    writer.name("androidRelease")
    stringAdapter.toJson(writer, value_.androidRelease)
    writer.name("sdkInt")
    intAdapter.toJson(writer, value_.sdkInt)
    writer.name("supportedAbis")
    listOfStringAdapter.toJson(writer, value_.supportedAbis)
    writer.endObject()
  }
}
