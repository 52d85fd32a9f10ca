package com.selrotor.stockchart_tsx

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrotor.stockchart_tsx.entity.OHLCEntity
import com.selrotor.stockchart_tsx.entity.StickEntity
import com.selrotor.stockchart_tsx.entity.StockQuote
import org.json.JSONObject
import java.net.URL

/**
 * These labels are the sort option values as well as the text shown for them.
 */
const val SORT_SYMBOL = "Sort by symbol"
const val SORT_RATING = "Sort by rating"
const val FIRST_ADD = "First added"

//tags to get values from quotes API
const val TAG_QUOTE = "stockquote"
/**
 * Field names read from each quote in the API response, so they must match its spelling exactly.
 */
const val TAG_LAST_PRICE = "last"
const val TAG_PERCENT_CHANGE = "percent"
const val TAG_CHANGE = "change"
const val TAG_RATING = "rating"

//API URl to get all stocks available
const val STOCK_SYMBOLS_URL = "http://canada.quotes-site.example/stocks/stocksymbols_ca.txt"

//API URl to get instant stock quotes
const val QUOTE_URL = "http://quotes-site.example/app_stockquote/app_stockchart_ca.php?symbol="

//API URl to get historical stock charts
const val CHART_URL = "http://quotes-site.example/app_stockcharts/appstockcharts_ca.php?symbol="

/**
 * The start screen: the watch list with a quote per row. The symbols are kept in
 * MyApplication.preferences under "Stocks" in the order added (joined by ","), the sort choice
 * under "Sort" and the night mode switch under "Night Mode".
 */
class MainActivity : AppCompatActivity() {

    // symbols in the order added
    val symbols = ArrayList<String>()
    // rows shown by the adapter, in the chosen sort order
    val stocks = ArrayList<StockQuote>()
    // symbols served at STOCK_SYMBOLS_URL, empty until they arrive
    var allSymbols = listOf<String>()
    var sortOrder = FIRST_ADD

    private val sortOptions = arrayOf(SORT_SYMBOL, SORT_RATING, FIRST_ADD)

    lateinit var adapter: StocksAdapter
    lateinit var symbolField: AutoCompleteTextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // restore watch list and sort choice
        val sp = MyApplication.preferences
        symbols.addAll(sp.getString("Stocks", "")!!.split(",").filter { it.isNotEmpty() })
        symbols.forEach { stocks.add(StockQuote(tickerSymbol = it)) }
        sortOrder = sp.getString("Sort", FIRST_ADD)!!
        sortStocks()

        // List
        adapter = StocksAdapter(this, stocks) { getCharts(it.tickerSymbol) }
        val stockList: RecyclerView = findViewById(R.id.stock_list)
        stockList.layoutManager = LinearLayoutManager(this)
        stockList.adapter = adapter

        // Symbol field and add button
        symbolField = findViewById(R.id.symbol_field)
        findViewById<Button>(R.id.add_button).setOnClickListener { addStock(symbolField.text.toString()) }

        // Spinner
        val sortSpinner: Spinner = findViewById(R.id.sort_spinner)
        sortSpinner.adapter = ArrayAdapter(this, R.layout.spinner_item, sortOptions)
        sortSpinner.setSelection(sortOptions.indexOf(sortOrder))
        sortSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                setSort(sortOptions[position])
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        //Night Mode
        if (sp.getBoolean("Night Mode", false)) {
            findViewById<View>(R.id.main_layout).setBackgroundColor(ContextCompat.getColor(this, R.color.dark_grey))
            symbolField.setTextColor(ContextCompat.getColor(this, R.color.white))
        }

