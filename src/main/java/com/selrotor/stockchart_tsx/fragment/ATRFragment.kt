/*
 * Builds a sub-chart panel that shows the series from initATR(14) over the most recent bars.
 * onCreateView copies the host ChartsActivity's symbol and OHLC data into the package-level ticker
 * and ohlc, then calls getDataList(ohlc). It then takes the last periodRange values and fits the
 * SubChart's y axis to them.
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

class ATRFragment : Fragment() {

      override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
          val view : View = inflater.inflate(R.layout.sub_fragment, container, false)
          val subChart: SubChart = view.findViewById(R.id.subChart)
          // The fragment must be hosted by ChartsActivity, because this cast fails under any other
          // host or when no activity is attached.
          val mActivity : ChartsActivity = activity as ChartsActivity
          ticker = mActivity.symbol
          ohlc = mActivity.ohlcData
          var periodRange : Int = 60
          // With no arguments the window stays 60; if the key is missing, Bundle.getInt returns 0,
          // and the guard below then draws nothing.
          arguments?.let {
              periodRange = it.getInt("periodRange")
          }
          // The window shrinks to the available bars, so 45 bars with periodRange 60 gives 45.
          if (ohlc.size < periodRange)
              periodRange = ohlc.size
          getDataList(ohlc)

          val lineEntities = ArrayList<LineEntity>()
          // If the series is shorter than the window, the view is returned without chart data.
          if(periodRange > 0 && initATR(14).size >= periodRange) {
              val atr = initATR(14).subList(initATR(14).size - periodRange, initATR(14).size)
              lineEntities.add(atr.let { LineEntity(it,  ticker,"ATR(14)", ContextCompat.getColor(mActivity, R.color.red), true) })
              val max: Float = Collections.max(initATR(14).subList(initATR(14).size - periodRange, initATR(14).size))
              val min: Float = Collections.min(initATR(14).subList(initATR(14).size - periodRange, initATR(14).size))
              subChart.maxPointNum = initATR(14).subList(initATR(14).size - periodRange, initATR(14).size).size
              subChart.isDisplayAxisYTitle = true
              subChart.isDisplayLatitude = true
              // The axis is padded 10% each way, so values from 2.0 to 5.0 give an axis of 1.8 to
              // 5.5.
              subChart.maxPrice = max * 1.1f
              subChart.minPrice = min * 0.9f
              subChart.lineData = lineEntities
          }

          return view
      }



      companion object {
          /**
           * onCreateView reads periodRange back under this same key.
           */
          fun newInstance(periodRange: Int) = ATRFragment().apply {
              arguments = Bundle().apply {
                  putInt("periodRange", periodRange)
          }
        }

      }
  }
