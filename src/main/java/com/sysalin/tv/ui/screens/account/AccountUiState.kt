package com.sysalin.tv.ui.screens.account

import com.sysalin.tv.domain.model.AuthState

/**
 * The account screen's state: the sign-in state, the account whose synced data this device uses
 * ([effectiveOwnerId]: this account, or the one it was linked to with a sync code), what this
 * device keeps in sync ([connectedStats]), what the account holds per profile ([syncOverview]),
 * and the sync-code flows (a [generatedSyncCode] to show, [syncClaimSuccess] after linking).
 */
data class AccountUiState(
    val authState: AuthState = AuthState.Loading,
    val isLoading: Boolean = false,
    val error: String? = null,
    val effectiveOwnerId: String? = null,
    val connectedStats: ConnectedStats? = null,
    val isStatsLoading: Boolean = false,
    val syncOverview: SyncOverview? = null,
    val generatedSyncCode: String? = null,
    val syncClaimSuccess: Boolean = false,
)

/** What this device holds that syncs with the account. */
data class ConnectedStats(
    val addons: Int,
    val pluginRepositories: Int,
    val libraryItems: Int,
    val watchProgress: Int,
    val watchedItems: Int,
    val traktConnected: Boolean,
)

/** What the account holds in the cloud, one entry per profile. */
data class SyncOverview(
    val perProfile: List<ProfileSyncCount> = emptyList(),
)

/** One profile's synced rows; its name and colour come from the local profile of that id, if any. */
data class ProfileSyncCount(
    val profileId: Int,
    val profileName: String? = null,
    val avatarColorHex: String? = null,
    val watchProgress: Int = 0,
    val watchedItems: Int = 0,
    val libraryItems: Int = 0,
)
