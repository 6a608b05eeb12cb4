/*
 * Converts GitHub release-asset JSON objects to GitHubAssetDto and back with Moshi's streaming
 * reader and writer. fromJson matches each key against a fixed option list and insists that name
 * and browser_download_url are present and non-null. It also records in a bit mask which optional
 * keys appeared. The mask decides between the plain constructor and a defaults constructor found
 * by reflection, which is cached across calls. toJson writes all four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GitHubAssetDtoJsonAdapter(moshi: Moshi) : JsonAdapter<GitHubAssetDto>() {
    /**
     * selectName returns positions in this list, and the when branches in fromJson rely on that
     * order. Reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "browser_download_url",
        "size",
        "content_type",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name",
    )

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "size",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "contentType",
    )

    @Volatile
    private var constructorRef: Constructor<GitHubAssetDto>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GitHubAssetDto").append(')')
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): GitHubAssetDto? {
        reader.beginObject()
        var name: String? = null
        var browserDownloadUrl: String? = null
        var size: Long? = null
        var contentType: String? = null
        // Starts with every bit set, and a set bit tells the defaults constructor to use the
        // declared default for that parameter. Bit 2 is size and bit 3 is contentType; bits 0 and
        // 1 belong to the required fields and are never cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A key present with a JSON null fails here at once, while an absent key fails
                    // only after the object has been read.
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    browserDownloadUrl = stringAdapter.fromJson(reader)
                    if (browserDownloadUrl == null) {
                        throw Util.unexpectedNull(
                            "browserDownloadUrl",
                            "browser_download_url",
                            reader,
                        )
                    }
                }
                2 -> {
                    size = nullableLongAdapter.fromJson(reader)
                    // The bit is cleared even when the value was a JSON null, so an explicit null
                    // is passed on instead of the default.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    contentType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Seeing both optional keys clears bits 2 and 3 and leaves 0xfffffff3, so the plain
        // constructor gets every value directly.
        if (mask == 0xfffffff3.toInt()) {
            return GitHubAssetDto(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                browserDownloadUrl = browserDownloadUrl
                    ?: throw Util.missingProperty(
                        "browserDownloadUrl",
                        "browser_download_url",
                        reader,
                    ),
                size = size,
                contentType = contentType,
            )
        } else {
            // If only name and browser_download_url are present, mask stays -1 and size and
            // contentType both take their defaults. If size alone is present, mask is 0xfffffffb
            // and only contentType is defaulted. The trailing null fills the synthetic
            // constructor's marker parameter.
            val localConstructor: Constructor<GitHubAssetDto>? = constructorRef
            return (localConstructor ?: GitHubAssetDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Long::class.javaObjectType,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }).newInstance(
                name
                    ?: throw Util.missingProperty("name", "name", reader),
                browserDownloadUrl
                    ?: throw Util.missingProperty(
                        "browserDownloadUrl",
                        "browser_download_url",
                        reader
                    ),
                size,
                contentType,
                mask,
                null,
            )
        }
    }

    /**
     * A null DTO is rejected and must go through nullSafe. A null size or contentType is still
     * handed to the nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: GitHubAssetDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("browser_download_url")
        stringAdapter.toJson(writer, value_.browserDownloadUrl)
        writer.name("size")
        nullableLongAdapter.toJson(writer, value_.size)
        writer.name("content_type")
        nullableStringAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }
}
