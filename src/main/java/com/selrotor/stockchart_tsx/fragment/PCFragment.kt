/*
 * Draws a candlestick chart with three channel lines, volume sticks and volume-at-price data for
 * the latest bars from the hosting ChartsActivity. getDataList(ohlc) runs before highList and
 * lowList are read, and the channel helpers are then queried with period 20. The candles, sticks
 * and lines cover rangeSelect - 1 bars. The price extremes and the volume-at-price block cover
 * rangeSelect bars.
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
import java.util.ArrayList
import java.util.Collections

class PCFragment : Fragment() {

    companion object {
        fun newInstance(days: Int): PCFragment {
            return PCFragment().apply {
                arguments = Bundle().apply {
                    putInt("periodRange", days)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        val chart = view.findViewById<CandleStickChart>(R.id.mainChart)
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData

        // The value defaults to 60 only when there is no arguments bundle, and it is then capped
        // at the number of loaded bars.
        var rangeSelect = arguments?.getInt("periodRange") ?: 60
        rangeSelect = if (ohlc.size < rangeSelect) ohlc.size else rangeSelect

        getDataList(ohlc)

        // The extremes start from the first bar of the window and the loop scans the rest. With
        // 100 bars and rangeSelect 60, the window starts at index 40 and the loop covers 41 to 99.
        var topPrice = highList[highList.size - rangeSelect]
        var botPrice = lowList[lowList.size - rangeSelect]

        for (i in (lowList.size - rangeSelect + 1) until lowList.size) {
            topPrice = Math.max(highList[i], topPrice)
            botPrice = Math.min(lowList[i], botPrice)
        }

        val lineData = ArrayList<LineEntity>()
        // If any channel series is too short for its sublist, all chart setup is skipped, so no
        // start index goes negative.
        if (pcUpper(20).size < rangeSelect || centerLine(20).size < rangeSelect - 1 || pcLower(20).size < rangeSelect) {
            return view
        }

        // Each series is cut to its last rangeSelect - 1 values, for example 59 values when
        // rangeSelect is 60.
        lineData.add(LineEntity(pcUpper(20).subList(pcUpper(20).size - rangeSelect + 1, pcUpper(20).size), ticker, "Upper Channel", ContextCompat.getColor(activity, R.color.blue), true))
        lineData.add(LineEntity(centerLine(20).subList(centerLine(20).size - rangeSelect + 1, centerLine(20).size), ticker, "Centerline", ContextCompat.getColor(activity, R.color.purple), true))
        lineData.add(LineEntity(pcLower(20).subList(pcLower(20).size - rangeSelect + 1, pcLower(20).size), ticker, "Lower Channel", ContextCompat.getColor(activity, R.color.blue), true))

        val topPC = Collections.max(pcUpper(20).subList(pcUpper(20).size - rangeSelect + 1, pcUpper(20).size))
        val botPC = Collections.min(pcLower(20).subList(pcLower(20).size - rangeSelect + 1, pcLower(20).size))

        // The scale covers both the candles and the channels, with padding. A top price of 110 and
        // a channel top of 105 give 112.2; a lowest low of 88 and a channel bottom of 90 give
        // 83.6.
        chart.maxPrice = Math.max(topPC, topPrice) * 1.02
        // A lowest low of exactly 0 is ignored, and the lower channel alone sets the floor.
        if (botPrice != 0f) chart.minPrice = Math.min(botPC, botPrice) * 0.95 else chart.minPrice = botPC * 0.95
        chart.lineData = lineData

        val stickData = vol.subList(vol.size - rangeSelect + 1, vol.size)
        chart.stickData = stickData

        chart.ohlcData = ohlc.subList(ohlc.size - rangeSelect + 1, ohlc.size)
        chart.maxCandleSticksNum = ohlc.subList(ohlc.size - rangeSelect + 1, ohlc.size).size

        // Volume-at-price uses the full rangeSelect bars. Index 0 of the result feeds
        // vapUpArray and index 1 feeds vapArray, so the two must stay in that order.
        val volumeByUpPrice = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - rangeSelect, ohlc.size))
        chart.vapUpArray = volumeByUpPrice[0]
        chart.vapArray = volumeByUpPrice[1]
        chart.rangeHigh = getRangeHigh(ohlc.subList(ohlc.size - rangeSelect, ohlc.size))
        chart.rangeLow = getRangeLow(ohlc.subList(ohlc.size - rangeSelect, ohlc.size))

        return view
    }
}
