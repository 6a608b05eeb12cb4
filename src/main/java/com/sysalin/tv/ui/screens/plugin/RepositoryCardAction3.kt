package com.sysalin.tv.ui.screens.plugin

/** The repository card's refresh action: the first commit's own listener. */
internal typealias RepositoryCardAction3 = PluginScreenContentRepositoryRefreshListener
