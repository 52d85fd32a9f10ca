/*
 * Builds the main price chart from candlesticks, volume sticks, and the upper and lower lines from
 * BUB() and BLB(), all cut to the last periodRange bars. onCreateView copies symbol, OHLC and
 * volume from ChartsActivity into the package-level ticker, ohlc and vol, then calls
 * getDataList(ohlc). After that it reads lowList and highList to find the bar range. The y axis is
 * fitted to cover both the bars and the two lines.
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
import java.util.Collections

class BOLLFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view : View = inflater.inflate(R.layout.main_fragment, container, false)
        val priceChart: CandleStickChart = view.findViewById(R.id.mainChart)
        val mActivity : ChartsActivity = activity as ChartsActivity
        ticker = mActivity.symbol
        ohlc = mActivity.ohlcData
        vol = mActivity.volData

        var periodRange : Int = 60
        // A missing key yields 0 from Bundle.getInt; with no arguments the window stays 60.
        arguments?.let {
            periodRange = it.getInt("periodRange")
        }
        if (ohlc.size < periodRange)
            periodRange = ohlc.size
        getDataList(ohlc)

        // lowest low and highest high over the displayed period
        var minPrice = lowList[lowList.size-periodRange]
        var maxPrice = highList[highList.size-periodRange]
        // The first windowed bar seeds both extremes, so the scan starts one bar after it.
        for (i in (lowList.size-periodRange+1) until lowList.size){
            maxPrice = kotlin.math.max(highList[i],maxPrice)
            minPrice = kotlin.math.min(lowList[i],minPrice)
        }
        val lineEntities = ArrayList<LineEntity>()
        // Lines, candles, volume and the price-range fields are all set only when both line series
        // cover the whole window.
        if(BUB().size >= periodRange && BLB().size >= periodRange) {
            val bu = BUB().subList(BUB().size - periodRange, BUB().size)
            lineEntities.add(bu.let { LineEntity(it, ticker,"Upper", ContextCompat.getColor(mActivity, R.color.blue), true) })
            val bl = BLB().subList(BLB().size - periodRange, BLB().size)
            lineEntities.add(bl.let { LineEntity(it,ticker, "Lower", ContextCompat.getColor(mActivity, R.color.blue), true) })

            val maxB: Float = Collections.max(BUB().subList(BUB().size - periodRange, BUB().size))
            val minB: Float = Collections.min(BLB().subList(BLB().size - periodRange, BLB().size))
            // The top of the axis sits 2% above the higher of the line maximum and the highest
            // bar; for example, 107 and 105 give 109.14.
            priceChart.maxPrice = maxOf(maxB,maxPrice)*1.02
            // A lowest low of exactly 0f is ignored, so the lower line alone sets the floor, which
            // then gets 5% headroom; for example, 93 gives 88.35.
            minPrice = if(minPrice != 0f) minOf(minB,minPrice) else minB
            priceChart.minPrice = minPrice*0.95
            priceChart.lineData = lineEntities

            // Volume and OHLC are cut to the same trailing window, so each stick lines up with its
            // candle.
            priceChart.stickData = vol.subList(vol.size-periodRange, vol.size)
            priceChart.ohlcData = ohlc.subList(ohlc.size-periodRange, ohlc.size)
            priceChart.maxCandleSticksNum = ohlc.subList(ohlc.size-periodRange, ohlc.size).size

            // This is computed over the windowed bars only; element 0 goes to vapUpArray and
            // element 1 goes to vapArray.
            val volumeByUpPrice = getVolumeByUpPrice(200, ohlc.subList(ohlc.size-periodRange, ohlc.size))
            priceChart.vapUpArray = volumeByUpPrice[0]
            priceChart.vapArray = volumeByUpPrice[1]
            priceChart.rangeHigh = getRangeHigh(ohlc.subList(ohlc.size-periodRange, ohlc.size))
            priceChart.rangeLow = getRangeLow(ohlc.subList(ohlc.size-periodRange, ohlc.size))
        }

        return view
    }



    companion object {
        fun newInstance(periodRange: Int) = BOLLFragment().apply {
            arguments = Bundle().apply {
                putInt("periodRange", periodRange)
            }
        }

    }
}
