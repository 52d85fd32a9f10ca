/*
 * Builds the stochastic %K and %D panel in a SubChart for the latest periodRange days.
 * onCreateView copies the symbol and OHLC data from the hosting ChartsActivity, fills the high and
 * low lists with getDataList, and takes the trailing window of initK(14) and initD(). Both lines
 * are drawn only when each has at least periodRange values. The y axis uses fixed bounds rather
 * than bounds taken from the data.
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

import java.util.ArrayList

class KDLineFragment : Fragment() {

    companion object {
        // 根據 parameter 回傳一個 KDLineFragment
        fun newInstance(days: Int) =
            KDLineFragment().apply {
                // onCreateView reads the day count back from this key, and the fragment's
                // arguments hold it.
                arguments = Bundle().apply {
                    putInt("periodRange", days)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.sub_fragment, container, false)
        val chart = rootView.findViewById<SubChart>(R.id.subChart)
        // The cast throws unless a ChartsActivity hosts this fragment.
        val activity = activity as ChartsActivity
        // 設定完整的股價數據
        ticker = activity.symbol
        ohlc = activity.ohlcData
        // 接收參數數據
        var periodRange = arguments?.getInt("periodRange") ?: 60
        // 若參數天數超出股價天數，則令天數等同目前股價天數
        if (ohlc.size < periodRange) {
            // Example: with 20 days of data and 60 requested, both lines keep all 20 values.
            periodRange = ohlc.size
        }
        // 取得最高價、最低價清單
        getDataList(ohlc)
        // 取得 K值
        val k = initK(14).takeLast(periodRange)
        // 取得 D值
        val d = initD().takeLast(periodRange)
        //建立 dataList, 裝線的 data
        val lineDataList = ArrayList<LineEntity>()

        // D is checked on its own because it is computed separately from K. Any shortfall leaves
        // the chart unconfigured.
        if (periodRange > 0 && k.size >= periodRange && d.size >= periodRange) {
            // 累加 K
            lineDataList.add(
                    LineEntity(
                            k, // 資料
                            ticker,
                            "%K(14,3)", // 名稱標籤
                            ContextCompat.getColor(activity, R.color.blue), // 線的顏色
                            true // 是否要顯示線
                    )
            )
            // 累加 D
            lineDataList.add(
                    LineEntity(
                            d, // 資料
                            ticker,
                            "%D(3)", // 名稱標籤
                            ContextCompat.getColor(activity, R.color.red), // 線的顏色
                            true // 是否要顯示線
                    )
            )
            // k.size equals periodRange here, because takeLast caps it and the guard rules out
            // fewer values.
            chart.maxPointNum = (k.size)
            // The fixed 0 to 100 bounds keep the same scale for every symbol and window, instead
            // of following the current extremes.
            chart.maxPrice = 100f // 上緣
            chart.minPrice = 0f
            chart.lineData = lineDataList
        }
        return rootView
    }

}
