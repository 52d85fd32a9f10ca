/*
 * Draws the %B line in a SubChart with a Y-axis title for the latest bars of the data held by the
 * hosting ChartsActivity. newInstance stores the bar count under "periodRange". onCreateView
 * copies the symbol and OHLC data from the activity, calls getCloseList(ohlc), and then reads
 * percentBValues().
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
import java.util.ArrayList
import java.util.Collections

class PercentBFragment : Fragment() {

    companion object {
        fun newInstance(days: Int): PercentBFragment {
            return PercentBFragment().apply {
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
        val chart = view.findViewById<SubChart>(R.id.subChart)

        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        // The value defaults to 60 only when the fragment has no arguments bundle. Larger requests
        // shrink to the number of loaded bars.
        var rangeSelect = arguments?.getInt("periodRange") ?: 60
        rangeSelect = if (ohlc.size < rangeSelect) ohlc.size else rangeSelect
        getCloseList(ohlc)

        // An empty data set, or a series shorter than the window, leaves the chart unset, so the
        // sublist start never drops below zero.
        if (rangeSelect == 0 || percentBValues().size < rangeSelect) {
            return view
        }

        val dataList = ArrayList<LineEntity>()
        // Takes the last rangeSelect values: 100 values and a rangeSelect of 60 give indices 40 to
        // 99.
        var values = percentBValues().subList(percentBValues().size - rangeSelect, percentBValues().size)
        var lineEntity = LineEntity(values, ticker, "%B(20.2.0)", ContextCompat.getColor(activity, R.color.red), true)
        dataList.add(lineEntity)
        var max = Collections.max(percentBValues().subList(percentBValues().size - rangeSelect, percentBValues().size))
        var min = Collections.min(percentBValues().subList(percentBValues().size - rangeSelect, percentBValues().size))

        chart.maxPointNum = percentBValues().subList(percentBValues().size - rangeSelect, percentBValues().size).size
        chart.isDisplayAxisYTitle = true
        chart.isDisplayLatitude = true
        // The bounds sit ten percent above the maximum and ten percent below the minimum, so a
        // maximum of 1.2 and a minimum of 0.1 give 1.32 and 0.09.
        chart.maxPrice = max * 1.1f
        chart.minPrice = min * 0.9f
        chart.lineData = dataList

        return view
    }
}