        getSymbols()
        stocks.forEach { getQuote(it) }
    }

    /**
     * Orders the rows: SORT_SYMBOL by symbol, SORT_RATING by rating with strong buy "5" first
     * (rows still without a rating last, ties in the order added), FIRST_ADD in the order added.
     */
    fun sortStocks() {
        when (sortOrder) {
            SORT_SYMBOL -> stocks.sortBy { it.tickerSymbol }
            SORT_RATING -> stocks.sortWith(compareByDescending<StockQuote> { it.rating }
                .thenBy { symbols.indexOf(it.tickerSymbol) })
            else -> stocks.sortBy { symbols.indexOf(it.tickerSymbol) }
        }
    }

    fun showStocks() {
        sortStocks()
        adapter.notifyDataSetChanged()
    }

    // save sort choice and reorder the rows
    fun setSort(option: String) {
        sortOrder = option
        MyApplication.preferences.edit().putString("Sort", option).apply()
        showStocks()
    }

    /**
     * The symbol joins the watch list, spelled as STOCK_SYMBOLS_URL serves it, and its quote is
     * fetched. An empty, unknown or already listed symbol adds nothing.
     */
    fun addStock(text: String) {
        val symbol = allSymbols.find { it.equals(text.trim(), true) }
        if (symbol == null || symbols.contains(symbol)) return
        symbols.add(symbol)
        MyApplication.preferences.edit().putString("Stocks", symbols.joinToString(",")).apply()
        val stock = StockQuote(tickerSymbol = symbol)
        stocks.add(stock)
        showStocks()
        getQuote(stock)
    }

    // fetch the symbols for the field's suggestions, one a line
    private fun getSymbols() {
        Thread {
            try {
                val list = URL(STOCK_SYMBOLS_URL).readText().lines().map { it.trim() }.filter { it.isNotEmpty() }
                runOnUiThread {
                    allSymbols = list
                    symbolField.setAdapter(ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, list))
                }
            } catch (e: Exception) {
                Log.d("TAG", "Symbol list request failed: " + e.message)
            }
        }.start()
    }

    /**
     * Fetches the quote of stock off the main thread and fills in its row on the main thread. A
     * failed request leaves the row's placeholders.
     */
    private fun getQuote(stock: StockQuote) {
        Thread {
            try {
                val quote = JSONObject(URL(QUOTE_URL + stock.tickerSymbol).readText()).getJSONObject(TAG_QUOTE)
                runOnUiThread {
                    stock.last = quote.getString(TAG_LAST_PRICE)
                    stock.change = quote.getString(TAG_CHANGE)
                    stock.per_change = quote.getString(TAG_PERCENT_CHANGE)
                    stock.rating = quote.getString(TAG_RATING)
                    showStocks()
                }
            } catch (e: Exception) {
                Log.d("TAG", "Quote request failed for " + stock.tickerSymbol + ": " + e.message)
            }
        }.start()
    }

    /**
     * Fetches the daily history of symbol (CSV Date,Open,High,Low,Close,Adj Close,Volume, oldest
     * first) and opens ChartsActivity with it. A failed request or an empty history opens nothing
     * and says so.
     */
    private fun getCharts(symbol: String) {
        Thread {
            try {
                val ohlcData = ArrayList<OHLCEntity>()
                val volData = ArrayList<StickEntity>()
                URL(CHART_URL + symbol).readText().lines().drop(1).filter { it.isNotBlank() }.forEach {
                    val v = it.split(",")
                    ohlcData.add(OHLCEntity(v[0], v[1].toFloat(), v[2].toFloat(), v[3].toFloat(),
                        v[4].toFloat(), v[5].toFloat(), v[6].toFloat()))
                    volData.add(StickEntity(v[0], v[6].toFloat()))
                }
                check(ohlcData.isNotEmpty())
                val bundle = Bundle()
                bundle.putString("TICKER", symbol)
                bundle.putParcelableArrayList("OHLCData", ohlcData)
                bundle.putParcelableArrayList("VOLData", volData)
                runOnUiThread {
                    startActivity(Intent(this, ChartsActivity::class.java).putExtra("bundle", bundle))
                }
            } catch (e: Exception) {
                runOnUiThread {
                    Toast.makeText(this, "Chart data for $symbol is not available", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        menu?.findItem(R.id.night_mode)?.isChecked = MyApplication.preferences.getBoolean("Night Mode", false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            R.id.night_mode -> {
                setNightMode(!item.isChecked)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }

    // save night mode and recreate the screen so the list and background take its colours
    fun setNightMode(on: Boolean) {
        MyApplication.preferences.edit().putBoolean("Night Mode", on).apply()
        recreate()
    }
}
