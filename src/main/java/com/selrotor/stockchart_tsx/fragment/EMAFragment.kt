/*
 * Draws a candlestick chart with volume bars plus two lines, initEMA(10) in purple and initEMA(50)
 * in blue, over the last periodRange bars of the host ChartsActivity's data. The window comes from
 * the newInstance arguments, defaults to 60 and is clipped to the OHLC size. getDataList(ohlc)
 * runs before the high and low lists are read. The window's extremes are then combined with both
 * lines' ranges to set padded price bounds. Volume-at-price arrays and the range high and low are
 * derived from the same windowed OHLC slice.
 */
package com.selrotor.stockchart_tsx.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selrotor.stockchart_tsx.ChartsActivity
import com.selrotor.stockchart_tsx.R
import com.selrotor.stockchart_tsx.entity.LineEntity
import com.selrotor.stockchart_tsx.view.CandleStickChart
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

class EMAFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var periodRange: Int
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        val chart = view.findViewById<CandleStickChart>(R.id.mainChart)

        // The cast assumes the host is ChartsActivity, and any other host throws
        // ClassCastException.
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData

        val arguments = arguments
        if (arguments != null) {
            // A missing key yields 0 from Bundle.getInt, and the default of 60 applies only when
            // there is no Bundle.
            periodRange = arguments.getInt("periodRange")

        }else{
            periodRange = 60
        }

        if (ohlc.size<periodRange){
            periodRange = ohlc.size
        }

        getDataList(ohlc)

        // highest high and lowest low over the displayed range
        var low = lowList[lowList.size-periodRange]
        var high = highList[highList.size-periodRange]

        for (i in (lowList.size-periodRange+1) until lowList.size) {
            high = max(highList[i], high)
            low = min(lowList[i], low)
        }

        val lineEntityList: MutableList<LineEntity> = ArrayList()
        // Both series must be at least as long as the window, and if either is shorter the view is
        // returned with an empty chart.
        if (initEMA(10).size>=periodRange && initEMA(50).size>=periodRange ){
            val ema10: List<Float> = initEMA(10).subList(initEMA(10).size - periodRange, initEMA(10).size)
            lineEntityList.add(LineEntity(ema10, ticker, "EMA(10)", ContextCompat.getColor(activity, R.color.purple), true))
            val ema50: List<Float> = initEMA(50).subList(initEMA(50).size - periodRange, initEMA(50).size)
            lineEntityList.add(LineEntity(ema50, ticker, "EMA(50)", ContextCompat.getColor(activity, R.color.blue), true))

            // The minimum and maximum of each line skip the first value of the window, so a 60-bar
            // window examines the last 59 values of each series.
            val maxEMA50 = Collections.max(initEMA(50).subList(initEMA(50).size - periodRange + 1, initEMA(50).size))
            val minEMA50 = Collections.min(initEMA(50).subList(initEMA(50).size - periodRange + 1, initEMA(50).size))

            val maxEMA10 = Collections.max(initEMA(10).subList(initEMA(10).size - periodRange + 1, initEMA(10).size))
            val minEMA10 = Collections.min(initEMA(10).subList(initEMA(10).size - periodRange + 1, initEMA(10).size))


            // The top bound is the largest of both line maxima and the highest high, plus 2%, so
            // 110 becomes 112.2.
            chart.maxPrice = max(max(maxEMA50, maxEMA10), high).toDouble() * 1.02
            // A zero lowest low is excluded, and the floor is the smaller line minimum less 5%, so
            // 90 becomes 85.5.
            if (low != 0F) {
                chart.minPrice = min(min(minEMA50, minEMA10), low).toDouble() * 0.95
            }else{
                chart.minPrice = min(minEMA50, minEMA10).toDouble() * 0.95
            }


            chart.lineData = lineEntityList
            // The volume bars and candles each take the last periodRange entries of their own
            // list.
            val dataSetBar = vol.subList(vol.size - periodRange, vol.size)
            chart.stickData = dataSetBar
            val dataSetCandleStick = ohlc.subList(ohlc.size - periodRange, ohlc.size)
            chart.ohlcData = dataSetCandleStick
            chart.maxCandleSticksNum = ohlc.subList(ohlc.size - periodRange, ohlc.size).size

            val FilteredOHLC = ohlc.subList(ohlc.size - periodRange, ohlc.size)
            // Element 0 of the result feeds vapUpArray and element 1 feeds vapArray, computed with
            // 200 over the windowed OHLC slice.
            val volPerPrice = getVolumeByUpPrice(200, FilteredOHLC)
            chart.vapUpArray = volPerPrice[0]
            chart.vapArray = volPerPrice[1]

            // The range high and low are computed from the same last periodRange bars shown as
            // candles.
            chart.rangeHigh = (
                    getRangeHigh(
                            ohlc.subList(
                                    ohlc.size - periodRange,
                                    ohlc.size
                            )
                    )

            )

            chart.rangeLow = (
                    getRangeLow(
                            ohlc.subList(
                                    ohlc.size - periodRange,
                                    ohlc.size
                            )
                    )

            )
        }
        return view
    }

    companion object {
        fun newInstance(days: Int): EMAFragment {
            val args = Bundle()
            val fragment = EMAFragment()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }
}
