/*
 * Draws an MFI(14) sub chart: getCloseList and getVolumeList are run on the OHLC data first. It
 * then plots the last periodRange values of initMFI(14) as one red line on a SubChart with fixed
 * bounds. No data is set when periodRange is 0 or the series is shorter than periodRange.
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

class MFIFragment : Fragment() {

    companion object {
        fun newInstance(days: Int): MFIFragment {
            return MFIFragment().apply {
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
        val subChart = view.findViewById<SubChart>(R.id.subChart)

        val activity = activity as ChartsActivity
        ticker = activity.symbol
        ohlc = activity.ohlcData

        // A missing key gives 0 here, which leaves the chart empty; only a null Bundle gives 60.
        var periodRange = arguments?.getInt("periodRange") ?: 60
        if (ohlc.size < periodRange) {
            periodRange = ohlc.size
        }
        getCloseList(ohlc)
        // Both calls run before initMFI(14) is read.
        getVolumeList(ohlc)

        val lines = mutableListOf<LineEntity>()

        if (periodRange > 0 && initMFI(14).size >= periodRange) {
            val mfiSubList = initMFI(14).subList(initMFI(14).size - periodRange, initMFI(14).size)
            lines.add(LineEntity(mfiSubList, ticker, "MFI(14)", ContextCompat.getColor(activity, R.color.red), true))

            subChart.maxPointNum = initMFI(14).subList(initMFI(14).size - periodRange, initMFI(14).size).size

            subChart.isDisplayAxisYTitle = true
            subChart.isDisplayLatitude = true
            // The bounds are fixed at 0 and 100 instead of the window's max and min, so the scale
            // does not change with the data.
            subChart.maxPrice = 100f
            subChart.minPrice = 0f

            subChart.lineData = lines
        }

        return view
    }
}
