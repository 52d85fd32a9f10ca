/*
 * Builds the FORCE(13) indicator panel in a SubVolumeChart for the latest periodRange days.
 * onCreateView copies the symbol and OHLC data from the hosting ChartsActivity, fills the close
 * and volume lists, and takes the trailing window of forceValues(). Unlike the EMV panel, the y
 * axis is symmetric around zero. Its size is the larger of the window's maximum and the absolute
 * value of its minimum.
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

import java.util.ArrayList
import java.util.Collections

class FORCEFragment : Fragment() {

    companion object {
        // 根據 parameter 回傳一個 FORCEFragment
        fun newInstance(days: Int) =
            FORCEFragment().apply {
                arguments = Bundle().apply {
                    putInt("periodRange", days)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.subvolume_fragment, container, false)
        val chart = rootView.findViewById<SubVolumeChart>(R.id.subVolumeChart)
        // The cast throws unless a ChartsActivity hosts this fragment.
        val activity = activity as ChartsActivity
        // 設定完整的股價數據
        ticker = activity.symbol
        ohlc = activity.ohlcData
        // 接收參數的天數
        var periodRange = arguments?.getInt("periodRange") ?: 60
        // 若參數天數超出股價天數，則令天數等同目前股價天數
        if (ohlc.size < periodRange) {
            periodRange = ohlc.size
        }
        // 取得收盤價清單
        getCloseList(ohlc)
        // 取得成交量清單
        getVolumeList(ohlc)
        // 取得範圍內的 FORCE
        val force = forceValues().takeLast(periodRange)
        // 建立 lineDataList
        val lineDataList = ArrayList<LineEntity>()
        // The size test runs on the full forceValues() list, so when it passes the trailing window
        // holds exactly periodRange values. The periodRange > 0 test keeps the Collections calls
        // below away from an empty list.
        if (periodRange > 0 && forceValues().size >= periodRange) {
            // 累加 FORCE
            lineDataList.add(
                LineEntity(
                    force, // 資料
                    ticker,
                    "FORCE(13)", // 名稱標籤
                    ContextCompat.getColor(activity, R.color.red),
                    // 線的顏色
                    true// 是否要顯示線
                )
            )

            // The extremes come from the same latest periodRange values as the plotted line.
            val max =  Collections.max(forceValues().takeLast(periodRange))
            val min = Collections.min(forceValues().takeLast(periodRange))

            // The point count equals the window length, so each value gets one slot.
            chart.maxPointNum = forceValues().takeLast(periodRange).size
            chart.isDisplayAxisYTitle = true // 顯示 Y 軸標題
            // 上下緣以絕對值較大者對稱設定
            chart.maxPrice = Math.max(max, Math.abs(min)).toInt().toFloat()
            chart.minPrice = -Math.max(max, Math.abs(min)).toInt().toFloat()
            chart.lineData = lineDataList
        }
        return rootView
    }
}
