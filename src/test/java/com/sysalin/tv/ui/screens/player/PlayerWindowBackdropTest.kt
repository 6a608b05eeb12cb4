package com.sysalin.tv.ui.screens.player

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.player.PlayerWindowBackdrop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** The transparent letterbox clears the window's background while the player shows, and leaving gives it back. */
@RunWith(AndroidJUnit4::class)
class PlayerWindowBackdropTest {
    @Test
    fun theWindowBackgroundIsClearedWhileThePlayerShowsAndRestoredAfter() {
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
        val own = ColorDrawable(Color.BLUE)
        window.setBackgroundDrawable(own)

        PlayerWindowBackdrop.applyTransparent(window)
        assertEquals(Color.TRANSPARENT, (window.decorView.background as ColorDrawable).color)

        WindowBackdropRelease().dispose()
        assertSame(own, window.decorView.background)
    }
}
