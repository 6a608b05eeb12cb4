package com.sysalin.tv.core.iptv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The panel (licence server) as this build has it: its address is hidden, so it is never
 * configured and every panel route, login and payment is refused before any request; OwnerSeal's
 * native library is absent, so the owner seal is not valid. Sessions that did not come from the
 * panel are still checked on their Xtream server.
 */
@RunWith(AndroidJUnit4::class)
class PanelApiTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var server: XtreamLoopbackServer
    private lateinit var store: IptvSessionStore
    private lateinit var xtream: XtreamRepository
    private lateinit var panel: PanelApi

    @Before
    fun setUp() {
        server = XtreamLoopbackServer()
        store = IptvSessionStore(context)
        xtream = XtreamRepository(store)
        panel = PanelApi(context, store, xtream)
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun panelRefusesLoginAndRoutesWhileItIsNotConfigured() = runBlocking {
        assertFalse(panel.configured)
        assertFalse(panel.ownerSealValid)
        try {
            panel.login("mac", "", "", "", "")
            fail("the panel must refuse")
        } catch (e: IllegalStateException) {
            assertEquals("A URL e o token do painel não foram configurados.", e.message)
        }
        assertNull(store.session.value)
        assertEquals(ActivationState.UNKNOWN, panel.activation.value)
        // No request left for any address.
        assertTrue(server.requests.isEmpty())

        // A session the panel manages is not revalidated without the panel.
        store.save(IptvSession(listOf(XtreamRepository.parseConnection(server.baseUrl, "ana", "s3nha")), "", panelManaged = true))
        try {
            panel.revalidate()
            fail("revalidation of a panel session must fail without the panel")
        } catch (e: IllegalStateException) {
            assertEquals("A URL e o token do painel não foram configurados.", e.message)
        }
    }

    @Test
    fun paymentsAreRefusedWithoutThePanelAndTheExpiryStays() = runBlocking {
        val session = xtream.loginDirect(server.baseUrl, "ana", "s3nha")
        val payments = PaymentRepository(panel, store)

        try {
            payments.status("pix-1")
            fail("payment status must not be read without the panel")
        } catch (e: IllegalStateException) {
            assertEquals("Configure o painel e entre na conta para usar pagamentos.", e.message)
        }
        // The account refresh after a payment goes through revalidation: a direct session is
        // checked on its Xtream server and keeps its expiry.
        payments.refreshAccount()
        assertEquals(session.expiresAtSeconds, store.session.value?.expiresAtSeconds)
        assertTrue(panel.revalidate())
    }
}
