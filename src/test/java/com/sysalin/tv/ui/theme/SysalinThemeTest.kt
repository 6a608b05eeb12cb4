/*
 * Composes SysalinTheme with a solid custom colour and reads, from inside its content, the current
 * theme, the accent, the focus ring and Material's colour scheme. The values are captured during
 * composition and checked once the rule is idle, so the test shows the colour reaching both the
 * theme's own accessors and Material.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors
import com.sysalin.tv.testutil.withComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SysalinThemeTest {
    private val rule = createComposeRule()

    // The app's manifest declares no host activity for tests, so one is registered before the rule starts it.
    @get:Rule
    val rules: RuleChain = withComponentActivity(rule)

    @Test
    fun customThemeReachesSysalinAndMaterialColours() {
        // Unspecified and null mark a value the content never read, so a missed composition fails
        // the asserts.
        var theme: AppTheme? = null
        var accent = Color.Unspecified
        var ring = Color.Unspecified
        var materialAccent = Color.Unspecified
        rule.setContent {
            SysalinTheme(appTheme = AppTheme.CUSTOM, customThemeColors = CustomThemeColors.solid(0x3185F5)) {
                theme = SysalinTheme.currentTheme
                accent = SysalinTheme.colors.secondary
                ring = SysalinTheme.focusRing.color
                materialAccent = MaterialTheme.colorScheme.secondary
            }
        }
        rule.waitForIdle()

        assertEquals(AppTheme.CUSTOM, theme)
        assertEquals(Color(0xFF3185F5), accent)
        assertEquals(Color(0xFF3185F5), ring)
        // Material's secondary must equal the theme's accent, so Material components draw with the
        // custom colour too.
        assertEquals(accent, materialAccent)
    }
}
