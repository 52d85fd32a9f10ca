/*
 * Draws the KELT(20,2.0,10) price chart on a CandleStickChart from the OHLC and volume data held
 * by the hosting ChartsActivity. It takes the last periodRange bars and adds the upper band,
 * EMA(20) and lower band as lines. It also sets the candles, volume sticks, volume-at-price arrays
 * and the range high and low. When any of the three line lists is too short, the view is returned
 * with no chart data set.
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

class KELTFragment : Fragment() {

    companion object {
        /**
         * Stores days under "periodRange", the key onCreateView reads back; Fragment arguments are
         * kept when the system recreates the fragment.
         */
        fun newInstance(days: Int): KELTFragment {
            return KELTFragment().apply {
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
        val mainChart = view.findViewById<CandleStickChart>(R.id.mainChart)

        // Throws unless the fragment is attached to a ChartsActivity.
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData

        // Set periodRange to 60 if arguments are null.
        var periodRange = arguments?.getInt("periodRange") ?: 60
        // getInt yields 0 for a missing key, so only a null Bundle gives 60. Clamping keeps every
        // window below inside the data, so 40 bars with a range of 60 gives 40.
        if (ohlc.size < periodRange) {
            periodRange = ohlc.size
        }
        // Called before lowList and highList are read below.
        getDataList(ohlc)

        // Calculate min and max prices.
        var min = lowList[lowList.size - periodRange]
        var max = highList[highList.size - periodRange]

        // Scans the last periodRange entries: with 100 entries and a range of 60, the seed is
        // index 40 and the loop covers 41 to 99.
        for (i in lowList.size - periodRange + 1 until lowList.size) {
            max = Math.max(highList[i], max)
            min = Math.min(lowList[i], min)
        }

        val lines = mutableListOf<LineEntity>()

        // Lines, candles and volume sticks all take the last periodRange - 1 entries, so each list
        // needs at least that many; a range of 60 plots 59 points.
        if (keltUp().size >= periodRange - 1 && initEMA(20).size >= periodRange - 1 && keltDown().size >= periodRange - 1) {
            val keltUpSubList = keltUp().subList(keltUp().size - periodRange + 1, keltUp().size)
            lines.add(
                LineEntity(
                    keltUpSubList, ticker, "KELT(20,2.0,10) Upper",
                    ContextCompat.getColor(activity, R.color.blue), true
                )
            )

            val ema = initEMA(20).subList(initEMA(20).size - periodRange + 1, initEMA(20).size)
            lines.add(
                LineEntity(
                    ema, ticker, "EMA(20)",
                    ContextCompat.getColor(activity, R.color.purple), true
                )
            )

            val keltDownSubList =
                keltDown().subList(keltDown().size - periodRange + 1, keltDown().size)
            lines.add(
                LineEntity(
                    keltDownSubList, ticker, "KELT(20,2.0,10) Lower",
                    ContextCompat.getColor(activity, R.color.blue), true
                )
            )

            // Get max and min prices from keltUp and keltDown.
            val maxUp = Collections.max(keltUp().subList(keltUp().size - periodRange + 1, keltUp().size))
            val minDown = Collections.min(keltDown().subList(keltDown().size - periodRange + 1, keltDown().size))

            // Adjust min and max with margins; a zero low falls back to the lower band.
            mainChart.maxPrice = Math.max(maxUp, max) * 1.02
            // The bounds get 2% headroom above and 5% below: a top of 100 gives 102, and with
            // minDown 90 and min 92 the minPrice is 85.5.
            val minPrice = if (min != 0f) Math.min(minDown, min) else minDown
            mainChart.minPrice = minPrice * 0.95

            // Set chart data.
            mainChart.lineData = lines

            mainChart.stickData = vol.subList(vol.size - periodRange + 1, vol.size)
            mainChart.ohlcData = ohlc.subList(ohlc.size - periodRange + 1, ohlc.size)
            mainChart.maxCandleSticksNum = ohlc.subList(ohlc.size - periodRange + 1, ohlc.size).size


            // Volume at price and the high/low of the range.
            val volumeByUpPrice = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - periodRange, ohlc.size))
            mainChart.vapUpArray = volumeByUpPrice[0]
            mainChart.vapArray = volumeByUpPrice[1]
            // Volume at price and the range high and low use the last periodRange bars, one more
            // than the plotted candles: 60 bars against 59 candles for a range of 60.
            mainChart.rangeHigh = getRangeHigh(ohlc.subList(ohlc.size - periodRange, ohlc.size))
            mainChart.rangeLow = getRangeLow(ohlc.subList(ohlc.size - periodRange, ohlc.size))
        }

        return view
    }
}
