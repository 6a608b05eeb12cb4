package com.sysalin.tv.domain.model

/** Loading state of the [MembershipOverview] shown in settings. */
data class MembershipOverviewState(
    val overview: MembershipOverview? = null,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null
)
