/*
 * Builds a SubVolumeChart panel for the series from ChaikinOsc(), cut to the last periodRange
 * bars. onCreateView copies the host's symbol and OHLC into the package-level ticker and ohlc. It
 * calls getDataList and then getVolumeList on ohlc before ChaikinOsc() is read. The axis bounds
 * are the window's raw extremes.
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
import com.selrotor.stockchart_tsx.view.SubVolumeChart
import java.util.Collections

class CHOFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view : View = inflater.inflate(R.layout.subvolume_fragment, container, false)
        val subVolumeChart: SubVolumeChart = view.findViewById(R.id.subVolumeChart)
        // The host must be ChartsActivity, or this cast fails.
        val mActivity : ChartsActivity = activity as ChartsActivity
        ticker = mActivity.symbol
        ohlc = mActivity.ohlcData
        var periodRange : Int = 60
        arguments?.let {
            periodRange = it.getInt("periodRange")
        }
        // When there are fewer bars than requested, the window shrinks to the bar count.
        if (ohlc.size < periodRange)
            periodRange = ohlc.size
        getDataList(ohlc)
        getVolumeList(ohlc)
        
        val lineEntities = ArrayList<LineEntity>()
        // Nothing is drawn for an empty window or for a series shorter than the window.
        if(periodRange > 0 && ChaikinOsc().size >= periodRange) {
            val cho = ChaikinOsc().subList(ChaikinOsc().size - periodRange, ChaikinOsc().size)
            lineEntities.add(cho.let { LineEntity(it,  ticker,"Chaikin Osc:", ContextCompat.getColor(mActivity, R.color.red), true) })
            val max: Float = Collections.max(ChaikinOsc().subList(ChaikinOsc().size - periodRange, ChaikinOsc().size))
            val min: Float = Collections.min(ChaikinOsc().subList(ChaikinOsc().size - periodRange, ChaikinOsc().size))
            subVolumeChart.maxPointNum = ChaikinOsc().subList(ChaikinOsc().size - periodRange, ChaikinOsc().size).size
            subVolumeChart.isDisplayAxisYTitle = true
            // Unlike the other panels, the axis has no padding, so the line's highest and lowest
            // points touch the top and bottom edges.
            subVolumeChart.maxPrice = max
            subVolumeChart.minPrice = min
            subVolumeChart.lineData = lineEntities
        }

        return view
    }

    companion object {
        /**
         * onCreateView reads periodRange back under this same key.
         */
        fun newInstance(periodRange: Int) = CHOFragment().apply {
            arguments = Bundle().apply {
                putInt("periodRange", periodRange)
            }
        }

    }
  }
