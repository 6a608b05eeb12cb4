package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import com.sysalin.tv.data.repository.GitHubContributorsRepository
import com.sysalin.tv.data.repository.MembershipOverviewRepository
import com.sysalin.tv.data.repository.SponsorsRepository
import com.sysalin.tv.data.repository.SupportersRepository

/**
 * The view model of the supporters and contributors screen (SupportersContributorsScreen), which
 * shows the supporters wall ([supportersRepository]), the development sponsors
 * ([sponsorsRepository]), the contributors ([contributorsRepository]) and the member's own
 * overview ([membershipOverviewRepository]), one list per [SupportersContributorsTab]. That screen
 * is not in the tree and no other file calls a member of this class, so it holds only what its
 * factory hands it.
 */
@Suppress("unused")
class SupportersContributorsViewModel(
    private val appContext: Context,
    private val supportersRepository: SupportersRepository,
    private val sponsorsRepository: SponsorsRepository,
    private val contributorsRepository: GitHubContributorsRepository,
    private val membershipOverviewRepository: MembershipOverviewRepository,
) : ViewModel()
