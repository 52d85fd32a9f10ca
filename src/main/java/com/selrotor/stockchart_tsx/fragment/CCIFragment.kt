/*
 * Builds a sub-chart panel for the series from cciValues(20), shown over the last periodRange
 * bars. The host's symbol and OHLC data go into the package-level ticker and ohlc, and
 * getDataList(ohlc) runs before the series is read. The y axis is made symmetric around zero and
 * rounded outward to whole numbers.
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

class CCIFragment : Fragment() {

      override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
          val view : View = inflater.inflate(R.layout.sub_fragment, container, false)
          val subChart: SubChart = view.findViewById(R.id.subChart)
          // This needs a ChartsActivity host; the cast fails for any other host.
          val mActivity : ChartsActivity = activity as ChartsActivity
          ticker = mActivity.symbol
          ohlc = mActivity.ohlcData
          var periodRange : Int = 60
          arguments?.let {
              periodRange = it.getInt("periodRange")
          }
          // The window is capped at the number of bars available.
          if (ohlc.size < periodRange)
              periodRange = ohlc.size
          getDataList(ohlc)

          val lineEntities = ArrayList<LineEntity>()
          // The periodRange > 0 check skips empty data or a 0 from a missing key; a series shorter
          // than the window leaves the chart unset.
          if(periodRange > 0 && cciValues(20).size >= periodRange) {
              val cci = cciValues(20).subList(cciValues(20).size - periodRange, cciValues(20).size)
              lineEntities.add(cci.let { LineEntity(it,  ticker,"CCI(20)", ContextCompat.getColor(mActivity, R.color.red), true) })
              // The extremes come from the same trailing window that is plotted.
              val max: Float = Collections.max(cciValues(20).subList(cciValues(20).size - periodRange, cciValues(20).size))
              val min: Float = Collections.min(cciValues(20).subList(cciValues(20).size - periodRange, cciValues(20).size))
              subChart.maxPointNum = cciValues(20).subList(cciValues(20).size - periodRange, cciValues(20).size).size
              subChart.isDisplayAxisYTitle = true
              // axis symmetric around zero
              subChart.maxPrice = (kotlin.math.max(max, abs(min)).toInt() + 1).toFloat()
              subChart.minPrice = (-kotlin.math.max(max, abs(min)).toInt() - 1).toFloat()
              subChart.lineData = lineEntities
          }

          return view
      }


      companion object {
          /**
           * onCreateView reads periodRange back under this same key.
           */
          fun newInstance(periodRange: Int) = CCIFragment().apply {
              arguments = Bundle().apply {
                  putInt("periodRange", periodRange)
          }
        }

      }
  }
