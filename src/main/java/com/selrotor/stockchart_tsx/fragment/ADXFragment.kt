/*
 * Draws the +DI, -DI and ADX lines of a directional movement study in a sub-chart panel.
 * onCreateView reads the period range from the arguments bundle and clamps it to the number of
 * OHLC rows. It refreshes the indicator inputs with getDataList and then takes the trailing
 * periodRange values of each of the three series. One shared y-axis is sized to cover all three
 * windows with a small margin.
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

class ADXFragment: Fragment() {
    companion object {
        /**
         * Stores the range under the same key that onCreateView reads back, and fragment arguments
         * survive recreation.
         */
        fun newInstance(@PeriodRange pRange: Int): ADXFragment{
            val fragment = ADXFragment()
            val bundle = Bundle()
            bundle.putInt("periodRange",pRange)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout and get the chart and the parent activity.
        val view = inflater.inflate(R.layout.sub_fragment, container,false)
        val adxChart = view.findViewById<SubChart>(R.id.subChart)

        // The cast throws unless the host is a ChartsActivity. Afterwards, ticker and ohlc, which
        // are not declared in this class, are overwritten with the host's symbol and data.
        val activity  = activity as ChartsActivity
        ticker        = activity.symbol
        ohlc          = activity.ohlcData

        // Get the range from the arguments bundle
        val range = arguments?.getInt("periodRange") ?: 60
        // The fallback of 60 applies only if arguments is null; a missing key gives 0 and nothing
        // is drawn. For example, a 30-row history shrinks a range of 60 to 30.
        val periodRange = if (ohlc.size >= range) range else ohlc.size

        // Only the price inputs are prepared here; no volume list is filled before the DI and ADX
        // series are read.
        getDataList(ohlc)

        val line = ArrayList<LineEntity>()

        // All three series need at least periodRange points, otherwise nothing is drawn.
        if (periodRange > 0 && plusDI().size >= periodRange && minusDI().size >= periodRange && adxValues().size >= periodRange) {
            // Each series is trimmed from its own end, so the three windows line up on their
            // latest values even if the full series differ in length.
            val plusDI = plusDI().subList(plusDI().size - periodRange, plusDI().size)
            val plusDIEntity = LineEntity(plusDI, ticker, "+DI: ", ContextCompat.getColor(activity, R.color.blue), true)
            line.add(plusDIEntity)

            val minusDI = minusDI().subList(minusDI().size - periodRange, minusDI().size)
            val minusDIEntity = LineEntity(minusDI, ticker, "-DI: ", ContextCompat.getColor(activity, R.color.red), true)
            line.add(minusDIEntity)

            val adx = adxValues().subList(adxValues().size - periodRange, adxValues().size)
            val adxEntity = LineEntity(adx, ticker, "ADX(14): ", ContextCompat.getColor(activity, R.color.purple), true)
            line.add(adxEntity)

            //Y axis max and min
            val maxADX = Collections.max(adxValues().subList(adxValues().size - periodRange, adxValues().size))
            // Extremes are taken over the same trailing windows that are drawn, one minimum and
            // one maximum per series.
            val minADX = Collections.min(adxValues().subList(adxValues().size - periodRange, adxValues().size))
            val maxPlusDI = Collections.max(plusDI().subList(plusDI().size - periodRange, plusDI().size))
            val minPlusDI = Collections.min(plusDI().subList(plusDI().size - periodRange, plusDI().size))
            val maxMinusDI = Collections.max(minusDI().subList(minusDI().size - periodRange, minusDI().size))
            val minMinusDI = Collections.min(minusDI().subList(minusDI().size - periodRange, minusDI().size))

            //Y axis max and min
            adxChart.maxPointNum = plusDI().subList(plusDI().size - periodRange, plusDI().size).size
            adxChart.isDisplayAxisYTitle = true
            adxChart.isDisplayLatitude = true
            // The upper bound is the largest of the three maxima raised by 2%, and the lower bound
            // is the smallest minimum cut by 5%. For example, maxima of 40, 35 and 28 give 40.8,
            // and minima of 12, 9 and 15 give 8.55.
            adxChart.maxPrice = Math.max(Math.max(maxPlusDI, maxMinusDI), maxADX)*1.02f
            adxChart.minPrice = Math.min(Math.min(minPlusDI, minMinusDI), minADX)*0.95f
            // The lines are passed to the chart in the order they were added: +DI, then -DI, then
            // ADX.
            adxChart.lineData = line
        }
        return view
    }
}
