package com.selrotor.stockchart_tsx

import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.selrotor.stockchart_tsx.AppHost.rows
import com.selrotor.stockchart_tsx.AppHost.startMain
import com.selrotor.stockchart_tsx.AppHost.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command (not part of the test run): opens MainActivity against the
 * quotes-site stand-in, types each symbol of -Dstocks (default: every served symbol) into the
 * symbol field, taps Add, and prints the rows the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = startMain().get()
        waitFor { activity.allSymbols.isNotEmpty() }
        val field = activity.findViewById<AutoCompleteTextView>(R.id.symbol_field)
        for (symbol in System.getProperty("stocks")?.split(",") ?: activity.allSymbols) {
            field.setText(symbol)
            activity.findViewById<TextView>(R.id.add_button).performClick()
        }
        waitFor { activity.stocks.all { it.rating != " " } }
        val list = rows(activity)
        println("MainActivity (" + activity.sortOrder + "):")
        for (i in 0 until list.childCount) {
            val row = (list.getChildViewHolder(list.getChildAt(i)) as StocksAdapter.StockHolder).binding
            println(listOf(row.symbol, row.last, row.change, row.rating).joinToString("  ") { it.text })
        }
    }
}
