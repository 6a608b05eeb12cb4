/*
 * Converts JSON objects to ExternalPluginEntry and back using Moshi. fromJson matches each key
 * against the options table and reads it with one of five delegate adapters. It keeps an int mask
 * in which each defaulted constructor parameter that appears in the JSON clears its bit. When
 * every defaulted parameter is present, it calls the primary constructor directly. Otherwise it
 * calls the synthetic defaults constructor through reflection and caches that constructor in
 * constructorRef. toJson writes all twelve properties in a fixed order with the same delegates.
 */
package com.sysalin.tv.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalPluginEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExternalPluginEntry>() {

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "internalName", "description", "version", "apiVersion", "status", "authors", "tvTypes", "iconUrl",
        "url", "fileSize", "repositoryUrl")

    /**
     * Shared by the three required string properties: name, internalName and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "name")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "description")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "version")

    /**
     * Shared by authors and tvTypes.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "authors")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
        emptySet(), "fileSize")

    /**
     * Filled on the first fromJson call that needs defaults and reused afterwards. Concurrent
     * first calls may each look it up, and the results are interchangeable.
     */
    @Volatile
    private var constructorRef: Constructor<ExternalPluginEntry>? = null

    /**
     * The capacity of 41 is the exact length: 21 characters for "GeneratedJsonAdapter(", 19 for
     * the type name and 1 for ')'.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("ExternalPluginEntry").append(')') }

    override fun fromJson(reader: JsonReader): ExternalPluginEntry {
        var name: String? = null
        var internalName: String? = null
        var description: String? = null
        // These zeros are placeholders. When the key is absent, its mask bit stays set and the
        // defaults constructor ignores the value passed.
        var version: Int? = 0
        var apiVersion: Int? = 0
        var status: Int? = 0
        var authors: List<String>? = null
        var tvTypes: List<String>? = null
        var iconUrl: String? = null
        var url: String? = null
        var fileSize: Long? = null
        var repositoryUrl: String? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped. A repeated key overwrites the earlier value,
            // and its bit stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull. An absent key is
                    // reported later as missingProperty.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    internalName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("internalName", "internalName", reader)
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // The bit number equals the parameter's constructor position, so description
                    // at position 2 clears bit 2, value 4.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    version = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("version", "version", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    apiVersion = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("apiVersion", "apiVersion", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    status = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    authors = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    tvTypes = nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    // url is required, so it clears no bit. Positions 0, 1 and 9 have no bits at
                    // all.
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("url", "url", reader)
                }
                10 -> {
                    fileSize = nullableLongAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    repositoryUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // -3581 is -1 with bits 2 to 8, 10 and 11 cleared: 508 plus 3072 gives 3580. For example,
        // omitting only repositoryUrl leaves bit 11 set, giving -1533, so the else branch runs.
        if (mask == -3581) {
            return ExternalPluginEntry(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                internalName = internalName ?: throw Util.missingProperty("internalName",
                        "internalName", reader),
                description = description,
                version = version!!, 
                apiVersion = apiVersion!!,
                status = status!!,
                authors = authors,
                tvTypes = tvTypes,
                iconUrl = iconUrl,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                fileSize = fileSize,
                repositoryUrl = repositoryUrl
            )
        } else {
            // Some defaulted values are missing: go through the synthetic defaults constructor.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // This is the 12 property types followed by the int mask and the marker type that
                // Kotlin's synthetic defaults constructor takes.
                localConstructor = ExternalPluginEntry::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        List::class.java, List::class.java, String::class.java,
                        String::class.java, Long::class.javaObjectType, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = localConstructor
            }
            // For each parameter whose mask bit is set, this constructor uses the declared default
            // value. The trailing null fills the marker slot.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                internalName ?: throw Util.missingProperty("internalName", "internalName", reader),
                description,
                version,
                apiVersion,
                status,
                authors,
                tvTypes,
                iconUrl,
                url ?: throw Util.missingProperty("url", "url", reader),
                fileSize,
                repositoryUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ExternalPluginEntry?): Unit {
        // Nullable values must go through a nullSafe wrapper. This adapter rejects null.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Whether null-valued properties appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("internalName")
        stringAdapter.toJson(writer, value.internalName)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("apiVersion")
        intAdapter.toJson(writer, value.apiVersion)
        writer.name("status")
        intAdapter.toJson(writer, value.status)
        writer.name("authors")
        nullableListOfStringAdapter.toJson(writer, value.authors)
        writer.name("tvTypes")
        nullableListOfStringAdapter.toJson(writer, value.tvTypes)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("fileSize")
        nullableLongAdapter.toJson(writer, value.fileSize)
        writer.name("repositoryUrl")
        nullableStringAdapter.toJson(writer, value.repositoryUrl)
        writer.endObject()
    }
}
