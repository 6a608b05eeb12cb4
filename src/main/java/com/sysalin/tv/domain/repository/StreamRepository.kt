package com.sysalin.tv.domain.repository

/**
 * Streams of a title from the installed addons, server sources and local plugins
 * (data.repository.StreamRepositoryImpl). No file of the tree calls a member through this type
 * yet; the view models that do are still missing.
 */
interface StreamRepository
