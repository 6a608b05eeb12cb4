package com.sysalin.tv.domain.repository

/**
 * Subtitles of a title from the installed subtitle addons (data.repository.SubtitleRepositoryImpl).
 * No file of the tree calls a member through this type yet; the view models that do are still
 * missing.
 */
interface SubtitleRepository
