/*
 * Checks how retroSramFile names a game's battery save. Two PlayStation discs of one game, one
 * titled with "(Disc 1)" and the other with "[Disc 2]", must resolve to the same
 * multi_ps1_parasiteeve.srm file. A single-disc game keeps a save named by its slug.
 */
package com.sysalin.tv.ui.screens.iptv

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sysalin.tv.core.iptv.RetroGame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RetroSavesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Every game here is on ps1 with id "1", and its ROM url is built from the slug.
     */
    private fun game(title: String, slug: String) = RetroGame("1", title, slug, "ps1", "", "https://roms/$slug.zip")

    @Test
    fun allDiscsOfAGameKeepOneBatterySave() {
        val disc1 = retroSramFile(context, game("Parasite Eve (Disc 1)", "parasite-eve-d1"))
        val disc2 = retroSramFile(context, game("Parasite Eve [Disc 2]", "parasite-eve-d2"))

        assertEquals(disc1, disc2)
        assertEquals("multi_ps1_parasiteeve.srm", disc1.name)
        // A game without discs keeps its own save, named by its slug.
        assertEquals("crash-bandicoot.srm", retroSramFile(context, game("Crash Bandicoot", "crash-bandicoot")).name)
    }
}
