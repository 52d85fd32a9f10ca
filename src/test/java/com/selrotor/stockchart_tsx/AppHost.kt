package com.selrotor.stockchart_tsx

import QuotesSite
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app as Robolectric hosts it: the quotes-site stand-in on 127.0.0.1, reached through the
 * JVM's HTTP proxy setting with the app's URLs unchanged.
 */
object AppHost {
    private val server by lazy {
        QuotesSite.start(0).also {
            System.setProperty("http.proxyHost", "127.0.0.1")
            System.setProperty("http.proxyPort", it.address.port.toString())
        }
    }

    // watch list saved in preferences before the app starts, in the order added
    fun startMain(vararg symbols: String): ActivityController<MainActivity> {
        server
        MyApplication.preferences.edit().putString("Stocks", symbols.joinToString(",")).apply()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    // lets the background requests answer and the main thread handle what they posted
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    // the watch list, laid out so that each row has its view
    fun rows(activity: MainActivity): RecyclerView = activity.findViewById<RecyclerView>(R.id.stock_list).apply {
        measure(1000, 2000)
        layout(0, 0, 1000, 2000)
    }

    // taps the row of symbol and returns the intent MainActivity starts, null when it opens nothing
    fun tapRow(activity: MainActivity, symbol: String): Intent? {
        val position = activity.stocks.indexOfFirst { it.tickerSymbol == symbol }
        rows(activity).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        var intent: Intent? = null
        waitFor { shadowOf(activity).nextStartedActivity?.also { intent = it } != null || ShadowToast.getTextOfLatestToast() != null }
        return intent
    }

    // ChartsActivity as a tap on symbol's row opens it
    fun openCharts(symbol: String): ActivityController<ChartsActivity> {
        val intent = tapRow(startMain(symbol).get(), symbol)!!
        val controller = Robolectric.buildActivity(ChartsActivity::class.java, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }
}
