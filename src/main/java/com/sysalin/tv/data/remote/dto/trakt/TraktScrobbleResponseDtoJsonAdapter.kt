/*
 * Converts TraktScrobbleResponseDto to and from a JSON object with a single action key, read and
 * written through a nullable String adapter; any other key is skipped.
 */
package com.sysalin.tv.data.remote.dto.trakt

class TraktScrobbleResponseDtoJsonAdapter(
    moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<TraktScrobbleResponseDto>() {
    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "action",
        )

    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<kotlin.String?> =
        moshi.adapter<kotlin.String?>(
            kotlin.String::class.java,
            kotlin.collections.emptySet(),
            "action",
        )

    override fun toString(): kotlin.String = buildString(46) { append("GeneratedJsonAdapter(").append("TraktScrobbleResponseDto").append(')') }

    override fun fromJson(reader: com.squareup.moshi.JsonReader): TraktScrobbleResponseDto {
        var action: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A repeated action key overwrites the earlier value, and an explicit JSON null
                // stores null.
                0 -> action = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No mask handling is needed: an absent action key leaves the local at null, which matches
        // the declared default.
        return TraktScrobbleResponseDto(
            action = action,
        )
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value_: TraktScrobbleResponseDto?,
    ) {
        // Only the DTO itself must be non-null; a null action inside it is still passed to the
        // String adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        this.nullableStringAdapter.toJson(writer, value_.action)
        writer.endObject()
    }
}
