/*
 * Checks that ProfileLockStateDataStore keeps a PIN flag per profile id, keyed by string. A new
 * instance on the same context must read what an earlier one wrote, and replaceAll and clearAll
 * must swap or empty the whole map.
 */
package com.sysalin.tv.core.profile

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.data.local.ProfileLockStateDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProfileLockStateDataStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun pinStatesStayPerProfileUntilTheAccountReplacesOrResetsThem() = runBlocking<Unit> {
        val store = ProfileLockStateDataStore(context)
        // Clears first, since the state lives on the device context and may hold entries from
        // earlier runs.
        store.clearAll()
        store.setPinEnabled(2, true)
        store.setPinEnabled(3, true)
        // Turning profile 3 off keeps its entry as false rather than removing it.
        store.setPinEnabled(3, false)
        // A second instance reads the same device state: a PIN survives a restart.
        assertEquals(mapOf("2" to true, "3" to false), ProfileLockStateDataStore(context).pinEnabled.first())

        // replaceAll drops the entries for 2 and 3 while setting 4.
        store.replaceAll(mapOf("4" to true))
        assertEquals(mapOf("4" to true), store.pinEnabled.first())

        store.clearAll()
        assertEquals(emptyMap<String, Boolean>(), store.pinEnabled.first())
    }
}
