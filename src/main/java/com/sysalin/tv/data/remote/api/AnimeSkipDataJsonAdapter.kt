/*
 * Converts AnimeSkipData to and from a JSON object with the keys "findShowsByExternalId" and
 * "findEpisodesByShowId", and skips other keys. Both properties have defaults, so fromJson clears
 * one mask bit for each key it reads. It uses the plain constructor only when both keys appeared,
 * and otherwise uses the reflective default-argument constructor.
 */
package com.sysalin.tv.data.remote.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AnimeSkipDataJsonAdapter (
    moshi: Moshi
) : JsonAdapter<AnimeSkipData>() {

    /**
     * Index 0 is the shows key and index 1 is the episodes key; any other name gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("findShowsByExternalId", "findEpisodesByShowId")

    private val nullableListOfAnimeSkipShowAdapter: JsonAdapter<List<AnimeSkipShow>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AnimeSkipShow::class.java),
            emptySet(), "findShowsByExternalId")

    private val nullableListOfAnimeSkipEpisodeAdapter: JsonAdapter<List<AnimeSkipEpisode>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AnimeSkipEpisode::class.java),
            emptySet(), "findEpisodesByShowId")

    @Volatile
    private var constructorRef: Constructor<AnimeSkipData>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AnimeSkipData").append(')') }

    override fun fromJson(reader: JsonReader): AnimeSkipData {
        var findShowsByExternalId: List<AnimeSkipShow>? = null
        var findEpisodesByShowId: List<AnimeSkipEpisode>? = null
        // Bit 0 tracks the shows list and bit 1 the episodes list. A bit that is still set makes
        // the constructor use that property's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // There is no null check here: an explicit JSON null is stored as null, the
                    // same value the default gives.
                    findShowsByExternalId = nullableListOfAnimeSkipShowAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    findEpisodesByShowId = nullableListOfAnimeSkipEpisodeAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // Example: {"findShowsByExternalId":[]} clears only bit 0, so the mask is -2. The else
        // branch runs, and findEpisodesByShowId gets its default of null.
        if (mask0 == -4) {
            return AnimeSkipData(
                findShowsByExternalId = findShowsByExternalId,
                findEpisodesByShowId = findEpisodesByShowId
            )
        } else {
            val localConstructor: Constructor<AnimeSkipData> = constructorRef ?:
            AnimeSkipData::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(findShowsByExternalId, findEpisodesByShowId, mask0,
                null)
        }
    }

    /**
     * Both keys are written in a fixed order, and a null list is passed to its nullable adapter
     * rather than skipped.
     */
    override fun toJson(writer: JsonWriter, value_: AnimeSkipData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("findShowsByExternalId")
        nullableListOfAnimeSkipShowAdapter.toJson(writer, value_.findShowsByExternalId)
        writer.name("findEpisodesByShowId")
        nullableListOfAnimeSkipEpisodeAdapter.toJson(writer, value_.findEpisodesByShowId)
        writer.endObject()
    }
}
