/*
 * Content-type function that returns null for every item, whatever it receives.
 */
package com.sysalin.tv.ui.screens.settings

object ContributorsTabDefaultContentType : Function1<Any?, Nothing?> {

    override fun invoke(o: Any?): Nothing? {
        return null
    }
}
