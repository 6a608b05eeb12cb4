/*
 * Checks, under Robolectric with SysalinApplication as the app, that ParentalControl accepts the
 * PIN it was just given and writes a hash of it to shared preferences.
 */
package com.sysalin.tv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.ParentalControl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** What the application sets up as it starts. */
@RunWith(AndroidJUnit4::class)
@Config(application = SysalinApplication::class)
class SysalinApplicationTest {
    @Test
    fun theParentalControlKeepsTheChosenPin() {
        val context: Context = ApplicationProvider.getApplicationContext()
        ParentalControl.setPin("4321")
        assertTrue(ParentalControl.checkPin("4321"))
        // Reads the parental_control preferences through the app context, so this shows the PIN
        // was persisted; it checks only that a pin_hash entry exists, not its value.
        assertNotNull(context.getSharedPreferences("parental_control", Context.MODE_PRIVATE).getString("pin_hash", null))
    }
}
