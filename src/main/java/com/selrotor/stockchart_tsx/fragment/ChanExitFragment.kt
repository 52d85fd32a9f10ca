/*
 * Draws a candlestick chart with volume bars and one blue line from initCEL(22), all cut to the
 * last periodRange bars of the host ChartsActivity's data. The window length comes from the
 * newInstance arguments, defaults to 60 and is clipped to the OHLC size. After getDataList(ohlc),
 * the highest high and lowest low of the window are merged with the line's range to set padded
 * price bounds. The same windowed OHLC slice also feeds the volume-at-price arrays and the range
 * high and low.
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

class ChanExitFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var periodRange: Int
        val view = inflater.inflate(R.layout.main_fragment, container, false)
        val chart = view.findViewById<CandleStickChart>(R.id.mainChart)

        // The cast assumes the host is ChartsActivity, which supplies the symbol, the OHLC list
        // and the volume list.
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData

        val arguments = arguments
        if (arguments != null) {
            // A missing key yields 0 from Bundle.getInt, and the default of 60 applies only when
            // there is no Bundle at all.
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
        // All chart setup happens only when the line series has at least periodRange points, and
        // otherwise the view comes back empty.
        if (initCEL(22).size>=periodRange){
            val cel: List<Float> = initCEL(22).subList(initCEL(22).size - periodRange, initCEL(22).size)
            lineEntityList.add(LineEntity(cel, ticker, "Chandelier Exit (Long)", ContextCompat.getColor(activity, R.color.blue), true))


            val maxCEL = Collections.max(initCEL(22).subList(initCEL(22).size - periodRange, initCEL(22).size))
            // The minimum skips the first 22 values of the window, so 300 values with a window of
            // 60 are read from index 262 to 299, while the maximum covers all 60.
            val minCEL = Collections.min(initCEL(22).subList(initCEL(22).size - periodRange + 22, initCEL(22).size))

            val dataSetBar = vol.subList(vol.size - periodRange, vol.size)
            chart.stickData = dataSetBar
            val dataSetCandleStick = ohlc.subList(ohlc.size - periodRange, ohlc.size)
            chart.ohlcData = dataSetCandleStick
            chart.maxCandleSticksNum = ohlc.subList(ohlc.size - periodRange, ohlc.size).size

            // A lowest low of exactly zero is left out of the floor, so minPrice then comes from
            // the line alone.
            if (low != 0F) {
                // The top is padded by 2% and the bottom by 5%, so a maximum of 100 and a minimum
                // of 80 give a price range of 102 down to 76.
                chart.maxPrice = max(maxCEL, high).toDouble() * 1.02
                chart.minPrice = min(minCEL, low).toDouble() * 0.95
            }else{
                chart.maxPrice = max(maxCEL, high).toDouble() * 1.02
                chart.minPrice = minCEL.toDouble() * 0.95
            }


            chart.lineData = lineEntityList
            val FilteredOHLC = ohlc.subList(ohlc.size - periodRange, ohlc.size)
            // Element 0 of the result goes to vapUpArray and element 1 goes to vapArray, computed
            // with 200 over the windowed slice.
            val volPerPrice = getVolumeByUpPrice(200, FilteredOHLC)
            chart.vapUpArray = volPerPrice[0]
            chart.vapArray = volPerPrice[1]

            // The range high and low use the same last periodRange bars as the candles.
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
        fun newInstance(days: Int): ChanExitFragment {
            val args = Bundle()
            val fragment = ChanExitFragment()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }
}
