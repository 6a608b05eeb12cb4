/*
 * Produces a list item's key by casting the item and passing it to the supporter (0), contributor
 * (1) or sponsor (any other classId) key function.
 */
package com.sysalin.tv.ui.screens.settings

import com.sysalin.tv.data.repository.DevelopmentSponsor
import com.sysalin.tv.data.repository.GitHubContributor
import com.sysalin.tv.data.repository.SupporterMember

class ItemKeyLambda(val classId: Int) : Function1<Any?, Any?> {

    // classId selects the item type whose key is produced
    override fun invoke(o: Any?): Any? {
        return when (classId) {
            0 -> supporterItemKey(o as SupporterMember)
            1 -> contributorItemKey(o as GitHubContributor)
            else -> sponsorItemKey(o as DevelopmentSponsor)
        }
    }
}
