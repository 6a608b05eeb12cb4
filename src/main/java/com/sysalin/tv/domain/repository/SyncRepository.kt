package com.sysalin.tv.domain.repository

/**
 * Account sync backend (data.repository.SyncRepositoryImpl, over Supabase Postgrest), handed to
 * AccountViewModel. No file of the tree calls a member through this type yet.
 */
interface SyncRepository
