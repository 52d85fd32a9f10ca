/*
 * Volume variant of SubChart that keeps all drawing and only changes the Y-axis labels to whole
 * millions with an M suffix; e.g. portrait with min 0 and max 8,000,000 gives 0M, 2M, 4M, 6M, 8M.
 */
package com.selrotor.stockchart_tsx.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet

import java.text.DecimalFormat

class SubVolumeChart : SubChart {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun initAxisY() {
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            latitudeNum = 2
        } else {
            latitudeNum = 4
        }
        val result = mutableListOf<String>()
        // This local format shadows the field df, which drawLines still uses for legend values.
        val df = DecimalFormat("#")
        val span = (maxPrice - minPrice) / latitudeNum
        for (i in 0 until latitudeNum) {
            // Rounding to whole millions can repeat labels, e.g. 0M, 0M, 1M for a 0 to 1,000,000
            // range in landscape.
            result.add(df.format((minPrice + i * span) / 1000000) + "M")
        }
        result.add(df.format(maxPrice / 1000000) + "M")
        this.axisYTitles = result
    }
}
