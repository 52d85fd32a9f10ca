/*
 * Holds a list of floats together with a ticker, title, colour and display flag.
 */
package com.selrotor.stockchart_tsx.entity

data class LineEntity(
    val lineList: List<Float> = arrayListOf(),
    val ticker: String = " ",
    val title: String = " ",
    val lineColor: Int = 0,
    val display: Boolean = false
)
