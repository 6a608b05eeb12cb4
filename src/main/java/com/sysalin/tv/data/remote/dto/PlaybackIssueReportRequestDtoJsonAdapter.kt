/*
 * Converts between JSON objects and PlaybackIssueReportRequestDto for Moshi, reading twelve named
 * keys into the DTO and writing them back in a fixed order. Each property has its own child
 * adapter, obtained from the Moshi instance at construction, so nested objects are parsed by their
 * own adapters. fromJson collects values into nullable locals and records in an int bit mask which
 * of the two optional keys appeared. It then calls either the primary constructor or, when an
 * optional key was absent, the Kotlin defaults constructor through reflection, whose handle is
 * cached in constructorRef across calls.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PlaybackIssueReportRequestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PlaybackIssueReportRequestDto>() {
  /**
   * The position of each key in this list is the index selectName returns, so 0 is schemaVersion
   * and 11 is playbackAnalytics. Reordering this list without changing the when branches in
   * fromJson would send values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("schemaVersion", "createdAtMs",
      "app", "device", "content", "stream", "player", "loading", "error", "diagnostics",
      "playbackSettings", "playbackAnalytics")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "schemaVersion")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "createdAtMs")

  private val playbackIssueAppDtoAdapter: JsonAdapter<PlaybackIssueAppDto> =
      moshi.adapter(PlaybackIssueAppDto::class.java, emptySet(), "app")

  private val playbackIssueDeviceDtoAdapter: JsonAdapter<PlaybackIssueDeviceDto> =
      moshi.adapter(PlaybackIssueDeviceDto::class.java, emptySet(), "device")

  private val playbackIssueContentDtoAdapter: JsonAdapter<PlaybackIssueContentDto> =
      moshi.adapter(PlaybackIssueContentDto::class.java, emptySet(), "content")

  private val playbackIssueStreamDtoAdapter: JsonAdapter<PlaybackIssueStreamDto> =
      moshi.adapter(PlaybackIssueStreamDto::class.java, emptySet(), "stream")

  private val playbackIssuePlayerDtoAdapter: JsonAdapter<PlaybackIssuePlayerDto> =
      moshi.adapter(PlaybackIssuePlayerDto::class.java, emptySet(), "player")

  private val playbackIssueLoadingDtoAdapter: JsonAdapter<PlaybackIssueLoadingDto> =
      moshi.adapter(PlaybackIssueLoadingDto::class.java, emptySet(), "loading")

  private val playbackIssueErrorDtoAdapter: JsonAdapter<PlaybackIssueErrorDto> =
      moshi.adapter(PlaybackIssueErrorDto::class.java, emptySet(), "error")

  private val playbackIssueDiagnosticsDtoAdapter: JsonAdapter<PlaybackIssueDiagnosticsDto> =
      moshi.adapter(PlaybackIssueDiagnosticsDto::class.java, emptySet(), "diagnostics")

  /**
   * Declared with a nullable type because fromJson keeps a null read for this key instead of
   * rejecting it.
   */
  private val nullablePlaybackIssuePlaybackSettingsDtoAdapter:
      JsonAdapter<PlaybackIssuePlaybackSettingsDto?> =
      moshi.adapter(PlaybackIssuePlaybackSettingsDto::class.java, emptySet(), "playbackSettings")

  private val nullablePlaybackIssuePlaybackAnalyticsDtoAdapter:
      JsonAdapter<PlaybackIssuePlaybackAnalyticsDto?> =
      moshi.adapter(PlaybackIssuePlaybackAnalyticsDto::class.java, emptySet(),
      "playbackAnalytics")

  @Volatile
  private var constructorRef: Constructor<PlaybackIssueReportRequestDto>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PlaybackIssueReportRequestDto").append(')')
    }

  /**
   * Keys may arrive in any order, and a repeated key overwrites its earlier value. A required key
   * holding JSON null fails at once with unexpectedNull, while a required key that never appears
   * fails with missingProperty after the object is closed.
   */
  override fun fromJson(reader: JsonReader): PlaybackIssueReportRequestDto {
    // Null here means the key has not been read yet, which is how missing required keys are
    // detected after the loop.
    var schemaVersion: Int? = null
    var createdAtMs: Long? = null
    var app: PlaybackIssueAppDto? = null
    var device: PlaybackIssueDeviceDto? = null
    var content: PlaybackIssueContentDto? = null
    var stream: PlaybackIssueStreamDto? = null
    var player: PlaybackIssuePlayerDto? = null
    var loading: PlaybackIssueLoadingDto? = null
    var error: PlaybackIssueErrorDto? = null
    var diagnostics: PlaybackIssueDiagnosticsDto? = null
    var playbackSettings: PlaybackIssuePlaybackSettingsDto? = null
    var playbackAnalytics: PlaybackIssuePlaybackAnalyticsDto? = null
    // All 32 bits start set. Each optional key that appears clears the bit matching its parameter
    // position in the constructor: bit 10 for playbackSettings and bit 11 for playbackAnalytics.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          schemaVersion = intAdapter.fromJson(reader)
          if (schemaVersion == null) {
            throw Util.unexpectedNull("schemaVersion", "schemaVersion", reader)
          }
        }
        1 -> {
          createdAtMs = longAdapter.fromJson(reader)
          if (createdAtMs == null) {
            throw Util.unexpectedNull("createdAtMs", "createdAtMs", reader)
          }
        }
        2 -> {
          app = playbackIssueAppDtoAdapter.fromJson(reader)
          if (app == null) {
            throw Util.unexpectedNull("app", "app", reader)
          }
        }
        3 -> {
          device = playbackIssueDeviceDtoAdapter.fromJson(reader)
          if (device == null) {
            throw Util.unexpectedNull("device", "device", reader)
          }
        }
        4 -> {
          content = playbackIssueContentDtoAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
        }
        5 -> {
          stream = playbackIssueStreamDtoAdapter.fromJson(reader)
          if (stream == null) {
            throw Util.unexpectedNull("stream", "stream", reader)
          }
        }
        6 -> {
          player = playbackIssuePlayerDtoAdapter.fromJson(reader)
          if (player == null) {
            throw Util.unexpectedNull("player", "player", reader)
          }
        }
        7 -> {
          loading = playbackIssueLoadingDtoAdapter.fromJson(reader)
          if (loading == null) {
            throw Util.unexpectedNull("loading", "loading", reader)
          }
        }
        8 -> {
          error = playbackIssueErrorDtoAdapter.fromJson(reader)
          if (error == null) {
            throw Util.unexpectedNull("error", "error", reader)
          }
        }
        9 -> {
          diagnostics = playbackIssueDiagnosticsDtoAdapter.fromJson(reader)
          if (diagnostics == null) {
            throw Util.unexpectedNull("diagnostics", "diagnostics", reader)
          }
        }
        10 -> {
          playbackSettings = nullablePlaybackIssuePlaybackSettingsDtoAdapter.fromJson(reader)
          // Clears bit 10 even when the JSON value was null, so an explicit null is passed through
          // as null instead of being replaced by the declared default.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          playbackAnalytics = nullablePlaybackIssuePlaybackAnalyticsDtoAdapter.fromJson(reader)
          // Clears bit 11, following the same rule as playbackSettings.
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, so unknown
          // fields, including nested objects, are passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This holds only when both bits 10 and 11 were cleared, meaning both optional keys were
    // present: -1 with 0x400 and 0x800 removed gives 0xfffff3ff. Every argument is then known, so
    // the ordinary constructor is called without reflection.
    if (mask0 == 0xfffff3ff.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return PlaybackIssueReportRequestDto(
        schemaVersion = schemaVersion ?: throw Util.missingProperty("schemaVersion",
            "schemaVersion", reader),
        createdAtMs = createdAtMs ?: throw Util.missingProperty("createdAtMs", "createdAtMs",
            reader),
        app = app ?: throw Util.missingProperty("app", "app", reader),
        device = device ?: throw Util.missingProperty("device", "device", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader),
        stream = stream ?: throw Util.missingProperty("stream", "stream", reader),
        player = player ?: throw Util.missingProperty("player", "player", reader),
        loading = loading ?: throw Util.missingProperty("loading", "loading", reader),
        error = error ?: throw Util.missingProperty("error", "error", reader),
        diagnostics = diagnostics ?: throw Util.missingProperty("diagnostics", "diagnostics",
            reader),
        playbackSettings = playbackSettings,
        playbackAnalytics = playbackAnalytics
      )
    } else {
      // Some optional values were absent: call the synthetic defaults constructor reflectively
      val localConstructor: Constructor<PlaybackIssueReportRequestDto> = this.constructorRef
          ?: PlaybackIssueReportRequestDto::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            PlaybackIssueAppDto::class.java,
            PlaybackIssueDeviceDto::class.java,
            PlaybackIssueContentDto::class.java,
            PlaybackIssueStreamDto::class.java,
            PlaybackIssuePlayerDto::class.java,
            PlaybackIssueLoadingDto::class.java,
            PlaybackIssueErrorDto::class.java,
            PlaybackIssueDiagnosticsDto::class.java,
            PlaybackIssuePlaybackSettingsDto::class.java,
            PlaybackIssuePlaybackAnalyticsDto::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // The mask fills the synthetic int parameter, and a bit still set there tells Kotlin to use
      // the declared default for that parameter. For example, if only playbackAnalytics was
      // absent, bit 11 stays set and its default is used, while playbackSettings keeps the parsed
      // value. The trailing null fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
        schemaVersion ?: throw Util.missingProperty("schemaVersion", "schemaVersion", reader),
        createdAtMs ?: throw Util.missingProperty("createdAtMs", "createdAtMs", reader),
        app ?: throw Util.missingProperty("app", "app", reader),
        device ?: throw Util.missingProperty("device", "device", reader),
        content ?: throw Util.missingProperty("content", "content", reader),
        stream ?: throw Util.missingProperty("stream", "stream", reader),
        player ?: throw Util.missingProperty("player", "player", reader),
        loading ?: throw Util.missingProperty("loading", "loading", reader),
        error ?: throw Util.missingProperty("error", "error", reader),
        diagnostics ?: throw Util.missingProperty("diagnostics", "diagnostics", reader),
        playbackSettings,
        playbackAnalytics,
        mask0,
        null
      )
    }
  }

  /**
   * Writes every property under the same names that fromJson reads, in the same order as the
   * options list, so the output parses back through fromJson.
   */
  override fun toJson(writer: JsonWriter, `value`: PlaybackIssueReportRequestDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("schemaVersion")
    intAdapter.toJson(writer, value.schemaVersion)
    writer.name("createdAtMs")
    longAdapter.toJson(writer, value.createdAtMs)
    writer.name("app")
    playbackIssueAppDtoAdapter.toJson(writer, value.app)
    writer.name("device")
    playbackIssueDeviceDtoAdapter.toJson(writer, value.device)
    writer.name("content")
    playbackIssueContentDtoAdapter.toJson(writer, value.content)
    writer.name("stream")
    playbackIssueStreamDtoAdapter.toJson(writer, value.stream)
    writer.name("player")
    playbackIssuePlayerDtoAdapter.toJson(writer, value.player)
    writer.name("loading")
    playbackIssueLoadingDtoAdapter.toJson(writer, value.loading)
    writer.name("error")
    playbackIssueErrorDtoAdapter.toJson(writer, value.error)
    writer.name("diagnostics")
    playbackIssueDiagnosticsDtoAdapter.toJson(writer, value.diagnostics)
    writer.name("playbackSettings")
    nullablePlaybackIssuePlaybackSettingsDtoAdapter.toJson(writer, value.playbackSettings)
    writer.name("playbackAnalytics")
    nullablePlaybackIssuePlaybackAnalyticsDtoAdapter.toJson(writer, value.playbackAnalytics)
    writer.endObject()
  }
}
