package com.sysalin.tv.ui.screens.plugin

/** The repository card's remove action: the first commit's own listener. */
internal typealias RepositoryCardAction2 = PluginScreenContentRepositoryRemoveListener
