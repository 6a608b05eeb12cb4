package com.sysalin.tv.domain.model

/**
 * Kind of plugin repository: the app's own JavaScript scrapers, or external DEX extensions
 * (CloudStream style plugin lists).
 */
enum class RepositoryType {
    SYSALIN_JS,
    EXTERNAL_DEX
}
