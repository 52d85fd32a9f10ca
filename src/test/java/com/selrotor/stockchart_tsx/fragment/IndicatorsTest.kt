package com.selrotor.stockchart_tsx.fragment

import com.selrotor.stockchart_tsx.entity.OHLCEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Indicator values on a few made-up bars against figures worked out by hand in the comments.
 */
class IndicatorsTest {

    private fun bar(high: Float, low: Float, close: Float, volume: Float = 0f, open: Float = close) =
        OHLCEntity(open = open, high = high, low = low, close = close, volume = volume)

    // highs 5 7 6 9 8, lows 3 4 2 5 6, closes 4 6 3 8 7, volumes 100 300 200 100 200
    private val bars = listOf(
        bar(5f, 3f, 4f, 100f), bar(7f, 4f, 6f, 300f), bar(6f, 2f, 3f, 200f),
        bar(9f, 5f, 8f, 100f), bar(8f, 6f, 7f, 200f)
    )

    // sets the state a fragment sets before it reads a series
    private fun use(b: List<OHLCEntity>) {
        ohlc = b
        getDataList(b)
        getVolumeList(b)
    }

    private fun check(actual: List<Float>, vararg expected: Double) {
        assertEquals("$actual", expected.size, actual.size)
        expected.forEachIndexed { i, e -> assertEquals("$actual", e, actual[i].toDouble(), 0.001) }
    }

    @Test
    fun movingAverages() {
        use(bars)
        // (4+6+3)/3, (6+3+8)/3, (3+8+7)/3
        check(initMA(3), 4.333, 5.667, 6.0)
        // weights 1 2 3, newest 3: (4+12+9)/6, (6+6+24)/6, (3+16+21)/6
        check(initWMA(3), 4.167, 6.0, 6.667)
        // k = 2/(3+1) = 0.5 from the first close: 4, 4+0.5×2 = 5, 5−0.5×2 = 4, 4+0.5×4 = 6, 6+0.5×1 = 6.5
        check(initEMA(3), 4.0, 5.0, 4.0, 6.0, 6.5)
        // one value per bar, so MACD's EMA(12) and EMA(26) line up
        assertEquals(5, initEMA(12).size)
        assertEquals(5, initEMA(26).size)
    }

    @Test
    fun bandsAndChannels() {
        // 20 closes 9 11 9 11 …: mean 10, population deviation 1, so 10 ± 2
        use((1..20).map { if (it % 2 == 0) bar(11f, 11f, 11f) else bar(9f, 9f, 9f) })
        check(BUB(), 12.0)
        check(BLB(), 8.0)

        use(bars)
        // highest high of the 2 bars before bars 2, 3, 4: 7 7 9; lowest low 3 2 2; centre (u+l)/2
        check(pcUpper(2), 7.0, 7.0, 9.0)
        check(pcLower(2), 3.0, 2.0, 2.0)
        check(centerLine(2), 5.0, 4.5, 5.5)
        // the same over the last 2 bars, this bar included
        check(RES(2), 7.0, 7.0, 9.0, 9.0)
        check(SUP(2), 3.0, 2.0, 2.0, 5.0)
        // highest high of 3 bars 7 9 9 − 3 × ATR(3) 3 4 3.333 (see directionalAndVolatility)
        check(initCEL(3), -2.0, -3.0, -1.0)
    }

    @Test
    fun volumeAtPrice() {
        // range 10..20 in 2 bands: close 12 → band 0 (up, 100); 18 → band 1 (down, 50);
        // 20, the top, → band 1 (up, 30); 15 → band 1 (flat, 20, not up)
        val vap = listOf(
            bar(12f, 10f, 12f, 100f, 11f), bar(20f, 17f, 18f, 50f, 19f),
            bar(20f, 15f, 20f, 30f, 15f), bar(16f, 14f, 15f, 20f, 15f)
        )
        val (up, all) = getVolumeByUpPrice(2, vap)
        assertEquals(listOf(100f, 30f), up)
        assertEquals(listOf(100f, 100f), all)
        assertEquals(20f, getRangeHigh(vap))
        assertEquals(10f, getRangeLow(vap))
    }

    @Test
    fun oscillators() {
        use(bars)
        // changes +1 −1 +2 +1; Wilder(2) gains 0.5, (0.5+2)/2 = 1.25, (1.25+1)/2 = 1.125,
        // losses 0.5, 0.25, 0.125; 100 × g/(g+l) = 50, 83.33, 90
        check(initRSI(2, listOf(10f, 11f, 10f, 12f, 13f)), 50.0, 83.333, 90.0)
        // close in the 2-bar range: (6−3)/(7−3) 75, (3−2)/(7−2) 20, (8−2)/(9−2) 85.71, (7−5)/(9−5) 50
        check(initWPR(2), -25.0, -80.0, -14.286, -50.0)
        // SMA(3) of those: (75+20+85.71)/3, (20+85.71+50)/3
        check(initK(2), 60.238, 51.905)
        // 100 × (3−4)/4, (8−6)/6, (7−3)/3
        check(initROC(2), -25.0, 33.333, 133.333)
        // windows of 3 highs 5 7 6 | 7 6 9 | 6 9 8: highest 1, 0, 1 bars back of 2 → 50 100 50
        check(aroonUp(2), 50.0, 100.0, 50.0)
        // lows 3 4 2 | 4 2 5 | 2 5 6: lowest 0, 1, 2 bars back → 100 50 0
        check(aroonDown(2), 100.0, 50.0, 0.0)
        check(aroonOs(2), -50.0, 50.0, 50.0)
    }

