/*
 * Turns text into a QR code bitmap. generate encodes the text as UTF-8, asks encode for the module
 * grid and paints it into pixels. encode picks the version by a capacity check, builds the data
 * codewords in dataBytes, splits them into blocks with Reed-Solomon error correction in
 * interleave, and hands the result to a Matrix. The Matrix first draws the fixed patterns and
 * marks them in its function grid, so that the zigzag data placement and the masks skip them. best
 * then tries all eight masks and keeps the one with the lowest penalty.
 */
package com.sysalin.tv.core.qr

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.abs
import kotlin.math.max

/**
 * Draws text as a QR code: byte mode, error correction level M, the smallest
 * version (1 to 40) that holds the text, and the mask with the lowest penalty.
 */
object QrCodeGenerator {

    // Error correction codewords per block and number of blocks, level M, by version (index 0 unused).
    private val ECC_PER_BLOCK = intArrayOf(
        -1, 10, 16, 26, 18, 24, 16, 18, 22, 22, 26, 30, 22, 22, 24, 24, 28, 28, 26, 26, 26,
        26, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28, 28,
    )
    /**
     * Read at the same index as ECC_PER_BLOCK. dataCodewords and interleave use both together, so
     * one wrong entry changes both the capacity check and the block split.
     */
    private val BLOCKS = intArrayOf(
        -1, 1, 1, 1, 2, 2, 4, 4, 4, 5, 5, 5, 8, 9, 9, 10, 10, 11, 13, 14, 16,
        17, 17, 18, 20, 21, 23, 25, 26, 28, 29, 31, 33, 35, 37, 38, 40, 43, 45, 47, 49,
    )

    /** Format-information bits of level M. */
    private const val LEVEL_M_BITS = 0

