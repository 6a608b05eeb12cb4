/*
 * Reads and writes the JSON object for TraktScrobbleRequestDto with Moshi, mapping the keys movie,
 * show, episode, progress and app_version to the five constructor parameters. fromJson reads the
 * object in one pass and hands each known key to an adapter for its type. Along the way it records
 * in a bit mask which defaulted parameters were seen. If all four defaulted keys were present, it
 * calls the primary constructor directly; otherwise it calls a cached reflective constructor that
 * takes the mask. toJson writes the same five keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto.trakt

class TraktScrobbleRequestDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<TraktScrobbleRequestDto>() {
    /**
     * The position of each name in this list is what selectName returns and what the when branches
     * in fromJson match on, so reordering the list means renumbering those branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "movie",
            "show",
            "episode",
            "progress",
            "app_version",
        )

    private val nullableTraktMovieDtoAdapter: com.squareup.moshi.JsonAdapter<TraktMovieDto?> =
        moshi.adapter<TraktMovieDto?>(
            TraktMovieDto::class.java,
            kotlin.collections.emptySet(),
            "movie",
        )

    private val nullableTraktShowDtoAdapter: com.squareup.moshi.JsonAdapter<TraktShowDto?> =
        moshi.adapter<TraktShowDto?>(
            TraktShowDto::class.java,
            kotlin.collections.emptySet(),
            "show",
        )

    private val nullableTraktEpisodeDtoAdapter: com.squareup.moshi.JsonAdapter<TraktEpisodeDto?> =
        moshi.adapter<TraktEpisodeDto?>(
            TraktEpisodeDto::class.java,
            kotlin.collections.emptySet(),
            "episode",
        )

    /**
     * Built for the primitive float type, so progress can never hold null; fromJson turns an
     * explicit JSON null into an unexpectedNull error.
     */
    private val floatAdapter: com.squareup.moshi.JsonAdapter<kotlin.Float> =
        moshi.adapter<kotlin.Float>(
            kotlin.Float::class.javaPrimitiveType!!,
            kotlin.collections.emptySet(),
            "progress",
        )

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
        moshi.adapter<kotlin.String?>(
            kotlin.String::class.java,
            kotlin.collections.emptySet(),
            "appVersion",
        )

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<TraktScrobbleRequestDto>? = null

    override fun toString(): kotlin.String = buildString(45) { append("GeneratedJsonAdapter(").append("TraktScrobbleRequestDto").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TraktScrobbleRequestDto {
        var movie: TraktMovieDto? = null
        var show: TraktShowDto? = null
        var episode: TraktEpisodeDto? = null
        var progress: kotlin.Float? = null
        var appVersion: kotlin.String? = null
        // Cleared bits mark the defaulted parameters that were present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Bits 0, 1, 2 and 4 belong to movie, show, episode and app_version, and progress
                // clears no bit; a repeated key overwrites the earlier value and clears the same
                // bit again.
                0 -> {
                    movie = this.nullableTraktMovieDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    show = this.nullableTraktShowDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    episode = this.nullableTraktEpisodeDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 ->
                    progress = this.floatAdapter.fromJson(reader)
                        ?: throw com.squareup.moshi.internal.Util.unexpectedNull("progress", "progress", reader)
                4 -> {
                    appVersion = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe8 has every bit set except 0, 1, 2 and 4, so equality means each defaulted key
        // appeared. For example, JSON with only movie and progress leaves mask0 at 0xfffffffe,
        // which fails this test and takes the reflective path.
        if (mask0 == 0xffffffe8.toInt()) {
            // Every defaulted parameter was present, so the primary constructor is enough.
            return TraktScrobbleRequestDto(
                movie = movie,
                show = show,
                episode = episode,
                progress = progress ?: throw com.squareup.moshi.internal.Util.missingProperty("progress", "progress", reader),
                appVersion = appVersion,
            )
        }
        // Otherwise the synthetic defaults constructor fills in the missing values.
        val localConstructor: java.lang.reflect.Constructor<TraktScrobbleRequestDto> =
            this.constructorRef ?: TraktScrobbleRequestDto::class.java.getDeclaredConstructor(
                TraktMovieDto::class.java,
                TraktShowDto::class.java,
                TraktEpisodeDto::class.java,
                kotlin.Float::class.javaPrimitiveType,
                kotlin.String::class.java,
                kotlin.Int::class.javaPrimitiveType,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The trailing mask makes the constructor use the declared default for each parameter
        // whose bit is still set, and the final null fills the marker parameter; a missing
        // progress key fails before construction.
        return localConstructor.newInstance(
            movie,
            show,
            episode,
            progress ?: throw com.squareup.moshi.internal.Util.missingProperty("progress", "progress", reader),
            appVersion,
            mask0,
            null,
        )
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: TraktScrobbleRequestDto?,
    ) {
        // A null DTO is refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written on every call, in the same order as the Options list, and null
        // fields are still passed to their adapters.
        writer.beginObject()
        writer.name("movie")
        this.nullableTraktMovieDtoAdapter.toJson(writer, value_.movie)
        writer.name("show")
        this.nullableTraktShowDtoAdapter.toJson(writer, value_.show)
        writer.name("episode")
        this.nullableTraktEpisodeDtoAdapter.toJson(writer, value_.episode)
        writer.name("progress")
        this.floatAdapter.toJson(writer, value_.progress)
        writer.name("app_version")
        this.nullableStringAdapter.toJson(writer, value_.appVersion)
        writer.endObject()
    }
}
