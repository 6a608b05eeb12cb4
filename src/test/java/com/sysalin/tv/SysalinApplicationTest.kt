package com.sysalin.tv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.ParentalControl
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = SysalinApplication::class)
class SysalinApplicationTest {
    @Test
    fun parentalPinChangedAfterTheStartIsStored() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        ParentalControl.setPin("4321")
        assertNotNull(app.getSharedPreferences("parental_control", Context.MODE_PRIVATE).getString("pin_hash", null))
    }
}
