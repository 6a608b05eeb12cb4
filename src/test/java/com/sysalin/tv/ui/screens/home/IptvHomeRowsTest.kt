package com.sysalin.tv.ui.screens.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.IptvSessionStore
import com.sysalin.tv.core.iptv.ParentalControl
import com.sysalin.tv.core.iptv.XtreamLoopbackServer
import com.sysalin.tv.core.iptv.XtreamRepository
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The IPTV home's row load when the list server stops answering after the login. */
@RunWith(AndroidJUnit4::class)
class IptvHomeRowsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun withTheListServerDownNothingLoadsAndTheHomeSaysItRetries() = runBlocking {
        ParentalControl.init(context)
        val repository = XtreamRepository(IptvSessionStore(context))
        val server = XtreamLoopbackServer()
        repository.loginDirect(server.baseUrl, "ana", "s3nha")
        server.close()

        val error = runCatching { loadHomeRows(repository, 1) { error("no row loads: $it") } }.exceptionOrNull()

        assertTrue(error is IOException)
        assertEquals("Sem resposta do servidor da lista. Tentando novamente…", homeErrorMessage(error as Exception))
    }
}
