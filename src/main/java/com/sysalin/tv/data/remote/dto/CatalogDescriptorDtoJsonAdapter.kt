/*
 * Converts CatalogDescriptorDto to and from a JSON object with Moshi, handing each value to a
 * per-type adapter built once in the constructor. fromJson needs type, id and name to be present
 * and non-null. It records in a bitmask which of the five optional keys were read. When all five
 * were read, the public constructor is called. Otherwise a reflective constructor gets the mask so
 * that absent properties take their declared defaults.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogDescriptorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogDescriptorDto>() {
    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches below match, so reordering names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "name", "extra", "pageSize", "showInHome", "extraSupported", "extraRequired")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val nullableListOfAnyAdapter: JsonAdapter<List<Any>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Any::class.java), emptySet(), "extra")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "pageSize")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showInHome")
    /**
     * The extraSupported and extraRequired properties both use this adapter.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "extraSupported")

    @Volatile
    private var constructorRef: Constructor<CatalogDescriptorDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CatalogDescriptorDto)"

    override fun fromJson(reader: JsonReader): CatalogDescriptorDto {
        // Starts with every bit set, and reading an optional key clears its bit (0x8 for extra up
        // to 0x80 for extraRequired); a bit still set asks the constructor for that parameter's
        // default, and an explicit JSON null clears the bit too, so null replaces the default.
        var mask0 = -1
        var type: String? = null
        var id: String? = null
        var name: String? = null
        var extra: List<Any>? = null
        var pageSize: Int? = null
        var showInHome: Boolean? = null
        var extraSupported: List<String>? = null
        var extraRequired: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed with their values, so extra server fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails here with unexpectedNull, while a key that never appears fails
                // after the loop with missingProperty; a repeated key overwrites the earlier
                // value.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                3 -> {
                    extra = nullableListOfAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    pageSize = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    showInHome = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    extraSupported = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    extraRequired = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()
        val resultType = type ?: throw Util.missingProperty("type", "type", reader)
        val resultId = id ?: throw Util.missingProperty("id", "id", reader)
        val resultName = name ?: throw Util.missingProperty("name", "name", reader)

        // All optional properties present: call the primary constructor directly
        return if (mask0 == 0xF8.inv()) {
            CatalogDescriptorDto(resultType, resultId, resultName, extra, pageSize, showInHome, extraSupported, extraRequired)
        } else {
            // Example: an object with only type, id, name and extra clears just 0x8, giving
            // 0xFFFFFFF7 instead of 0xFFFFFF07, so this path runs and the set bits 0x10 to 0x80
            // default pageSize, showInHome, extraSupported and extraRequired.
            val constructor = constructorRef ?: CatalogDescriptorDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, List::class.java, Integer::class.java, java.lang.Boolean::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
            constructor.newInstance(resultType, resultId, resultName, extra, pageSize, showInHome, extraSupported, extraRequired, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CatalogDescriptorDto?) {
        // A null value is refused rather than written as JSON null, so callers who need null must
        // wrap the adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("extra")
        nullableListOfAnyAdapter.toJson(writer, value.extra)
        writer.name("pageSize")
        nullableIntAdapter.toJson(writer, value.pageSize)
        writer.name("showInHome")
        nullableBooleanAdapter.toJson(writer, value.showInHome)
        writer.name("extraSupported")
        nullableListOfStringAdapter.toJson(writer, value.extraSupported)
        writer.name("extraRequired")
        nullableListOfStringAdapter.toJson(writer, value.extraRequired)
        writer.endObject()
    }
}
