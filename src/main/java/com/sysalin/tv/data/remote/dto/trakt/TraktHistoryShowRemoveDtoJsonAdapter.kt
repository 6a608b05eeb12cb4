/*
 * Converts TraktHistoryShowRemoveDto to and from a JSON object with the keys "ids" and "seasons",
 * handing each value to an adapter taken from the given Moshi instance. fromJson accepts keys in
 * any order, skips unknown ones, requires a non-null "ids", and records in a bit mask whether
 * "seasons" appeared. If it did, the constructor is called directly; otherwise the
 * default-argument constructor is looked up by reflection once, cached, and given the mask so the
 * omitted property takes its default.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TraktHistoryShowRemoveDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TraktHistoryShowRemoveDto>() {
    /**
     * Positions here match the branches in fromJson: 0 is "ids", 1 is "seasons", and selectName
     * returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ids", "seasons")

    private val traktIdsDtoAdapter: JsonAdapter<TraktIdsDto> =
        moshi.adapter(TraktIdsDto::class.java, emptySet(), "ids")

    /**
     * Built from a parameterized List type so each element is decoded by the adapter Moshi
     * supplies for TraktHistorySeasonRemoveDto.
     */
    private val seasonsAdapter: JsonAdapter<List<TraktHistorySeasonRemoveDto>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                TraktHistorySeasonRemoveDto::class.java,
            ),
            emptySet(),
            "seasons",
        )

    @Volatile
    private var constructorRef: Constructor<TraktHistoryShowRemoveDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"TraktHistoryShowRemoveDto"})"

    override fun fromJson(reader: JsonReader): TraktHistoryShowRemoveDto? {
        var ids: TraktIdsDto? = null
        var seasons: List<TraktHistorySeasonRemoveDto>? = null
        // All bits start set and a cleared bit marks a property read from JSON; only bit 1
        // (seasons) is ever cleared here.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for ids fails here, while a missing "ids" key fails after
                // the loop.
                0 -> ids = traktIdsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ids", "ids", reader)
                1 -> {
                    seasons = seasonsAdapter.fromJson(reader)
                    // -1 and 0xFFFFFFFD gives -3; the bit is cleared even for a JSON null, so an
                    // explicit null is kept instead of the default.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -3 means "seasons" was read, so every argument is known and no reflection is needed.
        if (mask == -3) {
            val resolvedIds = ids ?: throw Util.missingProperty("ids", "ids", reader)
            return TraktHistoryShowRemoveDto(ids = resolvedIds, seasons = seasons)
        }

        // Reached only when "seasons" was absent and the mask is still -1; the signature is both
        // properties, then an Int mask and the marker type.
        val ctor =
            constructorRef ?: TraktHistoryShowRemoveDto::class.java.getDeclaredConstructor(
                TraktIdsDto::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

        // The trailing null fills the marker parameter.
        return ctor.newInstance(
            ids ?: throw Util.missingProperty("ids", "ids", reader),
            seasons,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: TraktHistoryShowRemoveDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ids")
        traktIdsDtoAdapter.toJson(writer, value.ids)
        writer.name("seasons")
        seasonsAdapter.toJson(writer, value.seasons)
        writer.endObject()
    }
}
