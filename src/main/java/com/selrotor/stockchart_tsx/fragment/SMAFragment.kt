/*
 * Builds a candlestick chart for the last N bars of the hosting activity's price and volume data,
 * overlaid with 10- and 50-period moving-average lines. newInstance stores N in the fragment
 * arguments under "periodRange", and onCreateView reads it back and caps it at the number of price
 * bars. onCreateView then cuts every series down to its last N entries. The chart's vertical
 * bounds come from both the price highs and lows and the visible average values, padded a little
 * above and below.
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

class SMAFragment : Fragment() {

    companion object {
        /**
         * The day count goes into the arguments Bundle because Android restores a fragment's
         * arguments when it recreates the fragment, but not constructor values.
         */
        fun newInstance(days: Int): SMAFragment {
            val fragment = SMAFragment()
            val args = Bundle()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.main_fragment, container, false)
        val chart = rootView.findViewById<CandleStickChart>(R.id.mainChart)
        // The host must be a ChartsActivity; any other activity makes this cast throw.
        val activity = activity as ChartsActivity
        // ticker, ohlc and vol are not declared in this class, so these lines write activity data
        // into state held outside the fragment before getDataList and the initMA calls below run.
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData
        var range = 60
        if (arguments != null) {
            range =  arguments!!.getInt("periodRange")
        }
        // Capping at ohlc.size keeps each "size - range" slice below from going negative; with 40
        // bars and the default of 60, range becomes 40.
        if (range > ohlc.size){
            range = ohlc.size
        }
        getDataList(ohlc)
        val currentLastIndex = lowList.size
        val currentStartIndex = lowList.size - range + 1
        // The min and max start from the first bar of the window, and the loop covers the rest.
        // With 100 bars and a range of 60, the seed is index 40 and the loop runs from 41 to 99,
        // 60 bars in all.
        var minPrice = lowList[lowList.size - range]
        var maxPrice = highList[highList.size - range]
        var i = currentStartIndex
        while (i < currentLastIndex) {
            maxPrice = Math.max(highList[i], maxPrice)
            minPrice = Math.min(lowList[i], minPrice)
            i++
        }
        val lineEntityList = java.util.ArrayList<LineEntity>()
        // not enough moving-average data for the selected range
        if (initMA(50).size < range) return rootView
        // Each average list is cut to its last range values so that the lines line up bar for bar
        // with the candles sliced below.
        val movingAverage50 = initMA(50).subList((initMA(50).size - range), initMA(50).size)
        val movingAverage10 = initMA(10).subList((initMA(10).size - range), initMA(10).size)
        lineEntityList.add(LineEntity(movingAverage10, ticker, "SMA(10)", ContextCompat.getColor(activity, R.color.purple), true))
        lineEntityList.add(LineEntity(movingAverage50, ticker, "SMA(50)", ContextCompat.getColor(activity, R.color.blue), true))
        //volume chart
        val maxM10 = Collections.max(initMA(10).subList(initMA(10).size - range, initMA(10).size))
        val minM10 = Collections.min(initMA(10).subList(initMA(10).size - range, initMA(10).size))
        val maxM50 = Collections.max(initMA(50).subList(initMA(50).size - range, initMA(50).size))
        val minM50 = Collections.min(initMA(50).subList(initMA(50).size - range, initMA(50).size))
        // Volume sticks use the same trailing window as the candles.
        val stickEntities = vol.subList(vol.size - range, vol.size)
        chart.stickData = stickEntities

        val ohlcEntities = ohlc.subList((ohlc.size - range), ohlc.size)
        chart.ohlcData = ohlcEntities
        // After the cap this equals range, so the chart is sized to exactly the bars it is given.
        chart.maxCandleSticksNum = ohlc.subList((ohlc.size - range), ohlc.size).size
        //default range variable is 60
        chart.maxPrice = Math.max(Math.max(maxM10, maxM50), maxPrice) * 1.02
        // The top bound is the highest price or average times 1.02, so 100 gives 102. The bottom
        // is the lowest times 0.95, so 80 gives 76, and a price low of exactly 0.0f is left out so
        // it does not drag the bottom to zero.
        chart.minPrice = (if (minPrice != 0.0f) Math.min(Math.min(minM10, minM50), minPrice) else Math.min(minM10, minM50)) * 0.95
        chart.lineData = lineEntityList
        // Passes 200 together with the visible bars; the first array returned feeds vapUpArray and
        // the second feeds vapArray.
        val vap = getVolumeByUpPrice(200, ohlc.subList((ohlc.size - range), ohlc.size))
        chart.vapUpArray = vap[0]
        chart.vapArray = vap[1]
        chart.rangeHigh = getRangeHigh(ohlc.subList((ohlc.size - range), ohlc.size))
        chart.rangeLow = getRangeLow(ohlc.subList((ohlc.size - range), ohlc.size))

        return rootView
    }
}
