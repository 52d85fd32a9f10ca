/*
 * Builds the main price chart for the latest periodRange days: candlesticks, volume sticks,
 * EMA(20) and EMA(100) lines, a volume-at-price split, and the range high and low. onCreateView
 * copies the symbol, OHLC and volume data from the hosting ChartsActivity into ticker, ohlc and
 * vol, and fills highList and lowList through getDataList. It then cuts every series to the same
 * trailing window. The price axis covers both the candle extremes and both EMA lines, with padding
 * above and below. The chart is set up only when both EMA series are long enough; otherwise the
 * view is returned with the chart as the layout left it.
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
import com.selrotor.stockchart_tsx.view.CandleStickChart

import java.util.ArrayList
import java.util.Collections

class EMALFragment : Fragment() {
    /**
     * newInstance carries the day count in the arguments Bundle under "periodRange", the same key
     * onCreateView reads back.
     */
    companion object {
        // 根據 parameter 回傳一個 EMALFragment
        fun newInstance(days: Int) =
            EMALFragment().apply {
                arguments = Bundle().apply {
                    putInt("periodRange", days)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.main_fragment, container, false)
        val chart = rootView.findViewById<CandleStickChart>(R.id.mainChart)
        // The cast throws if any other activity hosts this fragment, so it must be attached to a
        // ChartsActivity.
        val activity = activity as ChartsActivity
        // 設定完整的股價數據
        ticker = activity.symbol
        ohlc = activity.ohlcData
        vol = activity.volData
        // 接收參數的天數
        var periodRange = arguments?.getInt("periodRange") ?: 60
        // 若參數天數超出股價天數，則令天數等同目前股價天數
        if (ohlc.size < periodRange) {
            // Example: with 40 days of data and 60 requested, the window becomes 40. A Bundle with
            // no "periodRange" key gives 0 from getInt, because the 60 default applies only when
            // arguments is null.
            periodRange = ohlc.size
        }
        // 取得最高價、最低價清單
        getDataList(ohlc)
        // 尋找選定天數內的最高價與最低價
        var maxPrice = highList[highList.size - periodRange]
        // The window's first index seeds both extremes and the loop scans the rest. With 100
        // entries and a window of 60, it seeds from index 40 and scans 41 through 99.
        var minPrice = lowList[lowList.size - periodRange]
        for (i in lowList.size - periodRange + 1 until lowList.size) {
            maxPrice = Math.max(highList[i], maxPrice)
            minPrice = Math.min(lowList[i], minPrice)
        }
        // 取得 EMA 資料清單
        val ema20 = initEMA(20).takeLast(periodRange)
        val ema100 = initEMA(100).takeLast(periodRange)
        // 建立 lineDataList
        val lineDataList = ArrayList<LineEntity>()
        // Both lists reach periodRange only if each EMA gave at least that many values. If either
        // falls short, nothing is drawn.
        if (ema20.size >= periodRange && ema100.size >= periodRange) {
            lineDataList.add(
                    LineEntity(
                            ema20, // 資料
                            ticker,
                            "EMA(20)", // 名稱標籤
                            ContextCompat.getColor(activity, R.color.purple),
                            // 線的顏色
                            true// 是否要顯示線
                    )
            )
            // 累加 EMA(100)
            lineDataList.add(
                    LineEntity(
                            ema100, // 資料
                            ticker,
                            "EMA(100)", // 名稱標籤
                            ContextCompat.getColor(activity, R.color.blue),
                            // 線的顏色
                            true// 是否要顯示線
                    )
            )

            // The top of the axis is the largest of the candle high and both EMA lines in the
            // window, so no line is cut off above.
            maxPrice = Math.max(
                Math.max(
                    Collections.max(initEMA(100).takeLast(periodRange)),
                    Collections.max(initEMA(20).takeLast(periodRange))
                ),
                maxPrice

            )
            // A zero candle low is left out, so the bottom then comes from the two EMA lines
            // alone.
            minPrice =
                if (minPrice != 0f) // 最低價不為 0 時才納入比較
                    kotlin.math.min(
                        Math.min(
                            Collections.min(initEMA(100).takeLast(periodRange)),
                            Collections.min(initEMA(20).takeLast(periodRange))
                        ),
                        minPrice

                    )
                else Math.min(Collections.min(initEMA(100).takeLast(periodRange)),
                Collections.min(initEMA(20).takeLast(periodRange)))
            // This leaves 2% headroom above and 5% below: a window spanning 40 to 50 gives an axis
            // from 38.0 to 51.0.
            chart.maxPrice = (maxPrice * 1.02)
            chart.minPrice = (minPrice * .95)
            chart.lineData = lineDataList
            chart.stickData = vol.takeLast(periodRange)
            chart.ohlcData = ohlc.takeLast(periodRange)
            // This equals periodRange, since the clamp above ensures ohlc holds at least that many
            // entries.
            chart.maxCandleSticksNum = ohlc.takeLast(periodRange).size
            // 設定 VAP
            val volumeByUpPrice = getVolumeByUpPrice(200, ohlc.takeLast(periodRange))
            chart.vapUpArray = volumeByUpPrice[0]
            chart.vapArray = volumeByUpPrice[1]
            chart.rangeHigh = getRangeHigh(ohlc.takeLast(periodRange))
            chart.rangeLow = getRangeLow(ohlc.takeLast(periodRange))
        }
        return rootView
    }
}
