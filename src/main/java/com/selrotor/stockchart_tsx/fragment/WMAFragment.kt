/*
 * Draws the main candlestick chart over the newest periodRange bars. Symbol, OHLC and volume come
 * from the hosting ChartsActivity, and the window length comes from the arguments Bundle written
 * by newInstance. onCreateView finds the window's price extremes and overlays WMA(5) and WMA(20).
 * It then hands bounds, candles, volume, volume-at-price arrays and range values to the
 * CandleStickChart.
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

class WMAFragment : Fragment() {

    companion object {
        /**
         * Stores the window under "periodRange" in the arguments, so the value survives the
         * framework re-creating the fragment through its no-argument constructor.
         */
        fun newInstance(days : Int): WMAFragment {
            var fragment =
                WMAFragment()
            var args: Bundle = Bundle()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.main_fragment, container, false)
        val mainChart : CandleStickChart = view.findViewById(R.id.mainChart)
        // The cast requires the fragment to be hosted by ChartsActivity.
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData
        // Defaults to 60 when arguments is null, and a longer request is clamped to the data; e.g.
        // asking for 60 with 40 bars gives a window of 40.
        var periodRange = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < periodRange){
            periodRange = ohlc.size
        }
        getDataList(ohlc)
        // Seeds both extremes from the window's first bar, then the loop scans the rest; lowList
        // and highList are read only after getDataList(ohlc) has run.
        var minLow = lowList[lowList.size - periodRange]
        var maxHigh = highList[highList.size - periodRange]
        for (i in lowList.size - periodRange + 1 until (lowList.size)) {
            maxHigh = max(highList[i], maxHigh)
            minLow = min(lowList[i], minLow)
        }

        var lineEntityList = ArrayList<LineEntity>()
        // takeLast keeps the newest periodRange averages, so each point lines up with a candle in
        // the window.
        var wma5 = initWMA(5).takeLast(periodRange)
        var wma20 = initWMA(20).takeLast(periodRange)
        // Nothing is set on the chart unless both averages have at least periodRange values;
        // otherwise the view is returned as inflated.
        if (initWMA(20).size >= periodRange) {
            if (initWMA(5).size >= periodRange) {
                lineEntityList.add(
                    LineEntity(
                        wma5, ticker, "WMA(5)", ContextCompat.getColor(activity, R.color.purple), true
                    )
                )
                lineEntityList.add(
                    LineEntity(
                        wma20, ticker, "WMA(20)", ContextCompat.getColor(activity, R.color.blue), true
                    )
                )

                //max/minPrice calculated wma5 and wma20
                var wma5Max = Collections.max(initWMA(5).subList(initWMA(5).size - periodRange, initWMA(5).size))
                var wma5Min = Collections.min(initWMA(5).subList(initWMA(5).size - periodRange, initWMA(5).size))
                var wma20Max = Collections.max(initWMA(20).subList(initWMA(20).size - periodRange, initWMA(20).size))
                var wma20Min = Collections.min(initWMA(20).subList(initWMA(20).size - periodRange, initWMA(20).size))
                // The ceiling spans both averages and the highest high; e.g. a top of 100 gives
                // maxPrice 102.
                mainChart.maxPrice = max(max(wma5Max, wma20Max), maxHigh).toDouble() * 1.02 // ขอบบนลง 2%
                // A lowest low of exactly zero is left out of the floor; otherwise, e.g., a floor
                // of 50 gives minPrice 47.5.
                if(minLow != 0f)
                    mainChart.minPrice = min(min(wma5Min, wma20Min), minLow).toDouble() * 0.95 // ขอบล่างขึ้น 5%
                else
                    mainChart.minPrice = min(wma5Min, wma20Min).toDouble() * 0.95 // ขอบล่างขึ้น 5%

                //set vol&ohlc data
                mainChart.stickData = vol.subList(vol.size - periodRange, vol.size)
                // Candles, volume and the candle count all use the same trailing periodRange
                // entries.
                mainChart.ohlcData = ohlc.subList(ohlc.size - periodRange, ohlc.size)
                mainChart.maxCandleSticksNum = ohlc.subList(ohlc.size - periodRange, ohlc.size).size

                //set line data
                mainChart.lineData = lineEntityList

                //set vup/vap
                val vpArray: Array<List<Float>> = getVolumeByUpPrice(200, ohlc.subList(ohlc.size - periodRange, ohlc.size))
                // Index 0 of the result feeds vapUpArray and index 1 feeds vapArray.
                mainChart.vapUpArray = vpArray[0]
                mainChart.vapArray = vpArray[1]

                //set range
                mainChart.rangeHigh = getRangeHigh(ohlc.subList(ohlc.size - periodRange, ohlc.size))
                mainChart.rangeLow = getRangeLow(ohlc.subList(ohlc.size - periodRange, ohlc.size))
            }
        }
        return view
    }
}
