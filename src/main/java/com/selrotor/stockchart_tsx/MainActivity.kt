package com.selrotor.stockchart_tsx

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
