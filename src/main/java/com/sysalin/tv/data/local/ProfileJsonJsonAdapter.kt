/*
 * Converts ProfileJson objects to and from JSON objects for Moshi. Reading matches each key to its
 * index in options and hands the value to a per-type adapter taken from the Moshi instance. It
 * also records in a bit mask which keys with default values were present. If every such key
 * appeared, the primary constructor is called; otherwise a reflective constructor that takes the
 * mask lets the class supply its own defaults. Writing emits all nine keys in a fixed order, and
 * the cached constructor is the only state kept between calls.
 */
package com.sysalin.tv.data.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ProfileJsonJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProfileJson>() {
    /**
     * The position of each name is the case number in fromJson's when and also the mask bit it
     * clears, so reordering this list means renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatarColorHex",
        "usesPrimaryAddons", "usesPrimaryPlugins", "avatarId", "avatarUrl", "profileBackgroundId",
        "profileBackgroundUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

    /**
     * One adapter serves both name and avatarColorHex; a JSON null read through it returns null,
     * which the callers turn into an unexpectedNull error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "usesPrimaryAddons")

    /**
     * Used for the four optional strings; an explicit JSON null is kept as null and still counts
     * as present, clearing its mask bit.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "avatarId")

    // Synthetic defaults constructor, looked up once and cached.
    @Volatile
    private var constructorRef: Constructor<ProfileJson>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ProfileJson)"

    override fun fromJson(reader: JsonReader): ProfileJson {
        // These three keys have no default, so they start null and a null left after the loop
        // means the key was absent.
        var id: Int? = null
        var name: String? = null
        var avatarColorHex: String? = null
        // This false is only a placeholder: if the key is absent its mask bit stays set and the
        // defaults constructor ignores this value.
        var usesPrimaryAddons: Boolean? = false
        var usesPrimaryPlugins: Boolean? = false
        var avatarId: String? = null
        var avatarUrl: String? = null
        var profileBackgroundId: String? = null
        var profileBackgroundUrl: String? = null
        // Each cleared bit marks a parameter with a default value that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key simply overwrites the earlier value.
                0 -> id = this.intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> avatarColorHex = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("avatarColorHex", "avatarColorHex", reader)
                3 -> {
                    usesPrimaryAddons = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usesPrimaryAddons", "usesPrimaryAddons", reader)
                    // Clearing bit 3 here, for option index 3, is what lets the constructor know
                    // this argument was supplied.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    usesPrimaryPlugins = this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("usesPrimaryPlugins", "usesPrimaryPlugins", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    avatarId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    avatarUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    profileBackgroundId = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    profileBackgroundUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // -505 is -1 with bits 3 through 8 cleared (8+16+32+64+128+256 = 504), meaning all six
        // defaultable keys were seen; if only avatarUrl is missing, bit 6 stays set and the mask
        // is -441, so the reflective path runs.
        if (mask0 == -505) {
            // All parameters with defaults were given, call the constructor directly.
            return ProfileJson(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                avatarColorHex = avatarColorHex ?: throw Util.missingProperty("avatarColorHex",
                        "avatarColorHex", reader),
                usesPrimaryAddons = usesPrimaryAddons as Boolean,
                usesPrimaryPlugins = usesPrimaryPlugins as Boolean,
                avatarId = avatarId,
                avatarUrl = avatarUrl,
                profileBackgroundId = profileBackgroundId,
                profileBackgroundUrl = profileBackgroundUrl,
            )
        }
        // Two threads may both perform the lookup at the same time; either result is equivalent,
        // and the volatile write makes it visible to later calls.
        val localConstructor: Constructor<ProfileJson> = this.constructorRef
            ?: ProfileJson::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask goes in after the nine values, followed by null for the marker parameter; every
        // parameter whose bit is still set receives the class default instead of the value passed.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            avatarColorHex ?: throw Util.missingProperty("avatarColorHex", "avatarColorHex", reader),
            usesPrimaryAddons,
            usesPrimaryPlugins,
            avatarId,
            avatarUrl,
            profileBackgroundId,
            profileBackgroundUrl,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileJson?) {
        // Nulls are rejected here rather than written, so callers that need nullable values must
        // wrap the adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Whether null optional values actually appear in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value_.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("avatarColorHex")
        this.stringAdapter.toJson(writer, value_.avatarColorHex)
        writer.name("usesPrimaryAddons")
        this.booleanAdapter.toJson(writer, value_.usesPrimaryAddons)
        writer.name("usesPrimaryPlugins")
        this.booleanAdapter.toJson(writer, value_.usesPrimaryPlugins)
        writer.name("avatarId")
        this.nullableStringAdapter.toJson(writer, value_.avatarId)
        writer.name("avatarUrl")
        this.nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("profileBackgroundId")
        this.nullableStringAdapter.toJson(writer, value_.profileBackgroundId)
        writer.name("profileBackgroundUrl")
        this.nullableStringAdapter.toJson(writer, value_.profileBackgroundUrl)
        writer.endObject()
    }
}
