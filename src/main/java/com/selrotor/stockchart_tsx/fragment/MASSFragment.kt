/*
 * Draws a MASS(25) sub chart: after getDataList(ohlc), it takes the last periodRange values of
 * MASSValues(25) as a single red line. The SubChart is bounded by that window's own maximum and
 * minimum. When periodRange is 0 or the series is shorter than periodRange, no data is set.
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

class MASSFragment : Fragment() {

    companion object {
        fun newInstance(days: Int): MASSFragment {
            return MASSFragment().apply {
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

        // A missing key yields 0 from getInt, which fails the periodRange > 0 check and leaves the
        // chart empty.
        var periodRange = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < periodRange) {
            periodRange = ohlc.size
        }
        // Runs before MASSValues(25) is read below.
        getDataList(ohlc)

        val lines = mutableListOf<LineEntity>()

        if (periodRange > 0 && MASSValues(25).size >= periodRange) {
            val massSubList = MASSValues(25).subList(MASSValues(25).size - periodRange, MASSValues(25).size)
            lines.add(LineEntity(massSubList, ticker, "MASS(25)", ContextCompat.getColor(activity, R.color.red), true))
            val maxSum = Collections.max(MASSValues(25).subList(MASSValues(25).size - periodRange, MASSValues(25).size))
            val minSum = Collections.min(MASSValues(25).subList(MASSValues(25).size - periodRange, MASSValues(25).size))

            // Equals periodRange.
            subChart.maxPointNum = MASSValues(25).subList(MASSValues(25).size - periodRange, MASSValues(25).size).size

            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            // The bounds are the window's exact max and min with no added margin, unlike the MACD
            // chart.
            subChart.maxPrice = maxSum
            subChart.minPrice = minSum

            subChart.lineData = lines
        }

        return view
    }
}
