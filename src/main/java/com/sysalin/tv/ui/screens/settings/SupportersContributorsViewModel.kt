package com.sysalin.tv.ui.screens.settings

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.repository.GitHubContributorsRepository
import com.sysalin.tv.data.repository.MembershipOverviewRepository
import com.sysalin.tv.data.repository.SponsorsRepository
import com.sysalin.tv.data.repository.SupportersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the supporters wall, the development sponsors and the contributors side by side when
 * created; a list whose source fails stays empty. The screen that shows them
 * (SupportersContributorsScreen) and the membership panel that would read
 * [membershipOverviewRepository] are not in the tree.
 */
@Suppress("unused")
class SupportersContributorsViewModel(
    private val appContext: Context,
    private val supportersRepository: SupportersRepository,
    private val sponsorsRepository: SponsorsRepository,
    private val contributorsRepository: GitHubContributorsRepository,
    private val membershipOverviewRepository: MembershipOverviewRepository,
) : ViewModel() {
    private val _uiState = MutableStateFlow(SupportersContributorsUiState())
    val uiState: StateFlow<SupportersContributorsUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            supportersRepository.getSupporters().onSuccess { list -> _uiState.update { it.copy(supporters = list) } }
        }
        viewModelScope.launch {
            sponsorsRepository.getSponsors().onSuccess { list -> _uiState.update { it.copy(sponsors = list) } }
        }
        viewModelScope.launch {
            contributorsRepository.getContributors().onSuccess { list -> _uiState.update { it.copy(contributors = list) } }
        }
    }
}
