package com.sysalin.tv.ui.screens.iptv

import android.view.KeyEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.vellenix.plus.mobile.NativeRetroCore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RetroKeyMapperTest {
    private fun press(platform: String, keyCode: Int): Int? =
        RetroKeyMapper(platform).index(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

    @Test
    fun theCatalogsTwoButtonSystemsTakeThePadsXAndYAsBAndA() {
        // GBA and Master System (the catalog's ids) have only B and A: X and Y press those.
        assertEquals(NativeRetroCore.BTN_B, press("gba", KeyEvent.KEYCODE_BUTTON_X))
        assertEquals(NativeRetroCore.BTN_A, press("master-system", KeyEvent.KEYCODE_BUTTON_Y))
        // A four-button pad keeps its own X and Y.
        assertEquals(NativeRetroCore.BTN_Y, press("snes", KeyEvent.KEYCODE_BUTTON_X))
    }

    @Test
    fun aRemotesOkPressesTheSystemsMainButton() {
        // PlayStation confirms with ✕ (the bottom button, B); Super Nintendo with A.
        assertEquals(NativeRetroCore.BTN_B, press("ps1", KeyEvent.KEYCODE_DPAD_CENTER))
        assertEquals(NativeRetroCore.BTN_A, press("snes", KeyEvent.KEYCODE_DPAD_CENTER))
    }
}
