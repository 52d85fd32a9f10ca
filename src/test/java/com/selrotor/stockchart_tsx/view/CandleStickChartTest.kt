package com.selrotor.stockchart_tsx.view

import android.view.View.MeasureSpec
import com.selrotor.stockchart_tsx.entity.StickEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The scale the candles, volume bars and overlays are drawn on. MyApplication, named in the
 * manifest, sets the preferences the chart reads.
 */
@RunWith(RobolectricTestRunner::class)
class CandleStickChartTest {

    // a 400 × 300 chart with a 40px bottom margin, prices 10 to 20
    private fun chart() = CandleStickChart(RuntimeEnvironment.getApplication()).apply {
        axisMarginBottom = 40f
        measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY))
        layout(0, 0, 400, 300)
        maxPrice = 20.0
        minPrice = 10.0
    }

    @Test
    fun priceToYSpansThePlot() {
        val chart = chart()
        val top = chart.axisMarginTop
        // the plot's bottom: 300 − 40 − top
        val bottom = 300 - 40 - top
        assertEquals(top, chart.priceToY(20.0), 0.01f)
        assertEquals(bottom, chart.priceToY(10.0), 0.01f)
        assertEquals((top + bottom) / 2, chart.priceToY(15.0), 0.01f)
    }

    @Test
    fun maxVolumeIsTheLargestStick() {
        val chart = chart()
        chart.stickData = listOf(StickEntity("a", 5f), StickEntity("b", 30f), StickEntity("c", 12f))
        assertEquals(30f, chart.maxVolume)
    }
}
