/*
 * Draws one red "On Balance Volume" line in a SubChart for the latest bars of the OHLC data held
 * by the hosting ChartsActivity. newInstance stores the bar count under "periodRange".
 * onCreateView copies the symbol and data from the activity, passes ohlc to getCloseList and
 * getVolumeList, and only then reads obvLine().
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

class OBVFragment : Fragment() {

    companion object {
        /**
         * Pass the number of bars to show; onCreateView caps it at the number of loaded bars.
         */
        fun newInstance(days: Int): OBVFragment {
            return OBVFragment().apply {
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

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // ChartsActivity.
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData

        // The value falls back to 60 only when there is no arguments bundle. A request for 90 bars
        // with 50 bars loaded becomes 50.
        var rangeSelect = arguments?.getInt("periodRange") ?: 60
        rangeSelect = if (ohlc.size < rangeSelect) ohlc.size else rangeSelect
        getCloseList(ohlc)
        getVolumeList(ohlc)

        // With no bars, or with a series shorter than the window, the chart is left unset, so the
        // subList start index never goes negative.
        if (rangeSelect == 0 || obvLine().size < rangeSelect) {
            return view
        }

        val dataList = ArrayList<LineEntity>()
        var values = obvLine().subList(obvLine().size - rangeSelect, obvLine().size)
        var lineEntity = LineEntity(values, ticker, "On Balance Volume", ContextCompat.getColor(activity, R.color.red), true)
        dataList.add(lineEntity)
        var max = Collections.max(obvLine().subList(obvLine().size - rangeSelect, obvLine().size))
        var min = Collections.min(obvLine().subList(obvLine().size - rangeSelect, obvLine().size))

        chart.maxPointNum = obvLine().subList(obvLine().size - rangeSelect, obvLine().size).size
        chart.isDisplayAxisYTitle = false
        chart.isDisplayLatitude = true
        // The scale is padded by ten percent each way, so a window from 500 to 1000 plots between
        // 450 and 1100.
        chart.maxPrice = max * 1.1f
        chart.minPrice = min * 0.9f
        chart.lineData = dataList

        return view
    }
}
