package com.sysalin.tv.domain.model

data class TraktCommentReview(
    val id: String
)
