/*
 * Enum with three values: LIKE, DISLIKE, and neither (INDIFFERENT).
 */
package com.vellenix.plus.music.data.model

enum class LikeStatus { LIKE, DISLIKE, INDIFFERENT }
