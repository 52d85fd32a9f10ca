package com.selrotor.stockchart_tsx.fragment

import com.selrotor.stockchart_tsx.entity.OHLCEntity
import com.selrotor.stockchart_tsx.entity.StickEntity
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign
import kotlin.math.sqrt

/*
 * The indicator calculations the chart fragments call. A fragment sets ticker, ohlc and vol from
 * ChartsActivity, fills the lists it needs with getDataList, getCloseList or getVolumeList, and
 * then reads the series below. Each series holds one value per bar from the first bar where it is
 * defined, the newest bar last, so a history shorter than the period gives a shorter or empty
 * series.
 */

var ticker: String = " "
var ohlc: List<OHLCEntity> = ArrayList()
var vol: List<StickEntity> = ArrayList()

var lowList: List<Float> = ArrayList()
var highList: List<Float> = ArrayList()
var closeList: List<Float> = ArrayList()
var volumeList: List<Float> = ArrayList()

// Rebuilds lowList, highList and closeList from bars.
fun getDataList(bars: List<OHLCEntity>) {
    lowList = bars.map { it.low }
    highList = bars.map { it.high }
    closeList = bars.map { it.close }
}

// Rebuilds closeList from bars.
fun getCloseList(bars: List<OHLCEntity>) {
    closeList = bars.map { it.close }
}

// Rebuilds volumeList from bars.
fun getVolumeList(bars: List<OHLCEntity>) {
    volumeList = bars.map { it.volume }
}

// a / b, or 0 where b is 0 (a flat range or a bar without volume)
private fun ratio(a: Float, b: Float) = if (b == 0f) 0f else a / b

// Pairs a and b from the newest value back, as many as the shorter one holds.
private fun pair(a: List<Float>, b: List<Float>, f: (Float, Float) -> Float): List<Float> {
    val n = minOf(a.size, b.size)
    return a.takeLast(n).zip(b.takeLast(n), f)
}

private fun sma(n: Int, s: List<Float>) = s.windowed(n) { it.average().toFloat() }

// Exponential average with k = 2 / (n + 1), seeded with the first value, so one value per input.
private fun ema(n: Int, s: List<Float>): List<Float> {
    val k = 2f / (n + 1)
    val out = ArrayList<Float>()
    for (v in s) out.add(if (out.isEmpty()) v else out.last() + k * (v - out.last()))
    return out
}

// Weighted average, weights 1 to n with the newest value weighing n.
private fun wma(n: Int, s: List<Float>) =
    s.windowed(n) { w -> w.mapIndexed { i, v -> (i + 1) * v }.sum() / (n * (n + 1) / 2f) }

// Wilder's average: the mean of the first n values, then (previous × (n − 1) + value) / n.
private fun wilder(n: Int, s: List<Float>): List<Float> {
    if (s.size < n) return listOf()
    val out = arrayListOf(s.take(n).average().toFloat())
    for (i in n until s.size) out.add((out.last() * (n - 1) + s[i]) / n)
    return out
}

// population standard deviation
private fun stdDev(w: List<Float>): Float {
    val m = w.average()
    return sqrt(w.map { (it - m) * (it - m) }.average()).toFloat()
}

private fun highest(n: Int, s: List<Float>) = s.windowed(n) { w -> w.maxOf { it } }

private fun lowest(n: Int, s: List<Float>) = s.windowed(n) { w -> w.minOf { it } }

// Where each close sits in the n-bar range of high and low, 0 at the lowest low, 100 at the highest high.
private fun rangePosition(n: Int, high: List<Float>, low: List<Float>, close: List<Float>) =
    (n - 1 until close.size).map { i ->
        val hh = high.subList(i - n + 1, i + 1).maxOf { it }
        val ll = low.subList(i - n + 1, i + 1).minOf { it }
        100 * ratio(close[i] - ll, hh - ll)
    }

private fun roc(n: Int, s: List<Float>) = (n until s.size).map { 100 * ratio(s[it] - s[it - n], s[it - n]) }

// True range: the largest of high − low and the distances from the previous close; high − low on the first bar.
private fun trueRange() = closeList.indices.map { i ->
    if (i == 0) highList[0] - lowList[0]
    else maxOf(highList[i] - lowList[i], abs(highList[i] - closeList[i - 1]), abs(lowList[i] - closeList[i - 1]))
}

// Money flow volume: ((close − low) − (high − close)) / (high − low) × volume
private fun moneyFlowVolume() = closeList.indices.map { i ->
    ratio((closeList[i] - lowList[i]) - (highList[i] - closeList[i]), highList[i] - lowList[i]) * volumeList[i]
}

// ---- main chart overlays, from the lists getDataList filled ----

// simple moving average of n closes
fun initMA(n: Int): List<Float> = sma(n, closeList)

// exponential moving average of closes, one value for every bar
fun initEMA(n: Int): List<Float> = ema(n, closeList)

// weighted moving average of n closes
fun initWMA(n: Int): List<Float> = wma(n, closeList)

private fun bollinger(k: Float) = closeList.windowed(20) { w -> w.average().toFloat() + k * stdDev(w) }

