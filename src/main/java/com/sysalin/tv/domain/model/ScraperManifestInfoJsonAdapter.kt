/*
 * Converts ScraperManifestInfo to and from JSON objects with Moshi, handing each property's value
 * to one of six element adapters taken from the shared Moshi instance. fromJson collects values
 * into locals and records which defaulted properties appeared as cleared bits in an int mask. It
 * then builds the object through the primary constructor if all of them appeared, or otherwise
 * through Kotlin's synthetic defaults constructor, which it finds by reflection and caches. toJson
 * writes all fifteen keys in a fixed order. The options order, the when-branch indices and the
 * mask bit positions line up, so a new property must be added to all three together.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScraperManifestInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ScraperManifestInfo>() {
    /**
     * Each name's position is the index selectName returns and the branch in fromJson that handles
     * it. For defaulted properties, that position is also the mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "description", "version", "filename", "supportedTypes", "enabled", "logo",
        "contentLanguage", "supportedPlatforms", "disabledPlatforms", "formats", "supportedFormats",
        "supportsExternalPlayer", "limited"
    )
    /**
     * This is looked up the same way as nullableStringAdapter. Required strings are enforced only
     * by the elvis throws in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "description")
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "supportedTypes")
    /**
     * Keyed by the primitive boolean class, unlike the boxed Boolean class used below for the
     * nullable flags.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "contentLanguage")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "supportsExternalPlayer")

    /**
     * Filled on the first read that lacks a defaulted property and reused afterwards. Concurrent
     * first reads may each resolve it, with the last write kept.
     */
    @Volatile
    private var constructorRef: Constructor<ScraperManifestInfo>? = null

    override fun fromJson(reader: JsonReader): ScraperManifestInfo {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var version: String? = null
        var filename: String? = null
        var supportedTypes: List<String>? = null
        // Starts as false rather than null because enabled is a primitive parameter of the
        // synthetic constructor. When the key is absent, this placeholder is passed and the set
        // mask bit makes the constructor use its default instead.
        var enabled: Boolean? = false
        var logo: String? = null
        var contentLanguage: List<String>? = null
        var supportedPlatforms: List<String>? = null
        var disabledPlatforms: List<String>? = null
        var formats: List<String>? = null
        var supportedFormats: List<String>? = null
        var supportsExternalPlayer: Boolean? = null
        var limited: Boolean? = null
        // All bits start set, and a set bit at a parameter's position means "use its default".
        // Only defaulted properties clear their bits, so bits 0, 1, 3 and 4 (the required strings)
        // stay set.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra manifest
                    // fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated key overwrites the earlier value. A JSON null for a required
                    // string raises an error naming the property and its path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    // An explicit JSON null still clears the bit, so the property ends up null
                    // rather than taking its default.
                    description = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, which matches description's position in the constructor
                    // parameter list.
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
                }

                4 -> {
                    filename = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("filename", "filename", reader)
                }

                5 -> {
                    supportedTypes = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("supportedTypes", "supportedTypes", reader)
                    // Clears bit 5. Passing the mask check below therefore proves supportedTypes
                    // was read, which is what makes its !! hold.
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    enabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled", "enabled", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    logo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    contentLanguage = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                9 -> {
                    supportedPlatforms = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }

                10 -> {
                    disabledPlatforms = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }

                11 -> {
                    formats = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }

                12 -> {
                    supportedFormats = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFEFFF.toInt()
                }

                13 -> {
                    supportsExternalPlayer = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFDFFF.toInt()
                }

                14 -> {
                    limited = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xFFFFBFFF.toInt()
                }
            }
        }
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used
        if (mask == 0xFFFF801B.toInt()) {
            // The !! casts hold because the mask check proves supportedTypes and enabled were
            // read. The required strings are still checked here because their bits are never
            // cleared.
            return ScraperManifestInfo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                filename = filename ?: throw Util.missingProperty("filename", "filename", reader),
                supportedTypes = supportedTypes!!,
                enabled = enabled!!,
                logo = logo,
                contentLanguage = contentLanguage,
                supportedPlatforms = supportedPlatforms,
                disabledPlatforms = disabledPlatforms,
                formats = formats,
                supportedFormats = supportedFormats,
                supportsExternalPlayer = supportsExternalPlayer,
                limited = limited
            )
        }

        // Fifteen property types in declaration order, followed by the int mask and the marker
        // Kotlin appends to defaults constructors. Example: a manifest with every key except
        // limited leaves bit 14 set, so mask is 0xFFFFC01B, the fast path is skipped, and this
        // constructor is used.
        val ctor = constructorRef ?: ScraperManifestInfo::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            List::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Absent defaulted properties pass null here, or false for enabled. The constructor
        // replaces them with their defaults because their mask bits are set. A missing required
        // string still throws before the call.
        return ctor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            version ?: throw Util.missingProperty("version", "version", reader),
            filename ?: throw Util.missingProperty("filename", "filename", reader),
            supportedTypes,
            enabled,
            logo,
            contentLanguage,
            supportedPlatforms,
            disabledPlatforms,
            formats,
            supportedFormats,
            supportsExternalPlayer,
            limited,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ScraperManifestInfo?) {
        // A null value is refused outright, so callers that need nullable support must wrap the
        // adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written, including nullable ones, in the same order as options. Whether
        // null values appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("filename")
        stringAdapter.toJson(writer, value_.filename)
        writer.name("supportedTypes")
        listOfStringAdapter.toJson(writer, value_.supportedTypes)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value_.enabled)
        writer.name("logo")
        nullableStringAdapter.toJson(writer, value_.logo)
        writer.name("contentLanguage")
        nullableListOfStringAdapter.toJson(writer, value_.contentLanguage)
        writer.name("supportedPlatforms")
        nullableListOfStringAdapter.toJson(writer, value_.supportedPlatforms)
        writer.name("disabledPlatforms")
        nullableListOfStringAdapter.toJson(writer, value_.disabledPlatforms)
        writer.name("formats")
        nullableListOfStringAdapter.toJson(writer, value_.formats)
        writer.name("supportedFormats")
        nullableListOfStringAdapter.toJson(writer, value_.supportedFormats)
        writer.name("supportsExternalPlayer")
        nullableBooleanAdapter.toJson(writer, value_.supportsExternalPlayer)
        writer.name("limited")
        nullableBooleanAdapter.toJson(writer, value_.limited)
        writer.endObject()
    }

    /**
     * Returns a fixed diagnostic label that names the target type and carries no instance data.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(ScraperManifestInfo)"
    }
}
