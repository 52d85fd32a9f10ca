/*
 * Robolectric tests of ChartsActivity, each opened by AppHost.openCharts from a tap on a watch
 * list row. They change the range spinner, pick main and sub charts from their dialogs, and read
 * back the chart views and the "myPreference" shared preferences. Choices saved there within one
 * test come back when the test opens the screen again. pick is the shared step for every dialog
 * choice.
 */
package com.selrotor.stockchart_tsx

import android.widget.ListView
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import com.selrotor.stockchart_tsx.AppHost.openCharts
import com.selrotor.stockchart_tsx.fragment.BOLLFragment
import com.selrotor.stockchart_tsx.fragment.WMAFragment
import com.selrotor.stockchart_tsx.view.CandleStickChart
import com.selrotor.stockchart_tsx.view.SubChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChartsActivityTest {

    /**
     * The main container's fragment view must be the CandleStickChart itself, or the cast fails.
     */
    private fun mainChart(activity: ChartsActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_container)!!.requireView() as CandleStickChart

    /**
     * container picks the slot: sub_container1 or sub_container2.
     */
    private fun subChart(activity: ChartsActivity, container: Int) =
        activity.supportFragmentManager.findFragmentById(container)!!.requireView() as SubChart

    // opens the dialog with the given tag and taps its entry at position
    private fun pick(activity: ChartsActivity, open: () -> Unit, tag: String, position: Int) {
        // open is one of the activity's dialog openers; idling lets the dialog's transaction
        // commit so its tag can be found.
        open()
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        val list = dialog.requireView().findViewById<ListView>(R.id.list)
        // Without a layout pass the ListView has no children, so getChildAt(position) would be
        // null.
        list.measure(1000, 5000)
        list.layout(0, 0, 1000, 5000)
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position))
        // Idles again so the chart the click chose is in place before the caller reads it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun rangeRedrawsAllThreeChartsAndIsKept() {
        val activity = openCharts("RY.TO").get()
        // the default range, 3 Months, shows 60 bars in the main chart and both sub charts
        assertEquals(60, mainChart(activity).maxCandleSticksNum)
        val spinner = activity.findViewById<Spinner>(R.id.spinnerNav)
        // Spinner positions follow PeriodRange's order 60, 30, 130, 250, 500, so position 1 gives
        // 30 bars and 4 gives 500.
        for ((position, bars) in listOf(1 to 30, 4 to 500)) {
            spinner.setSelection(position)
            ShadowLooper.idleMainLooper()
            assertEquals(bars, mainChart(activity).ohlcData.size)
            assertEquals(bars, subChart(activity, R.id.sub_container1).maxPointNum)
            assertEquals(bars, subChart(activity, R.id.sub_container2).maxPointNum)
        }
        // The last selection, position 4, is the one kept.
        assertEquals(4, activity.getSharedPreferences("myPreference", 0).getInt("spinnerPosition", 0))

        // a history shorter than the range shows all of it: TD.TO has 150 days; WMA(20), which
        // has fewer values than that, draws nothing
        activity.getSharedPreferences("myPreference", 0).edit().putInt("MainChartPosition", 9).apply()
        // The range kept above is 500 bars, more than TD.TO's 150, and main chart position 9 is
        // WMA.
        val shorter = openCharts("TD.TO").get()
        assertEquals(150, subChart(shorter, R.id.sub_container1).maxPointNum)
        assertTrue(mainChart(shorter).lineData.isEmpty())
    }

    @Test
    fun eachMainChartDrawsCandlesVolumeAndLinesAndIsKept() {
        val activity = openCharts("RY.TO").get()
        for (position in 0 until 10) {
            pick(activity, activity::getMainChart, "fragment_main", position)
            val chart = mainChart(activity)
            assertTrue("chart $position", chart.lineData.isNotEmpty() && chart.lineData.all { it.lineList.isNotEmpty() })
            // Allows one candle fewer than the default 60-bar range; volume bars must match the
            // candles one for one.
            assertTrue("chart $position", chart.ohlcData.size >= 59 && chart.stickData.size == chart.ohlcData.size)
            assertTrue("chart $position", chart.vapArray.sum() > 0 && chart.maxVolume > 0)
            // priceToY divides by maxPrice − minPrice, so a flat axis could not be drawn.
            assertTrue("chart $position", chart.maxPrice > chart.minPrice)
            // every shown line point lies inside the price axis
            assertTrue("chart $position", chart.lineData.all { it.lineList.all { p -> p >= chart.minPrice && p <= chart.maxPrice } })
        }
        // The last pick, position 9, is the kept value.
        assertEquals(9, activity.getSharedPreferences("myPreference", 0).getInt("MainChartPosition", 0))
        // Relaunching with the same intent reads the kept position back.
        val relaunched = Robolectric.buildActivity(ChartsActivity::class.java, activity.intent).setup().get()
        ShadowLooper.idleMainLooper()
        assertTrue(relaunched.supportFragmentManager.findFragmentById(R.id.main_container) is WMAFragment)
    }

    @Test
    fun eachSubChartFillsItsOwnSlotAndIsKept() {
        val activity = openCharts("RY.TO").get()
        // Positions 0 to 20 are the 21 sub charts; each line needs one value per point of the
        // 60-point chart.
        for (position in 0 until 21) {
            pick(activity, activity::getSubChartOne, "fragment_subOne", position)
            val chart = subChart(activity, R.id.sub_container1)
            assertTrue("sub chart $position", chart.lineData.isNotEmpty() && chart.maxPointNum == 60)
            assertTrue("sub chart $position", chart.lineData.all { it.lineList.size == 60 })
        }
        pick(activity, activity::getSubChartTwo, "fragment_subTwo", 12)
        val sp = activity.getSharedPreferences("myPreference", 0)
        // Slot one keeps its last pick, 20, and slot two keeps its own choice apart from it.
        assertEquals(20, sp.getInt("SubChartOnePosition", 0))
        assertEquals(12, sp.getInt("SubChartTwoPosition", 0))

        // the next launch restores each slot's choice and leaves the main chart as it was
        val relaunched = Robolectric.buildActivity(ChartsActivity::class.java, activity.intent).setup().get()
        ShadowLooper.idleMainLooper()
        val fm = relaunched.supportFragmentManager
        // Position 20 restores WPR in slot one and 12 restores MACD in slot two; the main chart,
        // never picked here, stays BOLL.
        assertEquals("WPRFragment", fm.findFragmentById(R.id.sub_container1)!!.javaClass.simpleName)
        assertEquals("MACDFragment", fm.findFragmentById(R.id.sub_container2)!!.javaClass.simpleName)
        assertTrue(fm.findFragmentById(R.id.main_container) is BOLLFragment)
    }

    @Test
    fun subChartsWithNoPriceDataDrawNothing() {
        val activity = openCharts("RY.TO").get()
        // Fragments picked after this read the empty list, so every indicator series comes out
        // empty.
        activity.ohlcData = arrayListOf()
        // slot one starts on ADL, so each chart is picked after another one
        for (position in (1 until 21) + 0) {
            pick(activity, activity::getSubChartOne, "fragment_subOne", position)
            assertTrue("sub chart $position", subChart(activity, R.id.sub_container1).lineData.isEmpty())
        }
    }

    @Test
    fun nightModeColoursTheChartScreen() {
        // Set before the screen opens, since CandleStickChart reads Night Mode only when it is
        // built.
        MyApplication.preferences.edit().putBoolean("Night Mode", true).apply()
        val activity = openCharts("RY.TO").get()
        assertEquals(android.graphics.Color.BLACK, mainChart(activity).backgroudColor)
        assertEquals(android.graphics.Color.BLACK, subChart(activity, R.id.sub_container1).backgroudColor)
        val toolbar = activity.findViewById<android.view.View>(R.id.chartToolbar).background
        // In night mode the toolbar background is a plain ColorDrawable of dark_grey.
        assertEquals(activity.getColor(R.color.dark_grey), (toolbar as android.graphics.drawable.ColorDrawable).color)
    }

    @Test
    fun backTriesTheAdAndClosesTheScreen() {
        val activity = openCharts("ENB.TO").get()
        activity.onBackPressed()
        // Only finishing is checked.
        assertTrue(activity.isFinishing)
    }
}