// Bollinger upper band: SMA(20) + 2 standard deviations of the closes
fun BUB(): List<Float> = bollinger(2f)

// Bollinger lower band: SMA(20) − 2 standard deviations of the closes
fun BLB(): List<Float> = bollinger(-2f)

// Chandelier Exit (long): highest high of n bars − 3 × ATR(n)
fun initCEL(n: Int): List<Float> = pair(highest(n, highList), initATR(n)) { h, a -> h - 3 * a }

// Keltner upper channel: EMA(20) of closes + 2 × ATR(10)
fun keltUp(): List<Float> = pair(initEMA(20), initATR(10)) { e, a -> e + 2 * a }

// Keltner lower channel: EMA(20) of closes − 2 × ATR(10)
fun keltDown(): List<Float> = pair(initEMA(20), initATR(10)) { e, a -> e - 2 * a }

// Upper price channel: highest high of the n bars before each bar
fun pcUpper(n: Int): List<Float> = highest(n, highList).dropLast(1)

// Lower price channel: lowest low of the n bars before each bar
fun pcLower(n: Int): List<Float> = lowest(n, lowList).dropLast(1)

// price channel centre: (upper + lower) / 2
fun centerLine(n: Int): List<Float> = pcUpper(n).zip(pcLower(n)) { u, l -> (u + l) / 2 }

// resistance: highest high of the last n bars
fun RES(n: Int): List<Float> = highest(n, highList)

// support: lowest low of the last n bars
fun SUP(n: Int): List<Float> = lowest(n, lowList)

/**
 * Volume in n price bands between the bars' lowest low and highest high, band 0 the lowest prices.
 * Each bar's volume goes to the band of its close. Index 0 holds the volume of up bars (close above
 * open), index 1 all volume.
 */
fun getVolumeByUpPrice(n: Int, bars: List<OHLCEntity>): Array<List<Float>> {
    val up = FloatArray(n)
    val all = FloatArray(n)
    val low = getRangeLow(bars)
    val span = getRangeHigh(bars) - low
    for (bar in bars) {
        val band = (ratio(bar.close - low, span) * n).toInt().coerceIn(0, n - 1)
        all[band] += bar.volume
        if (bar.close > bar.open) up[band] += bar.volume
    }
    return arrayOf(up.toList(), all.toList())
}

fun getRangeHigh(bars: List<OHLCEntity>): Float = bars.maxOfOrNull { it.high } ?: 0f

fun getRangeLow(bars: List<OHLCEntity>): Float = bars.minOfOrNull { it.low } ?: 0f

// ---- sub charts ----

// Accumulation/Distribution line: running sum of money flow volume
fun adlLine(): List<Float> = moneyFlowVolume().runningReduce { a, b -> a + b }

// Aroon Up: 100 × (n − bars since the highest high of the last n + 1 bars) / n
fun aroonUp(n: Int): List<Float> = highList.windowed(n + 1) { w -> 100f * w.lastIndexOf(w.maxOf { it }) / n }

// Aroon Down: 100 × (n − bars since the lowest low of the last n + 1 bars) / n
fun aroonDown(n: Int): List<Float> = lowList.windowed(n + 1) { w -> 100f * w.lastIndexOf(w.minOf { it }) / n }

// Aroon Oscillator: Aroon Up − Aroon Down
fun aroonOs(n: Int): List<Float> = aroonUp(n).zip(aroonDown(n)) { u, d -> u - d }

// +DM (up) or −DM of each bar after the first
private fun directionalMove(up: Boolean) = (1 until highList.size).map { i ->
    val upMove = highList[i] - highList[i - 1]
    val downMove = lowList[i - 1] - lowList[i]
    if (up) (if (upMove > downMove && upMove > 0) upMove else 0f)
    else (if (downMove > upMove && downMove > 0) downMove else 0f)
}

private fun directionalIndex(up: Boolean) =
    pair(wilder(14, directionalMove(up)), wilder(14, trueRange().drop(1))) { dm, tr -> 100 * ratio(dm, tr) }

// +DI(14): Wilder-smoothed +DM over smoothed true range × 100
fun plusDI(): List<Float> = directionalIndex(true)

// −DI(14): Wilder-smoothed −DM over smoothed true range × 100
fun minusDI(): List<Float> = directionalIndex(false)

// ADX(14): Wilder's average of DX = 100 × |+DI − −DI| / (+DI + −DI)
fun adxValues(): List<Float> = wilder(14, plusDI().zip(minusDI()) { p, m -> 100 * ratio(abs(p - m), p + m) })

// Average True Range: Wilder's average of the true range over n bars
fun initATR(n: Int): List<Float> = wilder(n, trueRange())

// Commodity Channel Index: (typical price − its SMA(n)) / (0.015 × mean deviation)
fun cciValues(n: Int): List<Float> =
    closeList.indices.map { (highList[it] + lowList[it] + closeList[it]) / 3 }.windowed(n) { w ->
        val mean = w.average().toFloat()
        ratio(w.last() - mean, 0.015f * w.map { abs(it - mean) }.average().toFloat())
    }

