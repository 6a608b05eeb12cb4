/*
 * Converts TmdbCompany to and from a JSON object with id, name and logo_path using Moshi. fromJson
 * records the keys it sees in a bit mask. It builds the object directly when all three keys
 * appeared and through a cached defaults constructor otherwise. toJson writes all three keys.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TmdbCompanyJsonAdapter(moshi: Moshi) : JsonAdapter<TmdbCompany>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "name", "logo_path")

    /**
     * Here id is nullable, so a JSON null id is stored rather than rejected, and its bit is
     * cleared like the others.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<TmdbCompany>? = null

    override fun fromJson(reader: JsonReader): TmdbCompany {
        var id: Int? = null
        var name: String? = null
        var logoPath: String? = null
        // Bits 0 to 2 track id, name and logo_path; a bit still set at the end marks that
        // parameter as absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    logoPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 has bits 0 to 2 cleared, so the direct call happens only when all three keys
        // were read. An object with only id ends at 0xfffffffe and takes the other branch, which
        // defaults name and logo_path.
        return if (mask == 0xfffffff8.toInt()) {
            TmdbCompany(
                id = id,
                name = name,
                logoPath = logoPath
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val local: Constructor<TmdbCompany> = constructorRef ?: TmdbCompany::class.java.getDeclaredConstructor(
                Integer::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                kotlin.jvm.internal.DefaultConstructorMarker::class.java
            )
            // The reference is stored every time this branch runs, not only after the first
            // lookup.
            constructorRef = local
            local.newInstance(
                id as Any?,
                name as Any?,
                logoPath as Any?,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws; wrap with nullSafe to allow it.
     */
    override fun toJson(writer: JsonWriter, value: TmdbCompany?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("logo_path")
        nullableStringAdapter.toJson(writer, value.logoPath)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(TmdbCompany)"
    }
}
