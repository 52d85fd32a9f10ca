/*
 * Binds single StockQuote rows through StocksAdapter without an activity. It checks how the rating
 * and the price change set each row's word, text colours and background tint, in both day and
 * night mode. rowFor builds a fresh adapter and a RecyclerView parent with a layout manager on
 * each call, so every bind starts from a new holder with no leftover state.
 */
package com.selrotor.stockchart_tsx

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.selrotor.stockchart_tsx.entity.StockQuote
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StocksAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun rowFor(stock: StockQuote): StocksAdapter.StockHolder {
        // The trailing lambda is left empty because no row is clicked in these tests.
        val adapter = StocksAdapter(context, listOf(stock)) {}
        val parent = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val holder = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(holder, 0)
        return holder
    }

    @Test
    fun eachRatingGetsItsWordColourAndTint() {
        // rating -> word, word colour, row tint (none for neutral)
        val expected = mapOf(
            "1" to Triple("Strong Sell", "#CC0000", "#FFEBEE"),
            "2" to Triple("Sell", "#CC0000", "#FFEBEE"),
            "3" to Triple("Neutral", "#0080FF", null),
            "4" to Triple("Buy", "#009933", "#E8F5E9"),
            "5" to Triple("Strong Buy", "#009933", "#E8F5E9")
        )
        for ((rating, look) in expected) {
            // Price, change and percent stay fixed, so the word, colour and tint vary only with
            // the rating.
            val row = rowFor(StockQuote("X.TO", "10.00", "0.10", "1.00", rating)).binding
            assertEquals(look.first, row.rating.text.toString())
            assertEquals(Color.parseColor(look.second), row.rating.currentTextColor)
            // Neutral expects a null tint, so the background is read as a nullable ColorDrawable.
            assertEquals(look.third?.let { Color.parseColor(it) }, (row.root.background as ColorDrawable?)?.color)
        }
        // a rating outside 1 to 5 sets no word
        assertEquals("", rowFor(StockQuote("X.TO", rating = "9")).binding.rating.text.toString())
    }

    @Test
    fun nightModeKeepsUnchangedPricesReadableAndDropsTheTint() {
        // Night mode is saved before binding, so the row is coloured for night from its first
        // bind.
        MyApplication.preferences.edit().putBoolean("Night Mode", true).apply()
        val unchanged = rowFor(StockQuote("X.TO", "10.00", "0.00", "0.00", "5")).binding
        // With rating 5 and zero change, night mode shows the last price in lightgray and the
        // symbol in white, and sets no tint even though rating 5 is tinted by day.
        assertEquals(context.getColor(R.color.lightgray), unchanged.last.currentTextColor)
        assertEquals(Color.WHITE, unchanged.symbol.currentTextColor)
        assertNull(unchanged.root.background)
    }
}
