/*
 * Converts PluginRepository to and from a JSON object. fromJson walks the object's keys, maps each
 * to a branch by its position in options, and records in mask which of the five defaulted keys
 * appeared. It then builds the object in one of two ways: the plain constructor when all five were
 * present, or Kotlin's default-arguments constructor, looked up by reflection and kept in
 * constructorRef, when any was absent. toJson writes the fields back under the same key names.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for PluginRepository, in the form Moshi's code generator gives (no annotation
 * processor runs in this build). Unknown keys are skipped.
 */
class PluginRepositoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PluginRepository>() {

    /**
     * selectName returns the index of the matched name here, so this order must match the branch
     * numbers in fromJson; a key not in the list yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "url",
        "description", "enabled", "lastUpdated", "scraperCount", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet(), "enabled")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet(), "lastUpdated")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet(), "scraperCount")

    private val repositoryTypeAdapter: JsonAdapter<RepositoryType> =
        moshi.adapter(RepositoryType::class.java, emptySet(), "type")

    /** Cached after the first lookup; a race only repeats the same reflective call. */
    @Volatile
    private var constructorRef: Constructor<PluginRepository>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PluginRepository)"

    /**
     * A null or missing id, name or url throws, and so does a JSON null for a non-null field. Absent
     * keys take the class defaults.
     */
    override fun fromJson(reader: JsonReader): PluginRepository {
        // The three required fields start as null so that a key missing from the JSON can be told
        // apart afterwards and reported by missingProperty.
        var id: String? = null
        var name: String? = null
        var url: String? = null
        var description: String? = null
        // These values only fill the slots; while a key is absent its mask bit stays set and the
        // constructor's default is used instead.
        var enabled: Boolean? = false
        var lastUpdated: Long? = 0L
        var scraperCount: Int? = 0
        // Null here only until the type key is read; when the key is absent, the defaults
        // constructor supplies SYSALIN_JS instead.
        var type: RepositoryType? = null
        // One bit per constructor parameter; a cleared bit marks a defaulted key present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are consumed, so an unknown key of any shape,
                    // even a nested object, is passed over.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null fails here; a key that never appears is
                // caught only after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // counts as present; it matches the default of null anyway.
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    enabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    lastUpdated = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    scraperCount = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("scraperCount", "scraperCount", reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    type = repositoryTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // All five defaulted keys seen: bits 3 to 7 cleared.
        if (mask == 0xffffff07.toInt()) {
            // On this path every defaulted key was read, and each of those branches throws rather
            // than store a null, so the four non-null assertions hold.
            return PluginRepository(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                url = url ?: throw Util.missingProperty("url", "url", reader),
                description = description,
                enabled = enabled!!,
                lastUpdated = lastUpdated!!,
                scraperCount = scraperCount!!,
                type = type!!
            )
        }
        // Kotlin's default-arguments constructor: the parameters, the mask, then a marker.
        val constructor = constructorRef ?: PluginRepository::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            RepositoryType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Worked case: a JSON object with only id, name, url and enabled clears bit 4 alone. The
        // mask is 0xffffffef, not the all-present value, so this constructor runs. The still-set
        // bits 3, 5, 6 and 7 make it take the defaults null, 0, 0 and SYSALIN_JS, and the
        // placeholder locals passed for those slots are ignored. The final null fills the marker
        // parameter.
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            url ?: throw Util.missingProperty("url", "url", reader),
            description,
            enabled,
            lastUpdated,
            scraperCount,
            type,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PluginRepository?) {
        // A null repository is rejected instead of being written as a JSON null.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every field is written, in the same order as options, with description passed on even
        // when it is null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("lastUpdated")
        longAdapter.toJson(writer, value_.lastUpdated)
        writer.name("scraperCount")
        intAdapter.toJson(writer, value_.scraperCount)
        writer.name("type")
        repositoryTypeAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
