/*
 * Converts GitHub contributor JSON objects to GitHubContributorDto and back. Every field is
 * optional, so fromJson never rejects a missing or null key. It reads matched keys through shared
 * nullable adapters, skips unknown keys, and clears one mask bit for each key it sees. The
 * finished mask picks the direct constructor or a cached reflective defaults constructor, and
 * toJson writes all five keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GitHubContributorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GitHubContributorDto>() {
    /**
     * Positions 0 to 4 map to the when branches and to mask bits 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "login",
        "avatar_url",
        "html_url",
        "contributions",
        "type",
    )

    /**
     * This one adapter serves login, avatar_url, html_url and type, though the name passed to it
     * mentions only the first.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "login",
    )

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "contributions",
    )

    @Volatile
    private var constructorRef: Constructor<GitHubContributorDto>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("GitHubContributorDto").append(')')
    }

    override fun fromJson(reader: JsonReader): GitHubContributorDto {
        reader.beginObject()
        var login: String? = null
        var avatarUrl: String? = null
        var htmlUrl: String? = null
        var contributions: Int? = null
        var type: String? = null
        // Bit n set means option n was absent. For example, login and contributions alone clear
        // bits 0 and 3, giving 0xfffffff6.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    login = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    avatarUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    htmlUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    contributions = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means all five low bits are cleared, so every key appeared.
        return if (mask == 0xffffffe0.toInt()) {
            GitHubContributorDto(
                login = login,
                avatarUrl = avatarUrl,
                htmlUrl = htmlUrl,
                contributions = contributions,
                type = type,
            )
        } else {
            // GitHubContributorDto defaults every property to null, so an absent key and an
            // explicit JSON null produce the same object; this branch differs only in how the
            // object is built. The constructor is looked up once and kept in constructorRef.
            val localConstructor: Constructor<GitHubContributorDto>? = constructorRef
            val finalConstructor = localConstructor ?: GitHubContributorDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // mask tells the synthetic constructor which arguments to replace with their defaults,
            // and the final null fills its marker parameter.
            finalConstructor.newInstance(login, avatarUrl, htmlUrl, contributions, type, mask, null)
        }
    }

    /**
     * A null DTO is rejected here, while null fields are passed on to the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: GitHubContributorDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("login")
        nullableStringAdapter.toJson(writer, value_.login)
        writer.name("avatar_url")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("html_url")
        nullableStringAdapter.toJson(writer, value_.htmlUrl)
        writer.name("contributions")
        nullableIntAdapter.toJson(writer, value_.contributions)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