    /**
     * A square bitmap of [pixelSize] pixels (at least one pixel a module) with a
     * light border of [margin] modules. Throws when the text is too long for a QR code.
     */
    fun generate(text: String, pixelSize: Int = 512, margin: Int = 2): Bitmap {
        // The text is encoded as UTF-8, so the capacity check counts bytes, not characters, and a
        // non-ASCII character takes two to four of them.
        val modules = encode(text.toByteArray(Charsets.UTF_8))
        val count = modules.size + margin * 2
        // Whole pixels per module, at least one. Example: version 1 has 21 modules, plus a margin
        // of 2 on each side gives 25; 512 / 25 = 20, so the grid is 500 pixels wide and the last
        // step stretches it to 512.
        val scale = max(1, pixelSize / count)
        val side = count * scale
        val pixels = IntArray(side * side) { Color.WHITE }
        for (y in modules.indices) for (x in modules.indices) {
            if (!modules[y][x]) continue
            val left = (x + margin) * scale
            val top = (y + margin) * scale
            // Each pass fills one pixel row of the module's square, starting at (top + dy) * side
            // + left and spanning scale pixels.
            for (dy in 0 until scale) pixels.fill(Color.BLACK, (top + dy) * side + left, (top + dy) * side + left + scale)
        }
        val bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888)
        // A grid that does not come out at exactly pixelSize is resized with filtering off, so
        // edges stay sharp, though modules may then differ in width by a pixel.
        return if (side == pixelSize) bitmap else Bitmap.createScaledBitmap(bitmap, pixelSize, pixelSize, false)
    }

    /** The module matrix (true = dark), indexed [row][column]. */
    internal fun encode(data: ByteArray): Array<BooleanArray> {
        // Takes the smallest version whose data codewords hold the 4-bit mode, the length field (8
        // bits below version 10, 16 from there on) and 8 bits per byte. Example: version 1 has 16
        // data codewords, or 128 bits, so it holds at most (128 - 12) / 8 = 14 bytes.
        val version = (1..40).firstOrNull { v ->
            4 + (if (v < 10) 8 else 16) + data.size * 8 <= dataCodewords(v) * 8
        } ?: throw IllegalArgumentException("text too long for a QR code")
        val codewords = interleave(version, dataBytes(version, data))
        // draw places the fixed patterns and the unmasked data; best then applies the chosen mask
        // and writes the final format bits.
        return Matrix(version).apply { draw(codewords) }.best()
    }

    /** Mode, length, the bytes, terminator and padding, as the version's data codewords. */
    private fun dataBytes(version: Int, data: ByteArray): ByteArray {
        val capacity = dataCodewords(version) * 8
        val bits = ArrayList<Boolean>(capacity)
        // Appends the low length bits of value, most significant first.
        fun put(value: Int, length: Int) { for (i in length - 1 downTo 0) bits += (value ushr i) and 1 != 0 }
        put(0b0100, 4)
        put(data.size, if (version < 10) 8 else 16)
        for (b in data) put(b.toInt() and 0xFF, 8)
        // The terminator is up to four zero bits, and fewer when the capacity is nearly full.
        put(0, minOf(4, capacity - bits.size))
        // Pads with zeros to a byte boundary. The outer % 8 gives 0 when the bits are already
        // aligned.
        put(0, (8 - bits.size % 8) % 8)
        var pad = 0xEC
        while (bits.size < capacity) {
            put(pad, 8)
            // XOR with both pad values toggles between 0xEC and 0x11, so the pad bytes alternate,
            // starting with 0xEC.
            pad = pad xor 0xEC xor 0x11
        }
        return ByteArray(capacity / 8) { i ->
            var v = 0
            for (j in 0 until 8) v = (v shl 1) or (if (bits[i * 8 + j]) 1 else 0)
            v.toByte()
        }
    }

    /** Splits the data into blocks, adds each block's error correction, and interleaves them. */
    internal fun interleave(version: Int, data: ByteArray): ByteArray {
        val blocks = BLOCKS[version]
        val eccLength = ECC_PER_BLOCK[version]
        val raw = rawModules(version) / 8
        // The blocks share the raw codewords as evenly as possible. The first shortBlocks blocks
        // have shortLength codewords and the rest have one more, which is an extra data codeword.
        // Example: version 5 has 1079 raw modules, which is 134 codewords in 2 blocks, so both
        // blocks are short: 67 codewords each, 43 data and 24 error correction.
        val shortBlocks = blocks - raw % blocks
        val shortLength = raw / blocks
        val divisor = rsDivisor(eccLength)
        val dataParts = ArrayList<ByteArray>()
        val eccParts = ArrayList<ByteArray>()
        var k = 0
        for (i in 0 until blocks) {
            val length = shortLength - eccLength + if (i < shortBlocks) 0 else 1
            // k walks through data. The block data lengths add up to raw minus all error
            // correction codewords, which is dataCodewords and so data.size.
            val part = data.copyOfRange(k, k + length)
            k += length
            dataParts += part
            eccParts += rsRemainder(part, divisor)
        }
        val out = ArrayList<Byte>(raw)
        // Interleaves by column: codeword i of every block in turn. Short blocks lack the last
        // data codeword, so the size check skips them in the final round.
        for (i in 0 until shortLength - eccLength + 1) for (part in dataParts) if (i < part.size) out += part[i]
        // Every block has eccLength error correction codewords, so this loop needs no size check.
        for (i in 0 until eccLength) for (part in eccParts) out += part[i]
        return out.toByteArray()
    }

    private fun dataCodewords(version: Int): Int =
        rawModules(version) / 8 - ECC_PER_BLOCK[version] * BLOCKS[version]

    /** Modules left for data and error correction once the function patterns are placed. */
    private fun rawModules(version: Int): Int {
        // Closed-form count for a grid of 4 * version + 17 modules. Example: version 1 gives (16 +
        // 128) * 1 + 64 = 208 of its 21 * 21 = 441 modules. From version 7 on, the 36 modules of
        // the two 18-bit version blocks drawn by versionBits are taken off as well.
        var result = (16 * version + 128) * version + 64
        if (version >= 2) {
            // This is the same count of alignment positions per side that alignmentPositions uses.
            val align = version / 7 + 2
            result -= (25 * align - 10) * align - 55
            if (version >= 7) result -= 36
        }
        return result
    }

    /**
     * Multiplies in GF(256) starting from y's top bit. Each round doubles z and XORs in 0x11D when
     * a bit leaves the low eight, then adds x by XOR if that bit of y is set.
     */
    private fun gfMultiply(x: Int, y: Int): Int {
        var z = 0
        for (i in 7 downTo 0) {
            z = (z shl 1) xor ((z ushr 7) * 0x11D)
            z = z xor (((y ushr i) and 1) * x)
        }
        return z and 0xFF
    }

    /** Generator polynomial of degree [degree], highest term left out. */
    private fun rsDivisor(degree: Int): IntArray {
        // Coefficients run from the highest power down, and the leading 1 is implied. The last
        // slot starts at 1, which is the constant polynomial.
        val result = IntArray(degree)
        result[degree - 1] = 1
        var root = 1
        // Multiplies the polynomial by (x - root) degree times, with root = 1, 2, 4, ... doubled
        // in the field each time. Subtraction in the field is XOR.
        for (i in 0 until degree) {
            for (j in 0 until degree) {
                result[j] = gfMultiply(result[j], root)
                if (j + 1 < degree) result[j] = result[j] xor result[j + 1]
            }
            root = gfMultiply(root, 0x02)
        }
        return result
    }

    /** Reed-Solomon error correction codewords of [data]. */
    internal fun rsRemainder(data: ByteArray, divisor: IntArray): ByteArray {
        val result = IntArray(divisor.size)
        for (b in data) {
            // Shift-register division: the incoming byte XOR the leading remainder term is the
            // quotient factor. The register then shifts left one place and the divisor times that
            // factor is XORed in.
            val factor = (b.toInt() and 0xFF) xor result[0]
            System.arraycopy(result, 1, result, 0, result.size - 1)
            result[result.size - 1] = 0
            for (i in result.indices) result[i] = result[i] xor gfMultiply(divisor[i], factor)
        }
        return ByteArray(result.size) { result[it].toByte() }
    }

    /**
     * Builds the divisor on each call; interleave builds it once and reuses it for every block.
     */
    internal fun rsRemainder(data: ByteArray, degree: Int): ByteArray = rsRemainder(data, rsDivisor(degree))

    /** The 15 format bits for error level M and [mask]. */
    internal fun formatBits(level: Int, mask: Int): Int {
        // Five data bits: the level in the top two and the mask in the low three.
        val data = (level shl 3) or mask
        var rem = data
        // Each round shifts left and, when a bit reaches position 10, XORs in the 11-bit generator
        // 0x537, which leaves a 10-bit remainder.
        repeat(10) { rem = (rem shl 1) xor ((rem ushr 9) * 0x537) }
        // The 5 data bits go above the 10 remainder bits, and the 15-bit word is XORed with a
        // fixed constant.
        return ((data shl 10) or rem) xor 0x5412
    }

    private class Matrix(val version: Int) {
        val size = version * 4 + 17
        val modules = Array(size) { BooleanArray(size) }
        /**
         * Marks the modules of fixed patterns. set writes both grids, so anything drawn through it
         * is skipped by data placement and masking.
         */
        val function = Array(size) { BooleanArray(size) }

        fun set(x: Int, y: Int, dark: Boolean) {
            modules[y][x] = dark
            function[y][x] = true
        }

        fun draw(codewords: ByteArray) {
            // Draws the timing lines on row and column 6, dark on even positions. The finders
            // drawn next overwrite their ends.
            for (i in 0 until size) {
                set(6, i, i % 2 == 0)
                set(i, 6, i % 2 == 0)
            }
            finder(3, 3)
            finder(size - 4, 3)
            finder(3, size - 4)
            val positions = alignmentPositions()
            val last = positions.size - 1
            for (i in positions.indices) for (j in positions.indices) {
                // Skips the three corner positions that would overlap the finders; the
                // bottom-right position is kept.
                if ((i == 0 && j == 0) || (i == 0 && j == last) || (i == last && j == 0)) continue
                // Draws a 5 by 5 pattern: a dark centre and a dark outer ring, with a light ring
                // at distance 1.
                for (dy in -2..2) for (dx in -2..2) set(positions[i] + dx, positions[j] + dy, max(abs(dx), abs(dy)) != 1)
            }
            // Reserves the format areas with mask 0 so the function grid excludes them; best
            // rewrites them for each mask.
            format(0)
            versionBits()
            var bit = 0
            var right = size - 1
            // Data fills two-column strips from the right edge. Column 6 holds timing, so the
            // strip that would include it moves one column left.
            while (right >= 1) {
                if (right == 6) right = 5
                for (vert in 0 until size) for (j in 0..1) {
                    val x = right - j
                    // Direction alternates by strip. For size 21: right 20 goes up, 18 goes down,
                    // 16 goes up.
                    val upward = ((right + 1) and 2) == 0
                    val y = if (upward) size - 1 - vert else vert
                    // Modules left over after the last codeword bit stay light.
                    if (!function[y][x] && bit < codewords.size * 8) {
                        modules[y][x] = ((codewords[bit ushr 3].toInt() ushr (7 - (bit and 7))) and 1) != 0
                        bit++
                    }
                }
                right -= 2
            }
        }

        private fun finder(cx: Int, cy: Int) {
            // Covers 9 by 9 around the centre: distances 0, 1 and 3 are dark, 2 is light, and 4 is
            // the light separator. Cells outside the grid are clipped.
            for (dy in -4..4) for (dx in -4..4) {
                val x = cx + dx
                val y = cy + dy
                if (x in 0 until size && y in 0 until size) {
                    val distance = max(abs(dx), abs(dy))
                    set(x, y, distance != 2 && distance != 4)
                }
            }
        }

        private fun alignmentPositions(): IntArray {
            if (version == 1) return IntArray(0)
            val count = version / 7 + 2
            // An even spacing counted back from size - 7; version 32 uses 26 as given. Example:
            // version 7 has size 45 and count 3, so the step is (28 + 6 + 1) / 4 * 2 = 16 and the
            // positions are 6, 22 and 38.
            val step = if (version == 32) 26 else (version * 4 + count * 2 + 1) / (count * 2 - 2) * 2
            val result = IntArray(count)
            result[0] = 6
            var pos = size - 7
            for (i in count - 1 downTo 1) {
                result[i] = pos
                pos -= step
            }
            return result
        }

        fun format(mask: Int) {
            val bits = formatBits(LEVEL_M_BITS, mask)
            fun bit(i: Int) = ((bits ushr i) and 1) != 0
            // First copy: bits 0-5 run down column 8, skipping the timing row 6. Then come the
            // corner cells, then bits 9-14 leftwards along row 8, skipping column 6.
            for (i in 0..5) set(8, i, bit(i))
            set(8, 7, bit(6))
            set(8, 8, bit(7))
            set(7, 8, bit(8))
            for (i in 9 until 15) set(14 - i, 8, bit(i))
            // Second copy: bits 0-7 run leftwards along row 8 from the right edge and bits 8-14
            // run down column 8 to the bottom. The fixed dark module sits just above them.
            for (i in 0 until 8) set(size - 1 - i, 8, bit(i))
            for (i in 8 until 15) set(8, size - 15 + i, bit(i))
            set(8, size - 8, true)
        }

        private fun versionBits() {
            if (version < 7) return
            var rem = version
            // Takes the 12-bit remainder of the 6-bit version with the same shift-and-XOR scheme
            // as formatBits, using the 13-bit generator 0x1F25.
            repeat(12) { rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25) }
            val bits = (version shl 12) or rem
            for (i in 0 until 18) {
                val dark = ((bits ushr i) and 1) != 0
                // The 18 bits fill a block 3 wide and 6 tall left of the top-right finder, and its
                // transpose above the bottom-left finder.
                val a = size - 11 + i % 3
                val b = i / 3
                set(a, b, dark)
                set(b, a, dark)
            }
        }

        private fun masked(mask: Int, x: Int, y: Int): Boolean = when (mask) {
            0 -> (x + y) % 2 == 0
            1 -> y % 2 == 0
            2 -> x % 3 == 0
            3 -> (x + y) % 3 == 0
            4 -> (x / 3 + y / 2) % 2 == 0
            5 -> x * y % 2 + x * y % 3 == 0
            6 -> (x * y % 2 + x * y % 3) % 2 == 0
            else -> ((x + y) % 2 + x * y % 3) % 2 == 0
        }

        private fun applyMask(mask: Int) {
            for (y in 0 until size) for (x in 0 until size) {
                // Function modules are never masked.
                if (!function[y][x] && masked(mask, x, y)) modules[y][x] = !modules[y][x]
            }
        }

        /** Applies each mask in turn and keeps the one with the lowest penalty. */
        fun best(): Array<BooleanArray> {
            var bestMask = 0
            var bestPenalty = Int.MAX_VALUE
            for (mask in 0 until 8) {
                // applyMask toggles modules, so the second call restores the unmasked data before
                // the next mask is tried.
                applyMask(mask)
                // The format bits are written before scoring so that they count in the penalty.
                format(mask)
                val p = penalty()
                // Only a strictly lower penalty replaces the best, so ties keep the lower mask
                // number.
                if (p < bestPenalty) {
                    bestPenalty = p
                    bestMask = mask
                }
                applyMask(mask)
            }
            // The winning mask and its format bits are applied again to the restored grid.
            applyMask(bestMask)
            format(bestMask)
            return modules
        }

        private fun penalty(): Int {
            var result = 0
            // Swaps the axes so the same loops score rows and then columns.
            fun dark(x: Int, y: Int, byRow: Boolean) = if (byRow) modules[y][x] else modules[x][y]
            for (byRow in listOf(true, false)) for (a in 0 until size) {
                var run = 1
                for (b in 1 until size) {
                    if (dark(b, a, byRow) == dark(b - 1, a, byRow)) {
                        // A run of one colour scores 3 at five in a row and 1 more for each
                        // further module, so a run of 7 scores 5.
                        run++
                        if (run == 5) result += 3 else if (run > 5) result += 1
                    } else run = 1
                }
                // Finder-like 1:1:3:1:1 with four light modules on one side (outside counts as light).
                for (b in -4 until size) {
                    // This 11-module window starts up to 4 modules before the line, so a pattern
                    // touching the edge still matches.
                    val pattern = (0 until 11).map { i ->
                        val c = b + i
                        c in 0 until size && dark(c, a, byRow)
                    }
                    if (pattern == FINDER_LIKE || pattern == FINDER_LIKE.reversed()) result += 40
                }
            }
            for (y in 0 until size - 1) for (x in 0 until size - 1) {
                val c = modules[y][x]
                // Scores 3 for each 2 by 2 block of one colour; overlapping blocks each count.
                if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1]) result += 3
            }
            val darkCount = modules.sumOf { row -> row.count { it } }
            val total = size * size
            // k is the number of whole 5% steps the dark share lies from half. Example with 441
            // modules: 265 dark gives |5300 - 4410| = 890, (890 + 440) / 441 = 3, minus 1 = 2, so
            // 20 points; 220 dark gives 0.
            val k = (abs(darkCount * 20 - total * 10) + total - 1) / total - 1
            result += k * 10
            return result
        }
    }

    /**
     * Dark, light, three dark, light, dark, then four light. The reversed list catches the light
     * run on the other side.
     */
    private val FINDER_LIKE = listOf(true, false, true, true, true, false, true, false, false, false, false)
}
