/*
 * Converts TorboxCreateTorrentDataDto to and from JSON with Moshi, mapping the four snake_case
 * keys to its nullable fields. fromJson accepts keys in any order, skips unknown ones, and records
 * in a bitmask which keys it saw. If all four appeared it calls the primary constructor directly;
 * otherwise it calls, by reflection, the constructor Kotlin provides for default arguments,
 * passing the mask. toJson writes the four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TorboxCreateTorrentDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<TorboxCreateTorrentDataDto>() {

    /**
     * The position of each name here is the index selectName returns, so the branches in fromJson
     * must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("torrent_id", "id", "hash", "auth_id")

    /**
     * torrentId and id share this one adapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "torrentId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "hash")

    @Volatile
    private var constructorRef: Constructor<TorboxCreateTorrentDataDto>? = null

    override fun fromJson(reader: JsonReader): TorboxCreateTorrentDataDto? {
        var torrentId: Int? = null
        var id: Int? = null
        var hash: String? = null
        var authId: String? = null
        // Starts with every bit set, and reading key n clears bit n, so any bit still set marks a
        // key that was absent.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and both its name and its value are skipped.
            when (reader.selectName(options)) {
                0 -> { torrentId = nullableIntAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { id = nullableIntAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                2 -> { hash = nullableStringAdapter.fromJson(reader); mask = mask and 0x4.inv() }
                3 -> { authId = nullableStringAdapter.fromJson(reader); mask = mask and 0x8.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -0x10 is -1 with bits 0 to 3 cleared, meaning all four keys appeared, even those with
        // null values.
        if (mask == -0x10) {
            return TorboxCreateTorrentDataDto(
                torrentId = torrentId,
                id = id,
                hash = hash,
                authId = authId
            )
        }

        // Example: for {"id":5}, only bit 1 is cleared, so the mask is -3 and torrentId, hash and
        // authId take their defaults through this constructor.
        @Suppress("UNCHECKED_CAST")
        val ctor = constructorRef ?: TorboxCreateTorrentDataDto::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The mask chooses which parameters get their defaults, and the trailing null fills the
        // marker parameter.
        return ctor.newInstance(torrentId, id, hash, authId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: TorboxCreateTorrentDataDto?) {
        // A null value is rejected rather than written, so callers with nullable values must wrap
        // this adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("torrent_id"); nullableIntAdapter.toJson(writer, value_.torrentId)
        writer.name("id"); nullableIntAdapter.toJson(writer, value_.id)
        writer.name("hash"); nullableStringAdapter.toJson(writer, value_.hash)
        writer.name("auth_id"); nullableStringAdapter.toJson(writer, value_.authId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TorboxCreateTorrentDataDto)"
}
