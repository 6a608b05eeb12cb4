/*
 * Converts a company's details between JSON and TmdbCompanyDetailsResponse using Moshi. fromJson
 * reads each known key into a local and clears that property's bit in a mask. After the object
 * closes, the mask decides whether to call the primary constructor or the cached synthetic
 * defaults constructor. toJson writes all seven keys back in a fixed order.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TmdbCompanyDetailsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TmdbCompanyDetailsResponse>() {
    /**
     * selectName returns the index in this list, so the when branches in fromJson depend on this
     * order (0 is id, 6 is origin_country); reordering the names means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description", "headquarters", "homepage", "logo_path", "origin_country")

    /**
     * id uses a non-null Int adapter, so fromJson rejects a JSON null for it instead of storing
     * it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The synthetic constructor is looked up on the first read that lacks a property and then
     * reused; concurrent first reads may each look it up, and they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<TmdbCompanyDetailsResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TmdbCompanyDetailsResponse)"

    override fun fromJson(reader: JsonReader): TmdbCompanyDetailsResponse {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var headquarters: String? = null
        var homepage: String? = null
        var logoPath: String? = null
        var originCountry: String? = null
        // Bit n stands for constructor parameter n, and a set bit means that parameter takes its
        // default. Starting at -1 marks every parameter absent; bit 0 (id) is never cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null id throws, and a duplicate key overwrites the earlier value, as in
                // every branch.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even for a JSON null, so an explicit null is passed as-is
                    // instead of the default.
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    headquarters = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    homepage = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    logoPath = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    originCountry = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff81 leaves only bit 0 and the high bits set, so it matches only when all six
        // string keys appeared. For example, an object with just id and name ends at 0xfffffffd,
        // which fails this test and keeps bits 2 to 6 set for the defaults path.
        if (mask == 0xffffff81.toInt()) {
            // Every optional property was present, so the primary constructor can be called directly.
            return TmdbCompanyDetailsResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                description = description,
                headquarters = headquarters,
                homepage = homepage,
                logoPath = logoPath,
                originCountry = originCountry
            )
        } else {
            // Some properties were absent; the synthetic constructor applies their defaults.
            val localConstructor: Constructor<TmdbCompanyDetailsResponse> = this.constructorRef ?:
                TmdbCompanyDetailsResponse::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    kotlin.jvm.internal.DefaultConstructorMarker::class.java
                ).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which parameters to default, and the
            // trailing null fills the marker slot; a missing id still throws first.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                description,
                headquarters,
                homepage,
                logoPath,
                originCountry,
                mask,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; callers that need null wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: TmdbCompanyDetailsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)

        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)

        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.description)

        writer.name("headquarters")
        this.nullableStringAdapter.toJson(writer, value.headquarters)

        writer.name("homepage")
        this.nullableStringAdapter.toJson(writer, value.homepage)

        writer.name("logo_path")
        this.nullableStringAdapter.toJson(writer, value.logoPath)

        writer.name("origin_country")
        this.nullableStringAdapter.toJson(writer, value.originCountry)

        writer.endObject()
    }
}
