/*
 * Draws the 25-period Aroon oscillator as a single line in a sub-chart panel. onCreateView reads
 * the period range and clamps it to the OHLC row count. It then prepares the inputs with
 * getDataList and plots the trailing window of aroonOs(25) against a fixed symmetric scale.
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

class AROONOSFragment: Fragment() {
    companion object {
        /**
         * Puts the range in the arguments bundle under the key that onCreateView looks up;
         * arguments survive fragment recreation.
         */
        fun newInstance(@PeriodRange pRange: Int): AROONOSFragment{
            val fragment = AROONOSFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange",pRange)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout and get the chart and the parent activity.
        val view = inflater.inflate(R.layout.sub_fragment, container,false)
        val aroonOSChart = view.findViewById<SubChart>(R.id.subChart)

        // The cast throws unless the fragment is hosted by a ChartsActivity; ticker and ohlc are
        // declared outside this class and are overwritten here.
        val activity  = activity as ChartsActivity
        ticker        = activity.symbol
        ohlc          = activity.ohlcData

        // Get the range from the arguments bundle
        val range = arguments?.getInt("periodRange") ?: 60
        // The fallback of 60 applies only when arguments is null, while a missing key reads as 0
        // and nothing is drawn. For example, 20 rows with a range of 60 give periodRange 20.
        val periodRange = if (ohlc.size >= range) range else ohlc.size

        getDataList(ohlc)

        val line = ArrayList<LineEntity>()

        // Draws the last periodRange oscillator points; a shorter series leaves the chart empty.
        if (periodRange > 0 && aroonOs(25).size >= periodRange) {
            // For 90 oscillator values and periodRange 60, this keeps indices 30 through 89.
            val aroonOSVal = aroonOs(25).subList(aroonOs(25).size - periodRange, aroonOs(25).size)
            val aroonOSEntity = LineEntity(aroonOSVal, ticker, "Aroon Oscillator(25)", ContextCompat.getColor(activity, R.color.red), true)
            line.add(aroonOSEntity)

            //Y axis max and min
            aroonOSChart.maxPointNum = aroonOs(25).subList(aroonOs(25).size - periodRange, aroonOs(25).size).size
            aroonOSChart.isDisplayAxisYTitle = true
            aroonOSChart.isDisplayLatitude = true
            // The scale is fixed at -100 to 100 rather than taken from the data, so both bounds
            // stay the same for every ticker.
            aroonOSChart.maxPrice = 100f
            aroonOSChart.minPrice = -100f
            aroonOSChart.lineData = line
        }
        return view
    }
}
