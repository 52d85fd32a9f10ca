/*
 * Draws the 14-period RSI line in a SubChart on a fixed 0 to 100 scale for the latest bars of the
 * hosting ChartsActivity. onCreateView copies the symbol and OHLC data from the activity, calls
 * getCloseList(ohlc), and then passes closeList to initRSI. The window size comes from the
 * "periodRange" argument that newInstance stores.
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

class RSIFragment : Fragment() {

    companion object {
        fun newInstance(days: Int): RSIFragment {
            return RSIFragment().apply {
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
        // The value defaults to 60 bars only when there is no arguments bundle, and it is capped
        // at the number of loaded bars.
        var rangeSelect = arguments?.getInt("periodRange") ?: 60
        rangeSelect = if (ohlc.size < rangeSelect) ohlc.size else rangeSelect
        getCloseList(ohlc)

        // The chart is left unset when there are no bars or when the RSI series is shorter than
        // the window.
        if (rangeSelect == 0 || initRSI(14, closeList).size < rangeSelect) {
            return view
        }

        val dataList = ArrayList<LineEntity>()
        // The last rangeSelect RSI values are plotted, for example indices 40 to 99 of 100 values
        // when the window is 60.
        var values = initRSI(14, closeList).subList(initRSI(14, closeList).size - rangeSelect, initRSI(14, closeList).size)
        var lineEntity = LineEntity(values, ticker, "RSI(14)", ContextCompat.getColor(activity, R.color.red), true)
        dataList.add(lineEntity)

        chart.maxPointNum = initRSI(14, closeList).subList(initRSI(14, closeList).size - rangeSelect, initRSI(14, closeList).size).size
        chart.isDisplayAxisYTitle = true
        chart.isDisplayLatitude = true
        // The bounds are fixed rather than taken from the data, so the scale stays the same
        // whatever values fall in the window.
        chart.maxPrice = 100f
        chart.minPrice = 0f
        chart.lineData = dataList

        return view
    }
}
