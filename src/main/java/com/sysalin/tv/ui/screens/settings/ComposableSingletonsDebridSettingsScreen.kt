/*
 * Holds fixed composable item bodies for a lazy list: four draw a settings section heading and two
 * draw an info text, each looking up its words with stringResource when it composes. As vals of a
 * singleton object, each lambda is created once on first access to the object, and every use
 * shares that instance.
 */
package com.sysalin.tv.ui.screens.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.sysalin.tv.R

internal object ComposableSingletonsDebridSettingsScreen {
    internal val `lambda$1101883810`: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionLabel(
            title = stringResource(R.string.debrid_section_account)
        )
    }
    internal val `lambda$-1130419929`: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionLabel(
            title = stringResource(R.string.debrid_section_filters)
        )
    }
    /**
     * Unlike the heading lambdas, this and the last one render body text through DebridInfoText
     * rather than SettingsSectionLabel.
     */
    internal val `lambda$-300324759`: @Composable LazyItemScope.() -> Unit = {
        DebridInfoText(text = stringResource(R.string.debrid_add_key_first))
    }
    internal val `lambda$686836225`: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionLabel(
            title = stringResource(R.string.debrid_section_formatting)
        )
    }
    internal val `lambda$-715372344`: @Composable LazyItemScope.() -> Unit = {
        SettingsSectionLabel(
            title = stringResource(R.string.debrid_section_instant_playback)
        )
    }
    internal val `lambda$-963645573`: @Composable LazyItemScope.() -> Unit = {
        DebridInfoText(text = stringResource(R.string.debrid_experimental_notice))
    }
}
