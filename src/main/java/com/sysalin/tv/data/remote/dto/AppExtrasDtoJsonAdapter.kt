/*
 * Reads and writes AppExtrasDto as a JSON object with six optional keys. fromJson clears one mask
 * bit for each key it meets. When all six keys are present, it calls the ordinary constructor.
 * Otherwise it passes the mask to a defaults constructor, which it finds by reflection and keeps
 * in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppExtrasDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppExtrasDto>() {

    /**
     * The index order here matches the when branches in fromJson and the mask bits: cast is index
     * 0 and bit 1, and certification is index 5 and bit 0x20.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cast",
        "directors",
        "writers",
        "releaseDates",
        "certificationLocal",
        "certification"
    )

    /**
     * One adapter serves cast, directors and writers, since all three are lists of
     * AppExtrasCastMemberDto.
     */
    private val castListAdapter: JsonAdapter<List<AppExtrasCastMemberDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                AppExtrasCastMemberDto::class.java
            ),
            emptySet(),
            "cast"
        )

    private val releaseDatesAdapter: JsonAdapter<MetaReleaseDatesEnvelopeDto?> =
        moshi.adapter(MetaReleaseDatesEnvelopeDto::class.java, emptySet(), "releaseDates")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "certificationLocal")

    @Volatile
    private var constructorRef: Constructor<AppExtrasDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(AppExtrasDto)"
    }

    override fun fromJson(reader: JsonReader): AppExtrasDto {
        reader.beginObject()
        // The mask starts with every bit set, and each key read clears its bit, so a set bit marks
        // a property that gets its default. A key present with value null still clears its bit, so
        // the decoded null overrides the default.
        var mask0 = -1
        var cast: List<AppExtrasCastMemberDto>? = null
        var directors: List<AppExtrasCastMemberDto>? = null
        var writers: List<AppExtrasCastMemberDto>? = null
        var releaseDates: MetaReleaseDatesEnvelopeDto? = null
        var certificationLocal: String? = null
        var certification: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cast = castListAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    directors = castListAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    writers = castListAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    releaseDates = releaseDatesAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    certificationLocal = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    certification = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning all six keys appeared.
        if (mask0 == -64) {
            return AppExtrasDto(
                cast = cast,
                directors = directors,
                writers = writers,
                releaseDates = releaseDates,
                certificationLocal = certificationLocal,
                certification = certification
            )
        }

        // Properties absent from the JSON take the defaults of the synthetic constructor.
        val localConstructor: Constructor<AppExtrasDto> = this.constructorRef
            ?: AppExtrasDto::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                MetaReleaseDatesEnvelopeDto::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask goes in after the six values, and null fills the marker slot. Example: JSON
        // with only cast gives mask -2, so the bits for directors through certification stay set
        // and those five take their defaults.
        return localConstructor.newInstance(
            cast,
            directors,
            writers,
            releaseDates,
            certificationLocal,
            certification,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AppExtrasDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written under its key whatever its value, in the same order as
        // options.
        writer.beginObject()
        writer.name("cast")
        castListAdapter.toJson(writer, value.cast)
        writer.name("directors")
        castListAdapter.toJson(writer, value.directors)
        writer.name("writers")
        castListAdapter.toJson(writer, value.writers)
        writer.name("releaseDates")
        releaseDatesAdapter.toJson(writer, value.releaseDates)
        writer.name("certificationLocal")
        stringAdapter.toJson(writer, value.certificationLocal)
        writer.name("certification")
        stringAdapter.toJson(writer, value.certification)
        writer.endObject()
    }
}
