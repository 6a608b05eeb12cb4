package com.sysalin.tv.domain.model

data class PersonDetail(
    val id: String
)
