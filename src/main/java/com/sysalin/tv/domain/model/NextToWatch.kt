package com.sysalin.tv.domain.model

data class NextToWatch(
    val id: String
)
