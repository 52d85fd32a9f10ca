/*
 * Drives MainActivity under Robolectric through its watch list. Each test seeds preferences or
 * symbols, launches the activity with startMain, waits for asynchronous loads with waitFor, then
 * checks the stock list, the RecyclerView rows and the saved preferences. Persistence is checked
 * by building a second MainActivity with Robolectric.buildActivity and reading what it restores.
 * Row checks go through row(), which needs the RecyclerView to have laid out the requested
 * position.
 */
package com.selrotor.stockchart_tsx

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.AutoCompleteTextView
import android.widget.Spinner
import android.widget.TextView
import com.selrotor.stockchart_tsx.AppHost.rows
import com.selrotor.stockchart_tsx.AppHost.startMain
import com.selrotor.stockchart_tsx.AppHost.tapRow
import com.selrotor.stockchart_tsx.AppHost.waitFor
import com.selrotor.stockchart_tsx.entity.OHLCEntity
import com.selrotor.stockchart_tsx.entity.StickEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Ticker symbols in their current display order, so whole orders can be compared in one
     * assertion.
     */
    private fun symbols(activity: MainActivity) = activity.stocks.map { it.tickerSymbol }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, and the
     * non-null cast then throws instead of returning a row.
     */
    private fun row(activity: MainActivity, position: Int) =
        rows(activity).findViewHolderForAdapterPosition(position) as StocksAdapter.StockHolder

    @Test
    fun startRestoresWatchListInSavedSortOrder() {
        // The sort choice is saved before launch, so the restored order is the saved one and not a
        // default: TD, ENB, RY come back alphabetically and the spinner shows the same label.
        MyApplication.preferences.edit().putString("Sort", SORT_SYMBOL).apply()
        val activity = startMain("TD.TO", "ENB.TO", "RY.TO").get()
        assertEquals(listOf("ENB.TO", "RY.TO", "TD.TO"), symbols(activity))
        assertEquals(SORT_SYMBOL, activity.findViewById<Spinner>(R.id.sort_spinner).selectedItem)
    }

    @Test
    fun addStockJoinsOnlyServedNewSymbolsAndIsKept() {
        val activity = startMain("RY.TO").get()
        // Adding is checked against the loaded symbol list, so nothing can be added until that
        // list is filled.
        waitFor { activity.allSymbols.isNotEmpty() }
        val field = activity.findViewById<AutoCompleteTextView>(R.id.symbol_field)
        // One click per case: blank text, a symbol not in the list, one already watched, and a
        // lowercase listed symbol. Only the last is added, upper-cased, so the list grows from 1
        // to 2.
        for (text in listOf("", "XX.TO", "RY.TO", "td.to")) {
            field.setText(text)
            activity.findViewById<TextView>(R.id.add_button).performClick()
        }
        assertEquals(listOf("RY.TO", "TD.TO"), activity.symbols)
        // The new stock's quote arrives asynchronously; rating 3 at index 1 shows it was fetched
        // before the relaunch.
        waitFor { activity.stocks[1].rating == "3" }

        // A fresh activity reads the watch list back from storage, so matching symbols prove the
        // addition was saved.
        val relaunched = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf("RY.TO", "TD.TO"), symbols(relaunched))
    }

    @Test
    fun quotesFillRowsWithPriceChangeRatingAndColours() {
        val activity = startMain("RY.TO", "TD.TO", "ENB.TO").get()
        // A rating of one space marks a stock whose quote has not yet arrived, so this waits until
        // every row has been filled.
        waitFor { activity.stocks.all { it.rating != " " } }
        // RY.TO rose 0.94 (0.61%) to 155.19 and is rated 5; TD.TO is unchanged and rated 3;
        // ENB.TO fell and is rated 1.
        val rising = row(activity, 0).binding
        assertEquals("RY.TO", rising.symbol.text.toString())
        assertEquals("155.19", rising.last.text.toString())
        assertEquals("0.94 (0.61%)", rising.change.text.toString())
        assertEquals("Strong Buy", rising.rating.text.toString())
        assertEquals(Color.parseColor("#009933"), rising.last.currentTextColor)
        assertEquals(Color.parseColor("#E8F5E9"), (rising.root.background as ColorDrawable).color)

        val unchanged = row(activity, 1).binding
        assertEquals("Neutral", unchanged.rating.text.toString())
        // An unchanged price keeps the ordinary dark text colour rather than green or red.
        assertEquals(Color.parseColor("#1D1C1C"), unchanged.change.currentTextColor)

        val falling = row(activity, 2).binding
        assertEquals("Strong Sell", falling.rating.text.toString())
        assertEquals(Color.parseColor("#CC0000"), falling.change.currentTextColor)
        assertEquals(Color.parseColor("#FFEBEE"), (falling.root.background as ColorDrawable).color)
    }

    @Test
    fun sortOrdersRowsAndKeepsTheChoice() {
        val activity = startMain("TD.TO", "RY.TO", "ENB.TO").get()
        waitFor { activity.stocks.all { it.rating != " " } }
        val spinner = activity.findViewById<Spinner>(R.id.sort_spinner)
        // Each label with the order it must give: alphabetical, rating highest first (5, 3, 1),
        // and launch order for first-added.
        val orders = mapOf(
            SORT_SYMBOL to listOf("ENB.TO", "RY.TO", "TD.TO"),
            SORT_RATING to listOf("RY.TO", "TD.TO", "ENB.TO"),
            FIRST_ADD to listOf("TD.TO", "RY.TO", "ENB.TO")
        )
        val words = mapOf("5" to "Strong Buy", "3" to "Neutral", "1" to "Strong Sell")
        val tints = mapOf("5" to Color.parseColor("#E8F5E9"), "1" to Color.parseColor("#FFEBEE"))
        for ((label, order) in orders) {
            // The spinner item is chosen by its label, so the test does not depend on item
            // positions.
            spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == label })
            // Idling the looper lets the selection listener re-sort the list before the assertions
            // run.
            ShadowLooper.idleMainLooper()
            assertEquals(label, order, symbols(activity))
            assertEquals(label, MyApplication.preferences.getString("Sort", null))
            // rows rebound to another stock take that stock's word and tint, none for neutral
            for ((position, stock) in activity.stocks.withIndex()) {
                val binding = row(activity, position).binding
                assertEquals(label, words[stock.rating], binding.rating.text.toString())
                // Neutral has no tint, so the background is read as nullable. A row rebound from a
                // tinted stock must lose that tint.
                assertEquals(label, tints[stock.rating], (binding.root.background as ColorDrawable?)?.color)
            }
        }
    }

    @Test
    fun nightModeSwitchIsSavedAndRedrawsInNightColours() {
        val controller = startMain("RY.TO")
        // The menu click toggles night mode, which is saved under "Night Mode".
        shadowOf(controller.get()).clickMenuItem(R.id.night_mode)
        ShadowLooper.idleMainLooper()
        assertTrue(MyApplication.preferences.getBoolean("Night Mode", false))

        // The relaunched activity takes its night colours from the saved flag: white symbol text
        // on a dark grey layout.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Color.WHITE, row(activity, 0).binding.symbol.currentTextColor)
        val background = activity.findViewById<android.view.View>(R.id.main_layout).background
        assertEquals(activity.getColor(R.color.dark_grey), (background as ColorDrawable).color)
    }

    @Test
    fun tapOpensChartsWithTheHistoryAndAFailedRequestOpensNothing() {
        // As used here, tapRow yields the intent the tap started, or null when nothing was
        // started.
        val intent = tapRow(startMain("RY.TO").get(), "RY.TO")!!
        assertEquals(ChartsActivity::class.java.name, intent.component!!.className)
        val bundle = intent.getBundleExtra("bundle")!!
        assertEquals("RY.TO", bundle.getString("TICKER"))
        val ohlc = bundle.getParcelableArrayList<OHLCEntity>("OHLCData")!!
        // Both lists hold 620 entries, one volume stick for each price bar.
        assertEquals(620, ohlc.size)
        assertEquals(620, bundle.getParcelableArrayList<StickEntity>("VOLData")!!.size)
        // the CSV is oldest first; the newest close is the quote's last price
        assertTrue(ohlc.first().date < ohlc.last().date)
        // The newest close matches the quote's last price of 155.19, so the history and the quote
        // agree.
        assertEquals(155.19f, ohlc.last().close)

        // XX.TO has no history, so the request fails, no activity starts and a toast names the
        // symbol.
        assertNull(tapRow(startMain("XX.TO").get(), "XX.TO"))
        assertEquals("Chart data for XX.TO is not available", ShadowToast.getTextOfLatestToast())
    }
}
