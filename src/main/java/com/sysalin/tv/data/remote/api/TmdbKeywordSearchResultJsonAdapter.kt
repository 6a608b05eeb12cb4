/*
 * Reads and writes TmdbKeywordSearchResult JSON objects with the keys id and name, using Moshi's
 * Int and nullable String adapters. Parsing requires id and lets name fall back to its default. A
 * presence mask chooses between the direct constructor and a cached reflective defaults
 * constructor.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbKeywordSearchResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TmdbKeywordSearchResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<TmdbKeywordSearchResult>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("TmdbKeywordSearchResult").append(')')
    }

    override fun fromJson(reader: JsonReader): TmdbKeywordSearchResult {
        var id: Int? = null
        var name: String? = null
        // Only bit 1 (name) is ever cleared; id has no default, so its bit stays set and the
        // defaults constructor ignores it.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    // An id that comes back null is reported as an unexpected null rather than
                    // kept, since the property is non-null.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd means name was present, so the plain constructor is enough; an absent id
        // still throws missingProperty here, as it does on the other path.
        if (mask == 0xfffffffd.toInt()) {
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            } else {
                return TmdbKeywordSearchResult(id, name)
            }
        } else {
            // Reached when name was absent: bit 1 stays set, so the constructor substitutes name's
            // default of null.
            val localConstructor = this.constructorRef
                ?: TmdbKeywordSearchResult::class.java.getDeclaredConstructor(java.lang.Integer.TYPE, java.lang.String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), name, mask, null)
        }
    }

    /**
     * Writes both keys in a fixed order and throws on a null value; callers that need null support
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: TmdbKeywordSearchResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("id")
            this.intAdapter.toJson(writer, value_.id)
            writer.name("name")
            this.nullableStringAdapter.toJson(writer, value_.name)
            writer.endObject()
        }
    }
}
