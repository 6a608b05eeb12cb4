package com.sysalin.tv.ui.screens.plugin

/** The repository card's switch for all its scrapers: the first commit's own listener. */
internal typealias RepositoryCardAction1 = PluginScreenContentRepositoryToggleAllListener
