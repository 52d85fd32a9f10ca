/*
 * Builds a sub-chart panel for the series from cmfValues(20) over the last periodRange bars. The
 * host's symbol and OHLC go into the package-level ticker and ohlc, and getDataList and
 * getVolumeList run on ohlc before the series is read. The y axis is symmetric around zero, with
 * 15% headroom.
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
import kotlin.math.abs

class CMFFragment : Fragment() {

      override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
          val view : View = inflater.inflate(R.layout.sub_fragment, container, false)
          val subChart: SubChart = view.findViewById(R.id.subChart)
          // The host must be ChartsActivity, or this cast fails.
          val mActivity : ChartsActivity = activity as ChartsActivity
          ticker = mActivity.symbol
          ohlc = mActivity.ohlcData
          var periodRange : Int = 60
          // With no arguments the window stays 60; a missing key gives 0, which the guard below
          // treats as nothing to draw.
          arguments?.let {
              periodRange = it.getInt("periodRange")
          }
          if (ohlc.size < periodRange)
              periodRange = ohlc.size
          getDataList(ohlc)
          getVolumeList(ohlc)

          val lineEntities = ArrayList<LineEntity>()
          // A series shorter than the window leaves the chart without data.
          if(periodRange > 0 && cmfValues(20).size >= periodRange) {
              val cmf = cmfValues(20).subList(cmfValues(20).size - periodRange, cmfValues(20).size)
              lineEntities.add(cmf.let { LineEntity(it, ticker,"CMF(20)", ContextCompat.getColor(mActivity, R.color.red), true) })
              val max: Float = Collections.max(cmfValues(20).subList(cmfValues(20).size - periodRange, cmfValues(20).size))
              val min: Float = Collections.min(cmfValues(20).subList(cmfValues(20).size - periodRange, cmfValues(20).size))
              subChart.maxPointNum = cmfValues(20).subList(cmfValues(20).size - periodRange, cmfValues(20).size).size
              subChart.isDisplayAxisYTitle = true
              // axis symmetric around zero with some headroom
              subChart.maxPrice = (kotlin.math.max(max, abs(min)) * 1.15).toFloat()
              subChart.minPrice = (-kotlin.math.max(max, abs(min)) * 1.15).toFloat()
              subChart.lineData = lineEntities
          }

          return view
      }

      companion object {
          /**
           * onCreateView reads periodRange back under this same key.
           */
          fun newInstance(periodRange: Int) = CMFFragment().apply {
              arguments = Bundle().apply {
                  putInt("periodRange", periodRange)
          }
        }

      }
  }
