/*
 * Draws four lines on a SubChart labelled Trend, Signal, Ceiling and Floor, taken from
 * initTREND(), initSIGNAL(), Lowvalue() and Highvalue(). These are read after getCloseList runs on
 * the activity's OHLC data. Each series is cut to its last periodRange points, where periodRange
 * is the requested day count capped at the bars available. The chart then gets a fixed 0 to 100
 * scale. newInstance passes the day count through the fragment arguments.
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

class TRENDFragment :Fragment(){
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		val view = inflater.inflate(R.layout.sub_fragment, container, false)

		val subChart= view.findViewById<SubChart>(R.id.subChart)

		// The host must be a ChartsActivity. Its symbol and OHLC data are stored in ticker and
		// ohlc before getCloseList runs.
		val activity=getActivity() as ChartsActivity
		ticker= activity.symbol
		ohlc= activity.ohlcData

		// Defaults to 60 when there are no arguments.
		val days:Int=if (getArguments() != null) arguments!!.getInt("periodRange") else 60
		// E.g. 45 bars with 60 requested gives periodRange 45.
		val periodRange=if(ohlc.size<days) ohlc.size else days

		getCloseList(ohlc)
		//next all values calculation

		val linedata = ArrayList<LineEntity>()

		// All four series must hold at least periodRange points. Otherwise no lines are set and the
		// chart stays empty.
		if (periodRange > 0 && initTREND().size >= periodRange &&initSIGNAL().size >= periodRange &&Lowvalue().size >= periodRange &&Highvalue().size >= periodRange) {
			// With 100 points and periodRange 60 this takes indices 40 to 99.
			val trend = initTREND().subList(initTREND().size - periodRange, initTREND().size)
			linedata.add(LineEntity(trend, ticker, "Trend", ContextCompat.getColor(activity, R.color.red), true))

			val signal = initSIGNAL().subList(initSIGNAL().size - periodRange, initSIGNAL().size)
			linedata.add(LineEntity(signal,ticker, "Signal", ContextCompat.getColor(activity,R.color.green), true))

			val ceiling = Lowvalue().subList(Lowvalue().size - periodRange, Lowvalue().size)
			linedata.add(LineEntity(ceiling,ticker, "Ceiling", ContextCompat.getColor(activity,R.color.purple), true))

			val floor = Highvalue().subList(Highvalue().size - periodRange, Highvalue().size)
			linedata.add(LineEntity(floor, ticker,"Floor", ContextCompat.getColor(activity,R.color.blue), true))

			// This equals periodRange, so each point maps to one bar of the period.
			subChart.maxPointNum=initTREND().subList(initTREND().size - periodRange, initTREND().size).size
			// The vertical range is fixed from 0 to 100 rather than derived from the series
			// values.
			subChart.maxPrice=100f
			subChart.minPrice=0f
			subChart.lineData=linedata
		}

		return view
	}
	
	companion object {
		fun newInstance(days: Int): TRENDFragment{
			val f = TRENDFragment()
			val args = Bundle()
			// The key must match the one read in onCreateView.
			args.putInt("periodRange", days)
			f.arguments = args
			return f
		}
	}
}
