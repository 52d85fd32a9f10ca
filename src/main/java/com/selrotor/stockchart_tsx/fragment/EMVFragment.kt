/*
 * Builds the EMV(14) indicator panel in a SubChart for the latest periodRange days. onCreateView
 * copies the symbol and OHLC data from the hosting ChartsActivity and fills the high, low and
 * volume lists from it. It then keeps the trailing window of EMVValues(14). The y axis spans
 * exactly the smallest and largest EMV in that window, with no padding.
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
import java.util.Collections

class EMVFragment : Fragment() {

    companion object {
        // 根據 parameter 回傳一個 EMVFragment
        fun newInstance(days: Int) =
            EMVFragment().apply {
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
        // 接收參數的天數
        var periodRange = arguments?.getInt("periodRange") ?: 60
        // 若參數天數超出股價天數，則令天數等同目前股價天數
        if (ohlc.size < periodRange) {
            // After the clamp, takeLast and the point count agree even when the history is shorter
            // than requested.
            periodRange = ohlc.size
        }
        // 取得最高價、最低價清單
        getDataList(ohlc)
        // 取得成交量清單
        getVolumeList(ohlc)
        // 取得範圍內的 EMV
        val emv = EMVValues(14).takeLast(periodRange)
        // 建立 lineDataList
        val lineDataList = ArrayList<LineEntity>()
        // The periodRange > 0 test keeps Collections.max and min away from an empty list, on which
        // they throw NoSuchElementException.
        if (periodRange > 0 && emv.size >= periodRange) {
            // 累加 EMV
            lineDataList.add(
                LineEntity(
                    emv, // 資料
                    ticker,
                    "EMV(14)", // 名稱標籤
                    ContextCompat.getColor(activity, R.color.red), // 線的顏色
                    true // 是否要顯示線
                )
            )
            // Example: window values from -2.5 to 3.1 give an axis from -2.5 to 3.1, so the
            // extreme points sit exactly on the panel's edges.
            val max = Collections.max(EMVValues(14).takeLast(periodRange))
            val min = Collections.min(EMVValues(14).takeLast(periodRange))

            // The point count equals the window length, matching the number of values in the line.
            chart.maxPointNum = EMVValues(14).takeLast(periodRange).size
            chart.isDisplayAxisYTitle = true // 顯示 Y 軸標題
            chart.isDisplayLatitude = true // 設定是否顯示緯度
            chart.maxPrice = max
            chart.minPrice = min
            chart.lineData = lineDataList
        }
        return rootView
    }

}
