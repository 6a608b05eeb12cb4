package com.sysalin.tv.data.repository

/** A sponsor of the app's development, as the sponsors tab lists them (most contributions first). */
data class DevelopmentSponsor(
    val key: String,
    val name: String,
    val avatarUrl: String?,
    val profileUrl: String,
    val contributionCount: Int
)
