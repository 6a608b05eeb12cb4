/*
 * Checks the QR encoder piece by piece: the Reed–Solomon remainder and format bits against known
 * values, then a whole encoded link's grid for its size and fixed patterns.
 */
package com.sysalin.tv.core.qr

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class QrCodeGeneratorTest {

    @Test
    fun errorCorrectionAndFormatBitsMatchTheStandardsWorkedExamples() {
        // "HELLO WORLD" as version 1-M data codewords and their ten correction codewords.
        val data = intArrayOf(32, 91, 11, 120, 209, 114, 220, 77, 67, 64, 236, 17, 236, 17, 236, 17)
            .map { it.toByte() }.toByteArray()
        val ecc = intArrayOf(196, 35, 39, 119, 235, 215, 231, 226, 93, 23).map { it.toByte() }.toByteArray()
        assertArrayEquals(ecc, QrCodeGenerator.rsRemainder(data, 10))
        // Level L (bits 01) with mask 4, and level M (00) with mask 0.
        assertEquals(0b110011000101111, QrCodeGenerator.formatBits(1, 4))
        assertEquals(0b101010000010010, QrCodeGenerator.formatBits(0, 0))
    }

    @Test
    fun sixtyByteLinkTakesVersionFourWithFindersTimingAndDarkModule() {
        val modules = QrCodeGenerator.encode("https://www.google.com/device?user_code=ABCD-EFGH-IJKL&x=12".toByteArray())
        val size = modules.size
        // The side is 4 × version + 17, so 33 means version 4.
        assertEquals(33, size)
        // Each pair is a finder centre, three modules in from its corner; two modules out lies its
        // light ring, and three out its dark corners.
        for ((cx, cy) in listOf(3 to 3, size - 4 to 3, 3 to size - 4)) {
            assertTrue(modules[cy][cx])
            assertTrue(!modules[cy][cx - 2] && !modules[cy - 2][cx])
            assertTrue(modules[cy - 3][cx - 3] && modules[cy + 3][cx + 3])
        }
        // Row 6 between the finders is the timing pattern, dark on even columns.
        for (i in 8 until size - 8) assertEquals(i % 2 == 0, modules[6][i])
        assertTrue(modules[size - 8][8])
    }
}
