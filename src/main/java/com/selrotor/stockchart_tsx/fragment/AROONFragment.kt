/*
 * Draws Aroon Up and Aroon Down lines, both with period 25, in a sub-chart panel. onCreateView
 * reads the period range from the arguments bundle and clamps it to the OHLC row count. It
 * prepares the indicator inputs with getDataList, then plots the trailing periodRange values of
 * each series on a fixed scale.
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

class AROONFragment : Fragment() {
    companion object {
        /**
         * Stores the range under the key read in onCreateView, and fragment arguments persist when
         * the fragment is recreated.
         */
        fun newInstance(@PeriodRange pRange: Int): AROONFragment{
            val fragment = AROONFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange",pRange)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout and get the chart and the parent activity.
        val view = inflater.inflate(R.layout.sub_fragment, container,false)
        val aroonChart = view.findViewById<SubChart>(R.id.subChart)

        // The cast throws unless the host is a ChartsActivity, and the next two writes replace
        // ticker and ohlc, which are declared outside this class.
        val activity  = activity as ChartsActivity
        ticker        = activity.symbol
        ohlc          = activity.ohlcData

        // Get the range from the arguments bundle
        val range = arguments?.getInt("periodRange") ?: 60
        // The default of 60 is used only when arguments is null; a bundle lacking the key yields
        // 0, which skips drawing. Example: 45 rows with a range of 60 gives periodRange 45.
        val periodRange = if (ohlc.size >= range) range else ohlc.size

        getDataList(ohlc)

        val line = ArrayList<LineEntity>()

        // Only aroonUp(25) is length-checked; aroonDown(25) must also hold periodRange points or
        // its subList throws IndexOutOfBoundsException.
        if (periodRange > 0 && aroonUp(25).size >= periodRange) {
            // With 200 values and periodRange 60, indices 140 through 199 are kept.
            val aroonUp = aroonUp(25).subList(aroonUp(25).size - periodRange, aroonUp(25).size)
            val aroonUpEntity = LineEntity(aroonUp, ticker, "Aroon Up(25)", ContextCompat.getColor(activity, R.color.blue), true)
            line.add(aroonUpEntity)

            val aroonDown = aroonDown(25).subList(aroonDown(25).size - periodRange, aroonDown(25).size)
            val aroonDownEntity = LineEntity(aroonDown, ticker, "Aroon Down(25)", ContextCompat.getColor(activity, R.color.red), true)
            line.add(aroonDownEntity)

            //Y axis max and min
            aroonChart.maxPointNum = aroonUp(25).subList(aroonUp(25).size - periodRange, aroonUp(25).size).size
            aroonChart.isDisplayAxisYTitle = true
            aroonChart.isDisplayLatitude = true
            // The axis is pinned to 0–100 instead of being derived from the data, so no minimum or
            // maximum is computed in this fragment.
            aroonChart.maxPrice = 100f
            aroonChart.minPrice = 0f
            aroonChart.lineData = line
        }
        return view
    }
}
