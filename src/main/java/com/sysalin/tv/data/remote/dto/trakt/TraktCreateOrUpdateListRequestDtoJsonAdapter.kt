/*
 * Converts between JSON and TraktCreateOrUpdateListRequestDto, where name is a required non-null
 * string and description and privacy are optional. fromJson rejects a null name as soon as it is
 * read, and a missing name only after the object ends. The optional keys clear mask bits, which
 * decide between the direct constructor and a reflected one that fills in defaults. toJson writes
 * all three keys.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktCreateOrUpdateListRequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktCreateOrUpdateListRequestDto>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "description", "privacy")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    @Volatile
    private var constructorRef: Constructor<TraktCreateOrUpdateListRequestDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TraktCreateOrUpdateListRequestDto)"

    override fun fromJson(reader: JsonReader): TraktCreateOrUpdateListRequestDto {
        var name: String? = null
        var description: String? = null
        var privacy: String? = null
        // Only bits 1 and 2 are tracked. Name has no default, so its branch leaves bit 0 set, and
        // its presence is checked through its own null value instead.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for name throws here, while a name key that never
                    // appears is reported later by missingProperty.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    privacy = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffff9 keeps bit 0 set and clears bits 1 and 2, meaning description and privacy were
        // both present. With {"name":"x"} alone the mask stays -1, and the reflective path
        // defaults both optional properties.
        if (mask0 == 0xfffffff9.toInt()) {
            return TraktCreateOrUpdateListRequestDto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                privacy = privacy,
            )
        }

        val constructor = constructorRef
            ?: TraktCreateOrUpdateListRequestDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // Bit 0 of the mask is still set here, but name has no default, so the value passed is
        // used.
        return constructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            privacy,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TraktCreateOrUpdateListRequestDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("privacy")
        nullableStringAdapter.toJson(writer, value.privacy)
        writer.endObject()
    }
}
