package com.sysalin.tv.data.repository

import com.sysalin.tv.core.auth.AuthManager
import com.sysalin.tv.data.remote.supabase.MembershipOverviewRemoteDataSource

/**
 * The signed-in member's membership overview for the supporters screen, read through
 * [remoteDataSource] while [authManager] holds a session.
 */
class MembershipOverviewRepository(
    private val authManager: AuthManager,
    private val remoteDataSource: MembershipOverviewRemoteDataSource,
)
