/*
 * Draws an accumulation/distribution line for the host activity's price data in a sub-chart panel.
 * newInstance stores the period range in the arguments bundle. onCreateView reads that range back
 * and clamps it to the number of OHLC rows. It then fills the indicator inputs from that data and
 * plots the trailing window of adlLine(). The y-axis bounds are the minimum and maximum of that
 * same window.
 */
package com.selrotor.stockchart_tsx.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.selrotor.stockchart_tsx.*
import com.selrotor.stockchart_tsx.ChartsActivity
import com.selrotor.stockchart_tsx.R
import com.selrotor.stockchart_tsx.entity.LineEntity
import com.selrotor.stockchart_tsx.view.SubChart
import java.util.Collections

class ADLFragment: Fragment() {
    companion object {
        /**
         * The range is kept in the arguments bundle rather than in a field, so onCreateView can
         * still read it after the fragment is recreated.
         */
        fun newInstance(@PeriodRange pRange: Int): ADLFragment{
            val fragment = ADLFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange",pRange)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout and get the chart and the parent activity.
        val view = inflater.inflate(R.layout.sub_fragment, container,false)
        val adlChart = view.findViewById<SubChart>(R.id.subChart)

        // The hard cast requires the fragment to be attached to a ChartsActivity; any other host,
        // or no host at all, makes it throw.
        val activity  = activity as ChartsActivity
        // ticker and ohlc are not declared in this class, so these writes change state outside the
        // fragment.
        ticker        = activity.symbol
        ohlc          = activity.ohlcData

        // Get the range from the arguments bundle
        val range = arguments?.getInt("periodRange") ?: 60
        // The fallback of 60 applies only when arguments is null; a bundle without the key yields
        // 0, which turns drawing off. Example: range 60 with 40 rows gives periodRange 40, and
        // with 100 rows it stays 60.
        val periodRange = if (ohlc.size >= range) range else ohlc.size

        // Both input lists are filled from ohlc before adlLine() is first read below.
        getDataList(ohlc)
        getVolumeList(ohlc)

        val line = ArrayList<LineEntity>()

        // Plots only the last periodRange ADL points; a shorter series leaves the chart empty.
        if(periodRange > 0 && adlLine().size - periodRange >= 0) {
            // With 100 ADL values and periodRange 60, this keeps indices 40 through 99 as a view
            // onto the list that call returned.
            val adl = adlLine().subList(adlLine().size - periodRange, adlLine().size)
            val adlLineEntity = LineEntity(adl, ticker, "Accum/Dist", ContextCompat.getColor(activity, R.color.red), true)
            line.add(adlLineEntity)

            //Y axis max and min
            val maxADL = Collections.max(adlLine().subList(adlLine().size - periodRange, adlLine().size))
            // The axis bounds are the exact extremes of the plotted window, with no padding added.
            val minADL = Collections.min(adlLine().subList(adlLine().size - periodRange, adlLine().size))

            // This equals periodRange, so there is one chart slot per plotted value.
            adlChart.maxPointNum = adlLine().subList(adlLine().size - periodRange, adlLine().size).size
            adlChart.isDisplayAxisYTitle = false
            adlChart.isDisplayLatitude = true
            adlChart.maxPrice = maxADL
            adlChart.minPrice = minADL
            adlChart.lineData = line
        }
        return view
    }
}
