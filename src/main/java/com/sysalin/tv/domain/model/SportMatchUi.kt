package com.sysalin.tv.domain.model

data class SportMatchUi(
    val id: String
)
