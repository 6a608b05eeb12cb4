package com.sysalin.tv.domain.model

/**
 * One Trakt comment on a title, shown in the detail page's comments. [review] marks long-form
 * reviews; [rating] is the author's own rating of the title, when they gave one.
 */
data class TraktCommentReview(
    val id: Long,
    val authorDisplayName: String,
    val comment: String,
    val spoiler: Boolean = false,
    val review: Boolean = false,
    val likes: Int = 0,
    val rating: Int? = null,
    val createdAt: String? = null
)
