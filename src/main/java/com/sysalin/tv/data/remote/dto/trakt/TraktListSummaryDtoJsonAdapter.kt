/*
 * Converts between JSON objects with snake_case keys and TraktListSummaryDto, using one delegate
 * adapter per property type obtained from the supplied Moshi instance. fromJson matches each key
 * against a fixed name table, stores the decoded value in a local, and clears a bit in a mask for
 * every key it sees. If all seventeen keys appeared, it calls the constructor directly. Otherwise
 * it calls the Kotlin defaults constructor by reflection so that absent properties take their
 * declared defaults. toJson writes every property under the same key names, so its output can be
 * read back by fromJson.
 */
package com.sysalin.tv.data.remote.dto.trakt

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TraktListSummaryDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TraktListSummaryDto>() {
  /**
   * The position of each name here is the index that selectName returns and that the when in
   * fromJson switches on, and it is also the bit cleared in mask0. Reordering this list without
   * changing both would assign values to the wrong properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "description", "privacy",
      "share_link", "type", "display_numbers", "allow_comments", "sort_by", "sort_how",
      "item_count", "comment_count", "likes", "created_at", "updated_at", "ids", "user",
      "images")

  /**
   * One String adapter serves all nine string properties; the boolean and int adapters below are
   * shared the same way.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * javaObjectType asks for the boxed Boolean, so a JSON null decodes to null instead of failing
   * as a primitive would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "displayNumbers")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "itemCount")

  private val nullableTraktListIdsDtoAdapter: JsonAdapter<TraktListIdsDto?> =
      moshi.adapter(TraktListIdsDto::class.java, emptySet(), "ids")

  private val nullableTraktUserDtoAdapter: JsonAdapter<TraktUserDto?> =
      moshi.adapter(TraktUserDto::class.java, emptySet(), "user")

  private val nullableTraktListImagesDtoAdapter: JsonAdapter<TraktListImagesDto?> =
      moshi.adapter(TraktListImagesDto::class.java, emptySet(), "images")

  /**
   * Caches the reflectively looked-up defaults constructor after the first partial object.
   * Volatile makes a stored value visible to other threads; if two threads race, each performs the
   * lookup once and stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TraktListSummaryDto>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TraktListSummaryDto").append(')') }

  public override fun fromJson(reader: JsonReader): TraktListSummaryDto? {
    // All 32 bits start set, and each key that is read clears the bit at its index. For example,
    // reading "name" (index 0) gives -1 and 0xfffffffe = 0xfffffffe.
    var mask0 = -1
    var name: String? = null
    var description: String? = null
    var privacy: String? = null
    var shareLink: String? = null
    var type: String? = null
    var displayNumbers: Boolean? = null
    var allowComments: Boolean? = null
    var sortBy: String? = null
    var sortHow: String? = null
    var itemCount: Int? = null
    var commentCount: Int? = null
    var likes: Int? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var ids: TraktListIdsDto? = null
    var user: TraktUserDto? = null
    var images: TraktListImagesDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()}
        1 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()}
        2 -> {
          privacy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()}
        3 -> {
          shareLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()}
        4 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()}
        5 -> {
          displayNumbers = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()}
        6 -> {
          allowComments = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()}
        7 -> {
          sortBy = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()}
        8 -> {
          sortHow = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()}
        9 -> {
          itemCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()}
        10 -> {
          commentCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()}
        11 -> {
          likes = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()}
        12 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()}
        13 -> {
          updatedAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()}
        14 -> {
          ids = nullableTraktListIdsDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()}
        15 -> {
          user = nullableTraktUserDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()}
        16 -> {
          images = nullableTraktListImagesDtoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()}
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not in options are consumed along with their values, so extra fields in the
          // payload do not fail the parse.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object before the result
    // is built.
    reader.endObject()
    // 0xfffe0000 means that the low seventeen bits, one per property, are all clear. That happens
    // only when every key was present, even if its value was null, so no defaults are needed.
    if (mask0 == 0xfffe0000.toInt()) {
      return TraktListSummaryDto(
        name = name,
        description = description,
        privacy = privacy,
        shareLink = shareLink,
        type = type,
        displayNumbers = displayNumbers,
        allowComments = allowComments,
        sortBy = sortBy,
        sortHow = sortHow,
        itemCount = itemCount,
        commentCount = commentCount,
        likes = likes,
        createdAt = createdAt,
        updatedAt = updatedAt,
        ids = ids,
        user = user,
        images = images
      )
    } else {
      // At least one key was missing. The synthetic constructor takes the seventeen values, then
      // an int mask, then a marker, and it substitutes the declared default for each parameter
      // whose bit is set. For example, if only "images" was absent, bit 16 stays set and images
      // gets its default instead of null.
      val localConstructor: Constructor<TraktListSummaryDto> = this.constructorRef ?:
          TraktListSummaryDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          String::class.java, String::class.java, TraktListIdsDto::class.java,
          TraktUserDto::class.java, TraktListImagesDto::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The final null fills the DefaultConstructorMarker parameter, which only distinguishes the
      // synthetic constructor's signature.
      return localConstructor.newInstance(
          name,
          description,
          privacy,
          shareLink,
          type,
          displayNumbers,
          allowComments,
          sortBy,
          sortHow,
          itemCount,
          commentCount,
          likes,
          createdAt,
          updatedAt,
          ids,
          user,
          images,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: TraktListSummaryDto?) {
    // This adapter does not accept a null object itself; callers wanting null output must wrap it
    // with nullSafe as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order and spelling as options. Null property values are passed
    // through to the nullable delegates rather than skipped.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("privacy")
    nullableStringAdapter.toJson(writer, value.privacy)
    writer.name("share_link")
    nullableStringAdapter.toJson(writer, value.shareLink)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("display_numbers")
    nullableBooleanAdapter.toJson(writer, value.displayNumbers)
    writer.name("allow_comments")
    nullableBooleanAdapter.toJson(writer, value.allowComments)
    writer.name("sort_by")
    nullableStringAdapter.toJson(writer, value.sortBy)
    writer.name("sort_how")
    nullableStringAdapter.toJson(writer, value.sortHow)
    writer.name("item_count")
    nullableIntAdapter.toJson(writer, value.itemCount)
    writer.name("comment_count")
    nullableIntAdapter.toJson(writer, value.commentCount)
    writer.name("likes")
    nullableIntAdapter.toJson(writer, value.likes)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value.createdAt)
    writer.name("updated_at")
    nullableStringAdapter.toJson(writer, value.updatedAt)
    writer.name("ids")
    nullableTraktListIdsDtoAdapter.toJson(writer, value.ids)
    writer.name("user")
    nullableTraktUserDtoAdapter.toJson(writer, value.user)
    writer.name("images")
    nullableTraktListImagesDtoAdapter.toJson(writer, value.images)
    writer.endObject()
  }
}
