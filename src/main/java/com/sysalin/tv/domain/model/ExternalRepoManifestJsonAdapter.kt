/*
 * Converts JSON objects to ExternalRepoManifest and back. It follows the same scheme as the plugin
 * entry adapter: keys are matched by index and read through delegate adapters, and an int mask
 * tracks which defaulted parameters were present. When that mask shows both description and
 * manifestVersion were present, the primary constructor is used. Otherwise the reflected defaults
 * constructor, cached in constructorRef, fills the missing ones.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalRepoManifestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalRepoManifest>() {

    /**
     * Indices 0 to 3 returned by selectName follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "description",
        "manifestVersion", "pluginLists")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "manifestVersion")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "pluginLists")

    /**
     * Looked up lazily on the first input that omits a defaulted key, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<ExternalRepoManifest>? = null

    /**
     * The capacity of 42 is 21 characters for "GeneratedJsonAdapter(", 20 for the type name and 1
     * for ')'.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("ExternalRepoManifest").append(')') }

    override fun fromJson(reader: JsonReader): ExternalRepoManifest {
        var name: String? = null
        var description: String? = null
        // This placeholder is ignored when its bit stays set. The defaults constructor then
        // substitutes manifestVersion = 1.
        var manifestVersion: Int? = 0
        var pluginLists: List<String>? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped. Repeated keys keep the last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // description is constructor position 1, so it clears bit 1, value 2.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    manifestVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("manifestVersion",
                        "manifestVersion", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    // pluginLists is non-null and has no default, so both null and absence fail.
                    pluginLists = listOfStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pluginLists", "pluginLists", reader)
                }
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared. For example, JSON without manifestVersion leaves the
        // mask at -3, so the else branch supplies the default of 1.
        if (mask == -7) {
            return ExternalRepoManifest(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                manifestVersion = manifestVersion!!, 
                pluginLists = pluginLists ?: throw Util.missingProperty("pluginLists", "pluginLists", reader)
            )
        } else {
            // Some defaulted values are missing: go through the synthetic defaults constructor.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is the four property types, then the int mask and the defaults-constructor
                // marker.
                localConstructor = ExternalRepoManifest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                description,
                manifestVersion,
                pluginLists ?: throw Util.missingProperty("pluginLists", "pluginLists", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExternalRepoManifest?): Unit {
        // A null value throws here. Callers needing null output must wrap this adapter with
        // nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("manifestVersion")
        intAdapter.toJson(writer, value.manifestVersion)
        writer.name("pluginLists")
        listOfStringAdapter.toJson(writer, value.pluginLists)
        writer.endObject()
    }
}