    @Test
    fun volumeBased() {
        use(bars)
        // money flow volume ((c−l)−(h−c))/(h−l) × v: 0, 1/3×300 = 100, −2/4×200 = −100, 2/4×100 = 50, 0
        check(adlLine(), 0.0, 100.0, 0.0, 50.0, 50.0)
        // closes up, down, up, down: 0, +300, −200, +100, −200
        check(obvLine(), 0.0, 300.0, 100.0, 200.0, 0.0)
        // 2-bar sums: 100/400, 0/500, −50/300, 50/300
        check(cmfValues(2), 0.25, 0.0, -0.1667, 0.1667)
        // typical prices 4, 17/3, 11/3, 22/3, 7; flows +1700, −733.3, +733.3, −1400;
        // 100 × pos/(pos+neg): 1700/2433.3, 733.3/1466.7, 733.3/2133.3
        check(initMFI(2), 69.863, 50.0, 34.375)
    }

    @Test
    fun directionalAndVolatility() {
        use(bars)
        // true ranges 2, max(3,3,0) = 3, max(4,0,4) = 4, max(4,6,2) = 6, max(2,0,2) = 2;
        // Wilder(3): (2+3+4)/3 = 3, (3×2+6)/3 = 4, (4×2+2)/3 = 3.333
        check(initATR(3), 3.0, 4.0, 3.333)

        // 27 bars each 1 higher (high c+1, low c−1): +DM 1, −DM 0, TR 2, so +DI 50, −DI 0, DX 100.
        // Bar 27 is an outside bar: up 1 < down 2, so +DM 0, −DM 2; TR max(5, 2, 3) = 5; Wilder(14):
        // +DM 13/14, −DM 2/14, TR (2×13+5)/14 = 31/14 → +DI 41.94, −DI 6.45, DX 100×11/15 = 73.33
        use((0..26).map { bar(11f + it, 9f + it, 10f + it) } + bar(38f, 33f, 34f))
        val plus = plusDI()
        val minus = minusDI()
        assertEquals(14, plus.size)
        check(listOf(plus.first(), plus.last()), 50.0, 41.935)
        check(listOf(minus.first(), minus.last()), 0.0, 6.452)
        // ADX = mean of the first 14 DX: (13×100 + 73.33)/14
        check(adxValues(), 98.095)
        // falling bars: −DI 50, +DI 0, and DX takes no sign, so ADX 100
        use((0..27).map { bar(101f - it, 99f - it, 100f - it) })
        check(adxValues(), 100.0)
    }

    @Test
    fun trendAndSignal() {
        // closes 1..20 then 11 and 1: in their 20-close range at the top (100), halfway (11−2)/(20−2)
        // and the bottom (0); Signal EMA(9), k 0.2: 100, 100−0.2×50 = 90, 90−0.2×90 = 72
        use(((1..20).map { it.toFloat() } + listOf(11f, 1f)).map { bar(it, it, it) })
        check(initTREND(), 100.0, 50.0, 0.0)
        check(initSIGNAL(), 100.0, 90.0, 72.0)
    }

    @Test
    fun shortHistory() {
        // 3 bars against a period of 5 (or the fixed 14 and 20): empty series, no exception
        use(bars.take(3))
        listOf<() -> List<Float>>(
            { initMA(5) }, { initWMA(5) }, { BUB() }, { BLB() }, { initCEL(5) }, { keltUp() }, { keltDown() },
            { pcUpper(5) }, { pcLower(5) }, { centerLine(5) }, { RES(5) }, { SUP(5) },
            { initRSI(5, closeList) }, { initWPR(5) }, { initK(5) }, { initROC(5) }, { aroonUp(5) },
            { aroonDown(5) }, { aroonOs(5) }, { cmfValues(5) }, { initMFI(5) }, { initATR(5) },
            { plusDI() }, { minusDI() }, { adxValues() }, { initTREND() }, { initSIGNAL() }
        ).forEachIndexed { i, series -> assertEquals("series $i", listOf<Float>(), series()) }
        // the per-bar series keep one value per bar
        assertEquals(3, initEMA(5).size)
        assertEquals(3, adlLine().size)

        // no bars at all
        use(listOf())
        assertEquals(listOf<Float>(), initEMA(3))
        assertEquals(listOf<Float>(), obvLine())
        assertEquals(listOf(0f, 0f), getVolumeByUpPrice(2, listOf())[1])
    }

    @Test
    fun listsAreRebuiltOnEachCall() {
        use(bars)
        getDataList(listOf(bar(2f, 1f, 1.5f)))
        assertEquals(listOf(1f), lowList)
        assertEquals(listOf(2f), highList)
        assertEquals(listOf(1.5f), closeList)
        getCloseList(listOf(bar(9f, 9f, 9f), bar(8f, 8f, 8f)))
        assertEquals(listOf(9f, 8f), closeList)
    }
}
