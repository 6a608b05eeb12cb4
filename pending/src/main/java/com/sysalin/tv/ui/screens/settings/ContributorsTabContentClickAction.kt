/*
 * Holds one contributor and, when invoked with no arguments, passes it to the stored click
 * handler.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.repository.GitHubContributor

internal class ContributorsTabContentClickAction(
    private val onContributorClick: (GitHubContributor) -> Unit,
    private val contributor: GitHubContributor
) : () -> Unit {

    override fun invoke() {
        onContributorClick(contributor)
    }
}
