/*
 * Draws a MACD sub chart: it subtracts initEMA(26) from initEMA(12) index by index and runs
 * initSignal(9) over that series. It then gives the last periodRange points of both lines, and
 * bounds covering both, to a SubChart. Nothing is set on the chart when either series is shorter
 * than periodRange.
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
import com.selrotor.stockchart_tsx.view.SubChart
import java.util.Collections

class MACDFragment : Fragment() {

    companion object {
        /**
         * Stores days under the "periodRange" key that onCreateView reads back.
         */
        fun newInstance(days: Int): MACDFragment {
            return MACDFragment().apply {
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
        val view = inflater.inflate(R.layout.sub_fragment, container, false)
        val subChart = view.findViewById<SubChart>(R.id.subChart)

        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData

        // Only a null Bundle gives 60. A missing key gives 0, which the periodRange > 0 check
        // below turns into an empty chart.
        var periodRange = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < periodRange) {
            periodRange = ohlc.size
        }
        getCloseList(ohlc)

        // Built anew for each view: a kept instance builds its view again when its range is shown
        // again.
        val macd = ArrayList<Float>()
        // Loops over the indices of initEMA(12), so initEMA(26) must be at least as long; values
        // at the same index are subtracted.
        for (i in 0 until initEMA(12).size) {
            val newMacdValue = initEMA(12)[i] - initEMA(26)[i]
            macd.add(newMacdValue)
        }

        val lines = mutableListOf<LineEntity>()

        if (periodRange > 0 && macd.size >= periodRange && initSignal(9, macd).size >= periodRange) {
            val macdSubList = macd.subList(macd.size - periodRange, macd.size)
            lines.add(LineEntity(macdSubList, ticker, "MACD(12,26)", ContextCompat.getColor(activity, R.color.red), true))

            val signalSubList = initSignal(9, macd).subList(initSignal(9, macd).size - periodRange, initSignal(9, macd).size)
            lines.add(
                LineEntity(
                    signalSubList,
                    ticker,
                    "Signal(12,26,9)",
                    ContextCompat.getColor(activity, R.color.blue),
                    true
                )
            )

            val maxMacd = Collections.max(macd.subList(macd.size - periodRange, macd.size))
            val minMacd = Collections.min(macd.subList(macd.size - periodRange, macd.size))
            val maxSignal = Collections.max(initSignal(9, macd).subList(initSignal(9, macd).size - periodRange, initSignal(9, macd).size))
            val minSignal = Collections.min(initSignal(9, macd).subList(initSignal(9, macd).size - periodRange, initSignal(9, macd).size))

            // Equals periodRange, one point per plotted value.
            subChart.maxPointNum = macd.subList(macd.size - periodRange, macd.size).size
            // Only the top gets a 5% margin, applied by multiplying: a highest value of 2.0 gives
            // 2.1, and a highest value of -2.0 gives -2.1.
            subChart.maxPrice = kotlin.math.max(maxMacd, maxSignal)*1.05f
            // The bottom is the lowest value of the two lines, with no margin.
            subChart.minPrice = kotlin.math.min(minMacd, minSignal)

            subChart.lineData = lines
        }

        return view
    }
}
