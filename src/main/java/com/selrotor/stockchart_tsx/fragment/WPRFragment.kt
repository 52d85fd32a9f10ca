/*
 * Draws a sub-chart with a 14-period indicator line computed from the hosting ChartsActivity's
 * OHLC data, showing only its newest periodRange values. The window length arrives through the
 * arguments Bundle set by newInstance and is read back in onCreateView.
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

class WPRFragment : Fragment() {

    companion object {
        fun newInstance(days : Int): WPRFragment {
            var fragment =
                    WPRFragment()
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
        var view = inflater.inflate(R.layout.sub_fragment, container, false)
        val WPRChart : SubChart = view.findViewById(R.id.subChart)
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData
        // Defaults to 60 when arguments is null; the window never exceeds the number of bars.
        var periodRange = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < periodRange) {
            periodRange = ohlc.size
        }
        // initWPR(14) is called only after getCloseList(ohlc) has run.
        getCloseList(ohlc)
        var wprLineEntityList = ArrayList<LineEntity>()
        // Nothing is drawn when the window is empty or the indicator has fewer values than the
        // window; e.g. 100 values and a window of 60 take entries 40 to 99.
        if (periodRange > 0 && initWPR(14).size >= periodRange) {
            val wpr = initWPR(14).subList(initWPR(14).size - periodRange, initWPR(14).size)
            wprLineEntityList.add(
                LineEntity(
                        wpr, ticker, "Wam%R(14)", ContextCompat.getColor(activity, R.color.red), true
                )
            )
            // Equals periodRange, since the sublist spans exactly that many entries.
            WPRChart.maxPointNum = (initWPR(14).subList(initWPR(14).size - periodRange,
                initWPR(14).size).size)
            WPRChart.isDisplayAxisYTitle = true
            WPRChart.isDisplayLatitude = true
            // The axis is fixed from -100 to 0 instead of being taken from the line's values.
            WPRChart.maxPrice = 0f
            WPRChart.minPrice = -100f
            WPRChart.lineData = wprLineEntityList
        }
        return view
    }
}
