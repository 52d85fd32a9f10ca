/*
 * Draws the ROC line with period 12 in a SubChart for the latest bars held by the hosting
 * ChartsActivity. The symbol and OHLC data come from the activity, and getCloseList(ohlc) runs
 * before initROC(12) is read. The window size comes from the "periodRange" argument set by
 * newInstance.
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

class ROCFragment : Fragment() {

    companion object {
        fun newInstance(days: Int): ROCFragment {
            return ROCFragment().apply {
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
        // With no arguments bundle the window is 60 bars, and it never exceeds the number of
        // loaded bars.
        var rangeSelect = arguments?.getInt("periodRange") ?: 60
        rangeSelect = if (ohlc.size < rangeSelect) ohlc.size else rangeSelect
        getCloseList(ohlc)

        // Returns without setting up the chart when there are no bars or when there are fewer ROC
        // values than the window.
        if (rangeSelect == 0 || initROC(12).size < rangeSelect) {
            return view
        }

        val dataList = ArrayList<LineEntity>()
        // The plotted values and the maximum and minimum all come from the last rangeSelect ROC
        // values.
        var values = initROC(12).subList(initROC(12).size - rangeSelect, initROC(12).size)
        var lineEntity = LineEntity(values, ticker, "ROC", ContextCompat.getColor(activity, R.color.red), true)
        dataList.add(lineEntity)
        var max = Collections.max(initROC(12).subList(initROC(12).size - rangeSelect, initROC(12).size))
        var min = Collections.min(initROC(12).subList(initROC(12).size - rangeSelect, initROC(12).size))

        chart.maxPointNum = initROC(12).subList(initROC(12).size - rangeSelect, initROC(12).size).size
        chart.isDisplayAxisYTitle = true
        chart.isDisplayLatitude = true
        // The padding is a fixed five units rather than a ratio: a maximum of 8 and a minimum of
        // -3 give a scale from -8 to 13.
        chart.maxPrice = max + 5
        chart.minPrice = min - 5

        chart.lineData = dataList
        return view
    }
}
