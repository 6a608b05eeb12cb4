package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.remote.dto.UniqueContributorDto
import com.sysalin.tv.data.repository.DevelopmentSponsor
import com.sysalin.tv.data.repository.SupporterMember

/** The three lists of the supporters and contributors screen, one per [SupportersContributorsTab]. */
data class SupportersContributorsUiState(
    val supporters: List<SupporterMember> = emptyList(),
    val sponsors: List<DevelopmentSponsor> = emptyList(),
    val contributors: List<UniqueContributorDto> = emptyList(),
)
