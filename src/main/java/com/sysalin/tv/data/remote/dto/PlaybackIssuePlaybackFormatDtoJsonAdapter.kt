/*
 * Converts PlaybackIssuePlaybackFormatDto to and from a flat JSON object without reflection.
 * toJson writes all nineteen keys in a fixed order. fromJson matches each incoming key against a
 * prebuilt options table, keeps the values in locals and calls the constructor once. Three
 * delegate adapters, for nullable strings, integers and floats, are fetched from Moshi once at
 * construction and shared by all fields.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ```
 * public constructor(moshi: Moshi)
 * ```
 */
public class PlaybackIssuePlaybackFormatDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PlaybackIssuePlaybackFormatDto>() {
  /**
   * The indices here are what selectName returns, so the when branches in fromJson depend on this
   * exact order: "trackType" is 0 and "decoderDiscardReasons" is 18. Inserting a name shifts every
   * later index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trackType",
      "sampleMimeType", "containerMimeType", "codecs", "id", "label", "language", "width", "height",
      "frameRate", "bitrate", "channelCount", "sampleRate", "colorTransfer", "selectionFlags",
      "roleFlags", "support", "decoderReuseResult", "decoderDiscardReasons")

  /**
   * One String? adapter serves all nine string fields; "trackType" only names the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "trackType")

  /**
   * javaObjectType gives the boxed Integer, whose adapter accepts JSON null; it is shared by all
   * nine integer fields.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "width")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "frameRate")

  /**
   * Writes every key even when its value is null; whether null values appear in the output depends
   * on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: PlaybackIssuePlaybackFormatDto?): Unit {
    // A null DTO is refused here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trackType")
    nullableStringAdapter.toJson(writer, value_.trackType)
    writer.name("sampleMimeType")
    nullableStringAdapter.toJson(writer, value_.sampleMimeType)
    writer.name("containerMimeType")
    nullableStringAdapter.toJson(writer, value_.containerMimeType)
    writer.name("codecs")
    nullableStringAdapter.toJson(writer, value_.codecs)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("width")
    nullableIntAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("frameRate")
    nullableFloatAdapter.toJson(writer, value_.frameRate)
    writer.name("bitrate")
    nullableIntAdapter.toJson(writer, value_.bitrate)
    writer.name("channelCount")
    nullableIntAdapter.toJson(writer, value_.channelCount)
    writer.name("sampleRate")
    nullableIntAdapter.toJson(writer, value_.sampleRate)
    writer.name("colorTransfer")
    nullableIntAdapter.toJson(writer, value_.colorTransfer)
    writer.name("selectionFlags")
    nullableIntAdapter.toJson(writer, value_.selectionFlags)
    writer.name("roleFlags")
    nullableIntAdapter.toJson(writer, value_.roleFlags)
    writer.name("support")
    nullableStringAdapter.toJson(writer, value_.support)
    writer.name("decoderReuseResult")
    nullableStringAdapter.toJson(writer, value_.decoderReuseResult)
    writer.name("decoderDiscardReasons")
    nullableIntAdapter.toJson(writer, value_.decoderDiscardReasons)
    writer.endObject()
  }

  /**
   * Keys may come in any order. A missing key leaves its property null, and a repeated key keeps
   * its last value.
   */
  public override fun fromJson(reader: JsonReader): PlaybackIssuePlaybackFormatDto {
    var trackType: String? = null
    var sampleMimeType: String? = null
    var containerMimeType: String? = null
    var codecs: String? = null
    var id: String? = null
    var label: String? = null
    var language: String? = null
    var width: Int? = null
    var height: Int? = null
    var frameRate: Float? = null
    var bitrate: Int? = null
    var channelCount: Int? = null
    var sampleRate: Int? = null
    var colorTransfer: Int? = null
    var selectionFlags: Int? = null
    var roleFlags: Int? = null
    var support: String? = null
    var decoderReuseResult: String? = null
    var decoderDiscardReasons: Int? = null
    // Throws unless the next token is an object, so a bare JSON null also needs nullSafe().
    reader.beginObject()
    while (reader.hasNext()) {
      // On a match, selectName consumes the name; on -1 it leaves the name unread, which is why
      // the fallback branch calls skipName before skipValue.
      when (reader.selectName(options)) {
        0 -> trackType = nullableStringAdapter.fromJson(reader)
        1 -> sampleMimeType = nullableStringAdapter.fromJson(reader)
        2 -> containerMimeType = nullableStringAdapter.fromJson(reader)
        3 -> codecs = nullableStringAdapter.fromJson(reader)
        4 -> id = nullableStringAdapter.fromJson(reader)
        5 -> label = nullableStringAdapter.fromJson(reader)
        6 -> language = nullableStringAdapter.fromJson(reader)
        7 -> width = nullableIntAdapter.fromJson(reader)
        8 -> height = nullableIntAdapter.fromJson(reader)
        9 -> frameRate = nullableFloatAdapter.fromJson(reader)
        10 -> bitrate = nullableIntAdapter.fromJson(reader)
        11 -> channelCount = nullableIntAdapter.fromJson(reader)
        12 -> sampleRate = nullableIntAdapter.fromJson(reader)
        13 -> colorTransfer = nullableIntAdapter.fromJson(reader)
        14 -> selectionFlags = nullableIntAdapter.fromJson(reader)
        15 -> roleFlags = nullableIntAdapter.fromJson(reader)
        16 -> support = nullableStringAdapter.fromJson(reader)
        17 -> decoderReuseResult = nullableStringAdapter.fromJson(reader)
        18 -> decoderDiscardReasons = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value, nested objects and arrays included, so unknown fields never
          // make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A JSON null and an absent key both reach the constructor as the same null.
    return PlaybackIssuePlaybackFormatDto(
        trackType = trackType,
        sampleMimeType = sampleMimeType,
        containerMimeType = containerMimeType,
        codecs = codecs,
        id = id,
        label = label,
        language = language,
        width = width,
        height = height,
        frameRate = frameRate,
        bitrate = bitrate,
        channelCount = channelCount,
        sampleRate = sampleRate,
        colorTransfer = colorTransfer,
        selectionFlags = selectionFlags,
        roleFlags = roleFlags,
        support = support,
        decoderReuseResult = decoderReuseResult,
        decoderDiscardReasons = decoderDiscardReasons
    )
  }

  /**
   * The capacity of 52 is the text's exact length: 21 for "GeneratedJsonAdapter(", 30 for the
   * class name and 1 for ")".
   */
  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("PlaybackIssuePlaybackFormatDto").append(')') }
}
