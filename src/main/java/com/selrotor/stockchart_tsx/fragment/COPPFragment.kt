/*
 * Draws one red indicator line on a SubChart, using the symbol and OHLC series taken from the host
 * ChartsActivity. getCloseList(ohlc) runs first, and then only the last periodRange values of
 * coppValues() are shown. The Y axis is scaled to the minimum and maximum of those visible values.
 * The window length comes from the arguments set by newInstance, defaults to 60 and is clipped to
 * the number of OHLC rows.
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

class COPPFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var periodRange: Int
        val view = inflater.inflate(R.layout.sub_fragment, container, false)
        val chart = view.findViewById<SubChart>(R.id.subChart)

        // The cast assumes the host is ChartsActivity, and any other host throws
        // ClassCastException here.
        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData

        val arguments = arguments
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, and the periodRange > 0 check below
            // treats that as nothing to draw.
            periodRange = arguments.getInt("periodRange")

        }else{
            periodRange = 60
        }

        // The window is clipped to the data, so a request for 60 with only 45 rows gives a window
        // of 45.
        if (ohlc.size<periodRange){
            periodRange = ohlc.size
        }

        // This call is made before coppValues() is read, so the line is built after this
        // activity's OHLC has been passed in.
        getCloseList(ohlc)
        val lineEntityList: MutableList<LineEntity> = ArrayList()
        // With a zero window, or fewer values than the window, the view is returned with no line
        // data on the chart.
        if (periodRange>0 && coppValues().size>=periodRange){
            // This keeps the last periodRange values, so 300 values with a window of 60 give
            // indices 240 to 299.
            val copp: List<Float> = coppValues().subList(coppValues().size - periodRange, coppValues().size)
            lineEntityList.add(LineEntity(copp, ticker, "COPP(14,11,10)", ContextCompat.getColor(activity, R.color.red), true))

            val maxSubChart = Collections.max(coppValues().subList(coppValues().size - periodRange, coppValues().size))
            val minSubChart = Collections.min(coppValues().subList(coppValues().size - periodRange, coppValues().size))
            chart.maxPointNum = coppValues().subList(coppValues().size - periodRange, coppValues().size).size
            chart.isDisplayAxisYTitle = true
            chart.isDisplayLatitude = true
            // The Y range is the exact minimum and maximum of the visible window, with no padding
            // added.
            chart.maxPrice = maxSubChart
            chart.minPrice = minSubChart

            chart.lineData = lineEntityList
        }

        return view
    }

    companion object {
        fun newInstance(days: Int): COPPFragment {
            val args = Bundle()
            val fragment = COPPFragment()
            args.putInt("periodRange", days)
            fragment.arguments = args
            return fragment
        }
    }
}
