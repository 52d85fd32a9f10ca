/*
 * Holds one ticker's quote as five mutable text fields, each with a placeholder default so the
 * object can be built with no arguments.
 */
package com.selrotor.stockchart_tsx.entity

data class StockQuote (
                       var tickerSymbol:String    = " ",
                       var last:String            = "0 ",
                       var change:String          = "0 ",
                       var per_change:String      = "0 ",
                       var rating:String          = " ")
