/*
 * Builds a candlestick chart from the hosting ChartsActivity's symbol, OHLC and volume series, cut
 * to the requested period. Four lines are added from RES(15), RES(50), SUP(15) and SUP(50). The
 * price axis is stretched to cover both the bars' high/low extremes and every resistance and
 * support point shown. Volume-at-price arrays and a high/low range, computed over the same period,
 * are set on that chart too. newInstance stores the period under the key onCreateView reads.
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

class SUREFragment :Fragment(){
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		val view = inflater.inflate(R.layout.main_fragment, container, false)

		val mainChart= view.findViewById<CandleStickChart>(R.id.mainChart)

		// The cast requires the host to be a ChartsActivity. Its symbol, OHLC and volume data are
		// stored in ticker, ohlc and vol before any calculation below runs.
		val activity=getActivity() as ChartsActivity
		ticker= activity.symbol
		ohlc= activity.ohlcData
		vol= activity.volData

		// Without arguments the period defaults to 60 bars.
		val days:Int=if (getArguments() != null) arguments!!.getInt("periodRange") else 60
		// The period is capped at the bars available, e.g. 40 bars of data with 60 requested gives
		// periodRange 40.
		val periodRange=if(ohlc.size<days) ohlc.size else days

		// Runs before lowList and highList are read below.
		getDataList(ohlc)
		// price extremes over the displayed period
		var lowest = lowList[lowList.size - periodRange]
		var highest = highList[highList.size - periodRange]
		// Seeded from the first index of the period, the loop scans the rest, so the extremes
		// cover exactly the last periodRange entries.
		for (i in lowList.size-periodRange+1 until lowList.size) {
			highest = Math.max(highList[i], highest)
			lowest = Math.min(lowList[i], lowest)
		}

		val linedata = ArrayList<LineEntity>()

		//next all values calculation

		if(RES(50).size>=(periodRange-1) && RES(15).size>=(periodRange-1) &&SUP(15).size>=(periodRange-1) && SUP(50).size>=(periodRange-1)) {

			// The lines, candles and volume take the last periodRange-1 points. The guard above only
			// ensures that many.
			val res_1= RES(15).subList(RES(15).size - periodRange + 1, RES(15).size)
			linedata.add(LineEntity(res_1, ticker, "Res1", ContextCompat.getColor(activity, R.color.purple), true))
			val res_2= RES(50).subList(RES(50).size - periodRange + 1, RES(50).size)
			linedata.add(LineEntity(res_2, ticker, "Res2", ContextCompat.getColor(activity, R.color.orange), true))
			val sup_1= SUP(15).subList(SUP(15).size - periodRange + 1, SUP(15).size)
			linedata.add(LineEntity(sup_1, ticker, "Sup1", ContextCompat.getColor(activity, R.color.dark_purple), true))
		    val sup_2= SUP(50).subList(SUP(50).size - periodRange + 1, SUP(50).size)
			linedata.add(LineEntity(sup_2, ticker, "Sup2", ContextCompat.getColor(activity, R.color.blue), true))

			//for max and min values
			val maxRes50= Collections.max(RES(50).subList(RES(50).size - periodRange + 1, RES(50).size))
			val minSup15= Collections.min(SUP(15).subList(SUP(15).size - periodRange + 1, SUP(15).size))
			val maxRes15= Collections.max(RES(15).subList(RES(15).size - periodRange + 1, RES(15).size))
			val minSup50= Collections.min(SUP(50).subList(SUP(50).size - periodRange + 1, SUP(50).size))


			// Adds two percent headroom above the highest bar or resistance point, e.g. highest
			// 100 and max resistance 105 give 105 × 1.02 = 107.1.
			mainChart.maxPrice= (Math.max(Math.max(maxRes50, maxRes15),highest)) * 1.02
			// A zero lowest is left out, so only the support lines set the floor. Otherwise, e.g.
			// supports down to 90 and a low of 88 give 88 × 0.95 = 83.6.
			mainChart.minPrice= if(lowest!=0f) (Math.min(Math.min(minSup15, minSup50),lowest)) * 0.95 else (Math.min(minSup15, minSup50)) * 0.95

			mainChart.stickData=vol.subList(vol.size-periodRange+1,vol.size)

			mainChart.ohlcData= ohlc.subList(ohlc.size-periodRange+1,ohlc.size)
			// Equals periodRange-1, e.g. 59 candles for a 60-bar period, matching the lines and
			// volume sticks.
			mainChart.maxCandleSticksNum= ohlc.subList(ohlc.size-periodRange+1,ohlc.size).size
			mainChart.lineData=linedata

			// for VAP chart Volume by Up/Down Price
			val VAP= getVolumeByUpPrice(200,ohlc.subList(ohlc.size-periodRange,ohlc.size))
			// Volume-at-price and the high/low range use all periodRange bars, one more than the
			// candles drawn.
			mainChart.vapUpArray  = VAP[0]
			// The two arrays returned above are assigned by position: index 0 to vapUpArray and
			// index 1 to vapArray.
			mainChart.vapArray= VAP[1]
			// for VAP chart Volume at High Low Price
			mainChart.rangeHigh= getRangeHigh(ohlc.subList(ohlc.size-periodRange,ohlc.size))
			mainChart.rangeLow= getRangeLow(ohlc.subList(ohlc.size-periodRange,ohlc.size))

		}

		// If the guard failed, no chart data was set and the view is returned as inflated.
		return view
	}
	
	companion object {
		fun newInstance(days: Int): SUREFragment {
			val f = SUREFragment()
			val args = Bundle()
			// The key must match the one read in onCreateView.
			args.putInt("periodRange", days)
			f.arguments = args
			return f
		}
	}
}
