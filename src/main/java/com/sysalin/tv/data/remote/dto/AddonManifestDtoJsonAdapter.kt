/*
 * Reads and writes AddonManifestDto as a JSON object through Moshi, handing each property to an
 * adapter obtained from the Moshi instance when the adapter is built. fromJson walks the object's
 * keys once and matches each key against options by index. It stores each value in a local and
 * clears a bit in mask0 for every defaulted property it sees. After the object closes, id, name
 * and version must be present. If every other property was seen, it calls the primary constructor
 * directly; otherwise it calls the Kotlin default-arguments constructor, which it finds by
 * reflection and caches in constructorRef. toJson writes all fifteen keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AddonManifestDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AddonManifestDto>() {
  /**
   * selectName returns a position in this list, so the order here must match the numbered branches
   * in fromJson; the JSON key _timestamp is stored in the timestamp property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "version",
      "description", "logo", "background", "catalogs", "resources", "types", "idPrefixes",
      "behaviorHints", "stremioAddonsConfig", "language", "configVersion", "_timestamp")

  /**
   * Non-null String adapter shared by id, name and version; a JSON null for any of them becomes an
   * unexpectedNull error instead of being stored.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by description, logo, background and language, all of which accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val listOfCatalogDescriptorDtoAdapter:
      JsonAdapter<List<CatalogDescriptorDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CatalogDescriptorDto::class.java),
      emptySet(), "catalogs")

  /**
   * resources is read as a list of untyped values, so its elements come out as Moshi's standard
   * maps, lists, strings, doubles and booleans.
   */
  private val listOfAnyAdapter: JsonAdapter<List<Any>> = moshi.adapter(Types.newParameterizedType(
      List::class.java, Any::class.java), emptySet(), "resources")

  /**
   * Reused for both types and idPrefixes.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "types")

  private val nullableAddonBehaviorHintsDtoAdapter: JsonAdapter<AddonBehaviorHintsDto?> =
      moshi.adapter(AddonBehaviorHintsDto::class.java, emptySet(), "behaviorHints")

  private val nullableStremioAddonsConfigDtoAdapter: JsonAdapter<StremioAddonsConfigDto?> =
      moshi.adapter(StremioAddonsConfigDto::class.java, emptySet(), "stremioAddonsConfig")

  /**
   * The boxed Long type lets a JSON null map to a Kotlin null for configVersion and _timestamp.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "configVersion")

  @Volatile
  private var constructorRef: Constructor<AddonManifestDto>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AddonManifestDto").append(')') }

  override fun fromJson(reader: JsonReader): AddonManifestDto {
    var id: String? = null
    var name: String? = null
    var version: String? = null
    var description: String? = null
    var logo: String? = null
    var background: String? = null
    var catalogs: List<CatalogDescriptorDto>? = null
    var resources: List<Any>? = null
    var types: List<String>? = null
    var idPrefixes: List<String>? = null
    var behaviorHints: AddonBehaviorHintsDto? = null
    var stremioAddonsConfig: StremioAddonsConfigDto? = null
    var language: String? = null
    var configVersion: Long? = null
    var timestamp: Long? = null
    // Every bit starts set, and bit n is cleared when the property at options index n is read;
    // only bits 3 to 14 are ever cleared, since those are the properties with defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in options, so its name and value are skipped and unknown keys are
      // ignored.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          // version
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
        }
        3 -> {
          // description
          description = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null replaces the
          // constructor default.
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          // logo
          logo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          // background
          background = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          // catalogs
          catalogs = listOfCatalogDescriptorDtoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("catalogs", "catalogs", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          // resources
          resources = listOfAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resources",
              "resources", reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          // types
          types = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("types_",
              "types", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          // idPrefixes
          idPrefixes = listOfStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("idPrefixes", "idPrefixes", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          // behaviorHints
          behaviorHints = nullableAddonBehaviorHintsDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          // stremioAddonsConfig
          stremioAddonsConfig = nullableStremioAddonsConfigDtoAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          // language
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          // configVersion
          configVersion = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          // _timestamp
          timestamp = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
      }
    }
    reader.endObject()
    // 2^3 + ... + 2^14 = 32760, and -32761 is its complement: every bit set except bits 3 to 14.
    // This path therefore runs only when all twelve defaulted properties appeared, so the casts
    // below apply to list values already checked non-null.
    if (mask0 == -32761) {
      return AddonManifestDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        description = description,
        logo = logo,
        background = background,
        catalogs = catalogs as List<CatalogDescriptorDto>,
        resources = resources as List<Any>,
        types = types as List<String>,
        idPrefixes = idPrefixes as List<String>,
        behaviorHints = behaviorHints,
        stremioAddonsConfig = stremioAddonsConfig,
        language = language,
        configVersion = configVersion,
        timestamp = timestamp,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<AddonManifestDto>? = constructorRef
      // The first call that lacks some defaulted property looks up the constructor Kotlin emits
      // for default arguments: the fifteen properties, then an Int mask and a
      // DefaultConstructorMarker.
      if (localConstructor == null) {
        localConstructor = AddonManifestDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, List::class.java, List::class.java, List::class.java, List::class.java,
            AddonBehaviorHintsDto::class.java, StremioAddonsConfigDto::class.java, String::class.java,
            Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // A set bit for a defaulted parameter tells the constructor to use that parameter's default.
      // A manifest lacking only logo leaves bit 4 set, so logo gets its default rather than the
      // null local. The trailing null fills the marker slot.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        version ?: throw Util.missingProperty("version", "version", reader),
        description,
        logo,
        background,
        catalogs,
        resources,
        types,
        idPrefixes,
        behaviorHints,
        stremioAddonsConfig,
        language,
        configVersion,
        timestamp,
        mask0,
        null,
      )
    }
  }

  /**
   * Writes every key in a fixed order, optional ones included, so a null property reaches the
   * writer as a null value rather than being left out here.
   */
  override fun toJson(writer: JsonWriter, value_: AddonManifestDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("logo")
    nullableStringAdapter.toJson(writer, value_.logo)
    writer.name("background")
    nullableStringAdapter.toJson(writer, value_.background)
    writer.name("catalogs")
    listOfCatalogDescriptorDtoAdapter.toJson(writer, value_.catalogs)
    writer.name("resources")
    listOfAnyAdapter.toJson(writer, value_.resources)
    writer.name("types")
    listOfStringAdapter.toJson(writer, value_.types)
    writer.name("idPrefixes")
    listOfStringAdapter.toJson(writer, value_.idPrefixes)
    writer.name("behaviorHints")
    nullableAddonBehaviorHintsDtoAdapter.toJson(writer, value_.behaviorHints)
    writer.name("stremioAddonsConfig")
    nullableStremioAddonsConfigDtoAdapter.toJson(writer, value_.stremioAddonsConfig)
    writer.name("language")
    nullableStringAdapter.toJson(writer, value_.language)
    writer.name("configVersion")
    nullableLongAdapter.toJson(writer, value_.configVersion)
    writer.name("_timestamp")
    nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
