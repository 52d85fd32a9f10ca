/*
 * Shows a dialog listing sub-chart indicator names and reports the user's pick to the hosting
 * ChartsActivity. onCreateView inflates the list and applies a dark background in night mode. It
 * reads which container the choice is for. On a tap it passes that container tag and the tapped
 * position to onSubItemSelected, then dismisses itself. newInstance supplies the container tag
 * through the fragment arguments.
 */
package com.selrotor.stockchart_tsx.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.selrotor.stockchart_tsx.ChartsActivity
import com.selrotor.stockchart_tsx.MyApplication
import com.selrotor.stockchart_tsx.R

class SubChartList : DialogFragment() {
    /**
     * Only the index of a name reaches the activity, so the order of these 21 entries decides
     * which position each label sends.
     */
    var subChart = arrayOf("Accumulation Distribution Line", "Aroon Up and Down ", "Aroon Oscillator ", "Average Directional Index (ADX)", "Average True Range (ATR) ", "Commodity Channel Index (CCI)", "Chaikin Money Flow (CMF)", "Chaikin Oscillator", "Coppock Curve", "Ease of Movement (EMV)", "Force Index", "Full Stochastics", "MACD", "Mass Index", "Money Flow (MFI)", "On Balance Volume (OBV)", "%B Indicator", "Rate of Change (ROC)", "Relative Strength Index (RSI)", "TREND", "Williams %R (%R)")
    lateinit var type:String


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        var view = inflater.inflate(R.layout.chart_list, container, false)
        // Reads the stored Night Mode flag, false when it was never set.
        val nightMode = MyApplication.preferences.getBoolean("Night Mode", false)
        val activity=getActivity() as ChartsActivity
        if (nightMode){view.background = ColorDrawable(ContextCompat.getColor(activity,R.color.dark_grey))}
        // Falls back to One when no Container argument was given.
        type = arguments?.getString("Container")?:"One"
        view.findViewById<ListView>(R.id.list).apply {
            val adapter =listAdapter(activity,R.layout.mylist,subChart)
            divider = ColorDrawable(ContextCompat.getColor(activity,R.color.gray))
            // Divider height is in pixels.
            dividerHeight = 1
            setAdapter(adapter)
            setOnItemClickListener(object: AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // The container tag and zero-based list position are all the activity receives
                    // about the choice.
                    activity.onSubItemSelected(type,position)
                    this@SubChartList.dismiss()
                }
            })
        }
        return view
    }


    companion object {
        fun newInstance(container: String): SubChartList {
            val f= SubChartList()
            val args = Bundle()
            args.putString("Container", container)
            f.setArguments(args)
            return f
        }
    }
}
