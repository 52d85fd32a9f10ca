/*
 * Shows a dialog listing the main chart overlays. Picking a row passes its position to the hosting
 * ChartsActivity's onItemSelected and closes the dialog. The background turns dark grey only when
 * the "Night Mode" preference is true; that preference is read at each view creation and defaults
 * to false.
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

class MainChartList : DialogFragment() {

    /**
     * onItemSelected receives only the row position, not the label, so the order of these entries
     * decides which index each label sends.
     */
    val mainChart = arrayOf(
        "Bollinger Bands (BOLL)",
        "Chandelier Exit (Long)",
        "Exponential Moving Average (10,50)",
        "Exponential Moving Average (20,100)",
        "Keltner Channels",
        "Price Channels",
        "Simple Moving Average (10,50)",
        "Simple Moving Average (20,100)",
        "Selrotor Support and Resistance",
        "Weighted Moving Average (WMA)"
    )

    companion object {
        fun newInstance(): MainChartList = MainChartList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.chart_list, container, false)
        val listView = view.findViewById<ListView>(R.id.list)
        val nightMode = MyApplication.preferences.getBoolean("Night Mode", false)
        val activity = activity as ChartsActivity
        if (nightMode) {
            view.background = ColorDrawable(ContextCompat.getColor(activity, R.color.dark_grey))
        }

        listView.divider = ColorDrawable(ContextCompat.getColor(activity, R.color.gray))
        // dividerHeight is in pixels, so the divider is one pixel high.
        listView.dividerHeight = 1

        // Creating a custom adapter
        val adapter = listAdapter(activity, R.layout.mylist, mainChart)
        listView.adapter = adapter

        // Handling item click events
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, view, position, _ ->
                activity.onItemSelected(position)
                // Runs after onItemSelected, so the dialog closes only once the choice has been
                // handed over.
                dismiss()
            }

        return view
    }
}