// Chaikin Money Flow: money flow volume of n bars / volume of n bars
fun cmfValues(n: Int): List<Float> =
    moneyFlowVolume().windowed(n) { it.sum() }.zip(volumeList.windowed(n) { it.sum() }) { m, v -> ratio(m, v) }

// Chaikin Oscillator: EMA(3) − EMA(10) of the Accumulation/Distribution line
fun ChaikinOsc(): List<Float> = adlLine().let { adl -> ema(3, adl).zip(ema(10, adl)) { a, b -> a - b } }

// Coppock curve: WMA(10) of ROC(14) + ROC(11) of closes
fun coppValues(): List<Float> = wma(10, pair(roc(14, closeList), roc(11, closeList)) { a, b -> a + b })

// Ease of Movement: SMA(n) of (midpoint move) / ((volume / 100,000,000) / (high − low))
fun EMVValues(n: Int): List<Float> = sma(n, (1 until highList.size).map { i ->
    val move = (highList[i] + lowList[i]) / 2 - (highList[i - 1] + lowList[i - 1]) / 2
    ratio(move * (highList[i] - lowList[i]) * 100000000f, volumeList[i])
})

// Force Index: EMA(13) of (close − previous close) × volume
fun forceValues(): List<Float> = ema(13, (1 until closeList.size).map { (closeList[it] - closeList[it - 1]) * volumeList[it] })

// full stochastic %K: SMA(3) of the close's place in the n-bar high-low range, 0 to 100
fun initK(n: Int): List<Float> = sma(3, rangePosition(n, highList, lowList, closeList))

// %D: SMA(3) of %K(14, 3)
fun initD(): List<Float> = sma(3, initK(14))

// n-period EMA of series (MACD's signal line)
fun initSignal(n: Int, series: List<Float>): List<Float> = ema(n, series)

// Mass Index: sum over n bars of EMA(9) of the high-low range / EMA(9) of that EMA
fun MASSValues(n: Int): List<Float> {
    val single = ema(9, highList.indices.map { highList[it] - lowList[it] })
    return single.zip(ema(9, single)) { s, d -> ratio(s, d) }.windowed(n) { it.sum() }
}

// Money Flow Index of ohlc: 100 × positive / (positive + negative) typical-price money flow over n bars
fun initMFI(n: Int): List<Float> {
    val tp = ohlc.map { (it.high + it.low + it.close) / 3 }
    return (1 until tp.size).map { (tp[it] - tp[it - 1]).sign * tp[it] * ohlc[it].volume }.windowed(n) { w ->
        val positive = w.filter { it > 0 }.sum()
        100 * ratio(positive, positive - w.filter { it < 0 }.sum())
    }
}

// On Balance Volume: running sum of volume, added on an up close, taken away on a down close
fun obvLine(): List<Float> = closeList.indices.map { i ->
    if (i == 0) 0f else (closeList[i] - closeList[i - 1]).sign * volumeList[i]
}.runningReduce { a, b -> a + b }

// %B: (close − lower band) / (upper band − lower band) of Bollinger bands (20, 2)
fun percentBValues(): List<Float> =
    closeList.windowed(20) { w -> ratio(w.last() - w.average().toFloat() + 2 * stdDev(w), 4 * stdDev(w)) }

// Rate of Change: 100 × (close − close n bars back) / close n bars back
fun initROC(n: Int): List<Float> = roc(n, closeList)

// Relative Strength Index of series: 100 × average gain / (average gain + average loss), Wilder's averages
fun initRSI(n: Int, series: List<Float>): List<Float> {
    val change = (1 until series.size).map { series[it] - series[it - 1] }
    return wilder(n, change.map { max(it, 0f) }).zip(wilder(n, change.map { max(-it, 0f) })) { g, l -> 100 * ratio(g, g + l) }
}

// Williams %R of ohlc: (highest high − close) / (highest high − lowest low) × −100 over n bars
fun initWPR(n: Int): List<Float> =
    rangePosition(n, ohlc.map { it.high }, ohlc.map { it.low }, ohlc.map { it.close }).map { it - 100 }

/*
 * TREND, from closes on a 0 to 100 scale. Trend is where the close sits in its 20-bar closing
 * range (0 at the lowest close, 100 at the highest); Signal is the EMA(9) of Trend. Lowvalue, drawn
 * as "Ceiling", is the ceiling of the low zone and Highvalue, drawn as "Floor", the floor of the
 * high zone: the 20-bar mean of Trend minus and plus one standard deviation, kept within 0 to 100.
 * Trend above the Floor is strong, below the Ceiling weak, between them neutral.
 */
fun initTREND(): List<Float> = rangePosition(20, closeList, closeList, closeList)

fun initSIGNAL(): List<Float> = ema(9, initTREND())

private fun trendZone(k: Float) = initTREND().windowed(20) { w -> (w.average().toFloat() + k * stdDev(w)).coerceIn(0f, 100f) }

fun Lowvalue(): List<Float> = trendZone(-1f)

fun Highvalue(): List<Float> = trendZone(1f)
