/*
 * Builds a candlestick chart for the last N bars of the hosting activity's data with 20- and
 * 100-period moving-average lines. It follows the same path as the SMA(10)/SMA(50) chart:
 * newInstance stores N under "periodRange", and onCreateView caps N at the bar count. onCreateView
 * then derives min and max prices over that window, slices prices, volume and both averages to it,
 * and hands everything to the CandleStickChart.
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
import com.selrotor.stockchart_tsx.entity.OHLCEntity
import com.selrotor.stockchart_tsx.view.CandleStickChart

import java.util.Collections

class SMALFragment : Fragment() {

    companion object {
        /**
         * The period is kept in the arguments Bundle, which Android restores along with a
         * recreated fragment.
         */
        fun newInstance(days: Int): SMALFragment {
            val fragment = SMALFragment()
            val args = Bundle()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.main_fragment, container, false)
        val chart = rootView.findViewById<CandleStickChart>(R.id.mainChart)
        // The cast throws if the fragment is hosted by any activity other than ChartsActivity.
        val activity = activity as ChartsActivity
        // These assignments come before getDataList and initMA, so they write into state held
        // outside the fragment that those later calls run after.
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData
        var periodRange = 60
        if (arguments != null) {
            periodRange =  arguments!!.getInt("periodRange")
        }
        // With fewer bars than requested, for example 45 bars and a range of 90, the window
        // shrinks to 45 so every slice stays in bounds.
        if (periodRange > ohlc.size){
            periodRange = ohlc.size
        }
        getDataList(ohlc)
        val startIndex = lowList.size - periodRange + 1
        val lastIndex = lowList.size

        // Seeding from index size - periodRange and looping from the next index to the end covers
        // exactly periodRange bars; with 120 bars and a range of 60, that is index 60 and then 61
        // through 119.
        var minPrice = lowList[lowList.size - periodRange]
        var maxPrice = highList[highList.size - periodRange]

        for (i in startIndex until lastIndex) {
            maxPrice = Math.max(highList[i], maxPrice)
            minPrice = Math.min(lowList[i], minPrice)
        }

        val lineEntityList = java.util.ArrayList<LineEntity>()
        // not enough moving-average data for the selected range
        if (initMA(100).size < periodRange) return rootView
        // Only the 100-period list is checked against periodRange before both average lists are
        // sliced to their last periodRange values.
        val movingAverage100 = initMA(100).subList((initMA(100).size - periodRange), initMA(100).size)
        val movingAverage20 = initMA(20).subList((initMA(20).size - periodRange), initMA(20).size)
        lineEntityList.add(LineEntity(movingAverage20, ticker, "SMA(20)", ContextCompat.getColor(activity, R.color.purple), true))
        lineEntityList.add(LineEntity(movingAverage100, ticker, "SMA(100)", ContextCompat.getColor(activity, R.color.blue), true))
        //volume chart
        val maxM20 = Collections.max(initMA(20).subList(initMA(20).size - periodRange, initMA(20).size))
        val minM20 = Collections.min(initMA(20).subList(initMA(20).size - periodRange, initMA(20).size))
        val maxM100 = Collections.max(initMA(100).subList(initMA(100).size - periodRange, initMA(100).size))
        val minM100 = Collections.min(initMA(100).subList(initMA(100).size - periodRange, initMA(100).size))
        // The volume window matches the candle window, so sticks and candles share the same x
        // positions.
        val stickEntities = vol.subList(vol.size - periodRange, vol.size)
        chart.stickData = stickEntities

        val ohlcEntities: List<OHLCEntity> = ohlc.subList((ohlc.size - periodRange), ohlc.size)
        chart.ohlcData = ohlcEntities
        // This is periodRange after capping, so the chart expects exactly as many candles as were
        // sliced.
        chart.maxCandleSticksNum = ohlc.subList((ohlc.size - periodRange), ohlc.size).size
        //default range variable is 60
        chart.maxPrice = Math.max(Math.max(maxM20, maxM100), maxPrice) * 1.02
        // The upper bound adds 2 percent, so 50 becomes 51. The lower bound takes 5 percent off,
        // so 40 becomes 38, and a price low of 0.0f is ignored in favour of the averages alone.
        chart.minPrice = (if (minPrice != 0.0f) Math.min(Math.min(minM20, minM100), minPrice) else Math.min(minM20, minM100)) * 0.95
        chart.lineData = lineEntityList
        // Volume-at-price is computed over the visible bars with 200 as the first argument;
        // element 0 goes to vapUpArray and element 1 goes to vapArray.
        val vap = getVolumeByUpPrice(200, ohlc.subList((ohlc.size - periodRange), ohlc.size))
        chart.vapUpArray = vap[0]
        chart.vapArray = vap[1]
        // rangeHigh and rangeLow come from the same window as the candles, not from the whole
        // history.
        chart.rangeHigh = getRangeHigh(ohlc.subList((ohlc.size - periodRange), ohlc.size))
        chart.rangeLow = getRangeLow(ohlc.subList((ohlc.size - periodRange), ohlc.size))

        return rootView
    }
}
