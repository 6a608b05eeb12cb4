/*
 * Converts between JSON objects and TraktCommentUserDto, mapping the keys username, name, private,
 * vip, vip_ep and ids to its six nullable properties. fromJson reads keys in any order and records
 * in a bit mask which ones appeared. When every key appeared it calls the constructor directly;
 * otherwise it calls a reflected default-arguments constructor and passes it the mask. toJson
 * writes all six keys in a fixed order. The cached constructor is the only state kept between
 * calls.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktCommentUserDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktCommentUserDto>() {
    /**
     * The position of each name here is the value selectName returns, so it must match the branch
     * numbers in fromJson; unknown keys give -1 and are skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("username", "name", "private", "vip", "vip_ep", "ids")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "username")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPrivate")

    private val nullableTraktIdsDtoAdapter: JsonAdapter<TraktIdsDto?> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    @Volatile
    private var constructorRef: Constructor<TraktCommentUserDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TraktCommentUserDto)"

    override fun fromJson(reader: JsonReader): TraktCommentUserDto {
        var username: String? = null
        var name: String? = null
        var isPrivate: Boolean? = null
        var vip: Boolean? = null
        var vipEp: Boolean? = null
        var ids: TraktIdsDto? = null
        // All bits start set, and branch n clears bit n. For {"username":"a","ids":{}} only bits 0
        // and 5 are cleared, giving 0xffffffde. A key present with a JSON null still clears its
        // bit, so null is passed rather than the default. A repeated key overwrites the earlier
        // value.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    isPrivate = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    vip = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    vipEp = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                5 -> {
                    ids = nullableTraktIdsDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, which happens only when every key was
        // present, so no property needs its default.
        if (mask0 == 0xffffffc0.toInt()) {
            return TraktCommentUserDto(
                username = username,
                name = name,
                isPrivate = isPrivate,
                vip = vip,
                vipEp = vipEp,
                ids = ids,
            )
        }

        // Looked up once and then cached. Its parameters are the six properties, then the mask,
        // whose set bits make the constructor use that property's default, then a marker argument
        // passed as null.
        val constructor = constructorRef
            ?: TraktCommentUserDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                TraktIdsDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        return constructor.newInstance(
            username,
            name,
            isPrivate,
            vip,
            vipEp,
            ids,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: TraktCommentUserDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("private")
        nullableBooleanAdapter.toJson(writer, value.isPrivate)
        writer.name("vip")
        nullableBooleanAdapter.toJson(writer, value.vip)
        writer.name("vip_ep")
        nullableBooleanAdapter.toJson(writer, value.vipEp)
        writer.name("ids")
        nullableTraktIdsDtoAdapter.toJson(writer, value.ids)
        writer.endObject()
    }
}
