package com.selrotor.stockchart_tsx.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.selrotor.stockchart_tsx.MyApplication
import com.selrotor.stockchart_tsx.R
import com.selrotor.stockchart_tsx.entity.LineEntity
import com.selrotor.stockchart_tsx.entity.OHLCEntity
import com.selrotor.stockchart_tsx.entity.StickEntity

import java.text.DecimalFormat

/**
 * Main price chart. Over LowChart's axes and border it draws the price gridlines and titles, the
 * volume-at-price bands, the volume bars, one candle per bar and the overlay lines with their
 * legend.
 */
class CandleStickChart : LowChart {

    var maxPrice: Double = 0.0
    var minPrice: Double = 0.0
    var lineData: List<LineEntity> = ArrayList()
    var stickData: List<StickEntity> = ArrayList()
    var ohlcData: List<OHLCEntity> = ArrayList()
    var maxCandleSticksNum: Int = 0
    /**
     * Volume per price band between rangeLow and rangeHigh, band 0 the lowest prices. vapUpArray
     * holds the part of each band traded on rising bars.
     */
    var vapUpArray: List<Float> = ArrayList()
    var vapArray: List<Float> = ArrayList()
    var rangeHigh: Float = 0f
    var rangeLow: Float = 0f

    /**
     * The largest volume in stickData; a bar of this volume takes the full volume height.
     */
    val maxVolume: Float
        get() {
            var max = 0f
            for (stick in stickData) {
                max = Math.max(stick.volume, max)
            }
            return max
        }

    private val df: DecimalFormat = DecimalFormat("#.##")
    private val riseColor: Int = ContextCompat.getColor(context, R.color.green)
    private val fallColor: Int = ContextCompat.getColor(context, R.color.red)
    /**
     * Read once when the view is built, so later changes to the preference do not recolour an
     * existing view.
     */
    private val nightMode: Boolean = MyApplication.preferences.getBoolean("Night Mode", false)

    /**
     * Runs in every constructor after LowChart's initializers, so these colours replace its
     * defaults, as in SubChart's constructors.
     */
    init {
        if (nightMode) {
            super.backgroudColor = Color.BLACK
            super.axisXColor = Color.WHITE
            super.axisYColor = Color.WHITE
            super.borderColor = Color.WHITE
            super.longitudeFontColor = Color.WHITE
            super.latitudeFontColor = Color.WHITE
        } else {
            super.backgroudColor = Color.WHITE
            super.axisXColor = Color.BLACK
            super.axisYColor = Color.BLACK
            super.borderColor = Color.BLACK
            super.longitudeFontColor = Color.BLACK
            super.latitudeFontColor = Color.BLACK
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A fragment whose indicator is too short leaves the chart empty, so only the axes show.
        if (ohlcData.isNotEmpty()) {
            drawAxisGridY(canvas)
            drawVap(canvas)
            drawSticks(canvas)
            drawCandleSticks(canvas)
            drawLines(canvas)
        }
    }

    /**
     * Maps a price to y: maxPrice lands at axisMarginTop, the top of the plot, and minPrice at
     * height - axisMarginBottom - axisMarginTop, its bottom. maxPrice must differ from minPrice.
     */
    internal fun priceToY(price: Double): Float {
        val plotHeight = height - axisMarginBottom - 2 * axisMarginTop
        return (height - axisMarginBottom - axisMarginTop - (price - minPrice) / (maxPrice - minPrice) * plotHeight).toFloat()
    }

    /**
     * Width of one candle: the plot width over maxCandleSticksNum less a 1px gap, the slots
     * SubChart gives its points, so the sub charts below line up with the candles.
     */
    private fun stickWidth(): Float {
        return (width - axisMarginLeft - axisMarginRight) / maxCandleSticksNum - 1
    }

    /*绘制Y轴的标记*/
    private fun drawAxisGridY(canvas: Canvas) {
        val padding = resources.getDimension(R.dimen.padding)
        val margin = resources.getDimension(R.dimen.margin)
        // Four spans between minPrice and maxPrice in portrait, two in landscape.
        val latitudeNum = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 4

        val paint = Paint()
        paint.color = latitudeColor
        if (isDashLatitude) {
            paint.pathEffect = SubChart.DEFAULT_DASH_EFFECT
        }

        val titlePaint = Paint()
        titlePaint.color = latitudeFontColor
        titlePaint.textSize = latitudeFontSize
        titlePaint.isAntiAlias = true

        val span = (maxPrice - minPrice) / latitudeNum
        val titleX = width - axisMarginRight + 2 * margin + padding
        for (i in 0..latitudeNum) {
            // The top title comes straight from maxPrice rather than from summing span.
            val price = if (i == latitudeNum) maxPrice else minPrice + i * span
            val curY = priceToY(price)
            if (isDisplayLatitude) {
                canvas.drawLine(axisMarginLeft, curY, width - axisMarginRight, curY, paint)
            }
            if (isDisplayAxisYTitle) {
                // As in SubChart: the bottom title sits just above the bottom margin, the top one
                // is pushed down to stay inside the view, the rest are centred on their gridline.
                val titleY = when (i) {
                    0 -> height - axisMarginBottom - margin
                    latitudeNum -> curY + latitudeFontSize / 2 + padding
                    else -> curY + latitudeFontSize / 3
                }
                canvas.drawText(df.format(price), titleX, titleY, titlePaint)
            }
        }
    }

    /**
     * Volume-at-price: one band per vapArray entry between rangeLow and rangeHigh, running left
     * from the right edge of the plot beside the price axis. The busiest band reaches a quarter
     * of the plot width; the up part is drawn next to the edge and the rest beyond it.
     */
    private fun drawVap(canvas: Canvas) {
        var maxVap = 0f
        for (v in vapArray) {
            maxVap = Math.max(v, maxVap)
        }
        val right = width - axisMarginRight
        val fullWidth = (width - axisMarginLeft - axisMarginRight) / 4
        val span = (rangeHigh - rangeLow) / vapArray.size

        val upPaint = Paint()
        upPaint.color = riseColor
        upPaint.alpha = 80
        val downPaint = Paint()
        downPaint.color = fallColor
        downPaint.alpha = 80

        for (i in vapArray.indices) {
            val top = priceToY((rangeLow + (i + 1) * span).toDouble())
            val bottom = priceToY((rangeLow + i * span).toDouble())
            val upLeft = right - vapUpArray[i] / maxVap * fullWidth
            canvas.drawRect(upLeft, top, right, bottom, upPaint)
            canvas.drawRect(right - vapArray[i] / maxVap * fullWidth, top, upLeft, bottom, downPaint)
        }
    }

    /**
     * Volume bars along the bottom of the plot, one per candle slot. maxVolume takes a quarter of
     * the plot height, and each bar takes the colour of the candle at the same index.
     */
    private fun drawSticks(canvas: Canvas) {
        val stickWidth = stickWidth()
        val bottom = height - axisMarginBottom - axisMarginTop
        val fullHeight = (height - axisMarginBottom - 2 * axisMarginTop) / 4
        val highest = maxVolume

        val paint = Paint()
        var left = axisMarginLeft
        for (i in 0 until Math.min(stickData.size, ohlcData.size)) {
            paint.color = if (ohlcData[i].close >= ohlcData[i].open) riseColor else fallColor
            paint.alpha = 120
            canvas.drawRect(left, bottom - stickData[i].volume / highest * fullHeight, left + stickWidth, bottom, paint)
            left += stickWidth + 1
        }
    }

    /**
     * One candle per bar: a wick from high to low and a body from open to close, in riseColor
     * when the bar closes at or above its open and fallColor otherwise.
     */
    private fun drawCandleSticks(canvas: Canvas) {
        val stickWidth = stickWidth()
        val paint = Paint()
        var left = axisMarginLeft
        for (ohlc in ohlcData) {
            val openY = priceToY(ohlc.open.toDouble())
            val closeY = priceToY(ohlc.close.toDouble())
            val centerX = left + stickWidth / 2
            paint.color = if (ohlc.close >= ohlc.open) riseColor else fallColor
            canvas.drawLine(centerX, priceToY(ohlc.high.toDouble()), centerX, priceToY(ohlc.low.toDouble()), paint)
            if (openY == closeY) {
                // A flat body has no height, so it is drawn as a line.
                canvas.drawLine(left, openY, left + stickWidth, openY, paint)
            } else {
                canvas.drawRect(left, Math.min(openY, closeY), left + stickWidth, Math.max(openY, closeY), paint)
            }
            left += stickWidth + 1
        }
    }

    /**
     * Overlay lines and their legend, as SubChart draws lineData; point j sits over candle j.
     */
    private fun drawLines(canvas: Canvas) {
        val stickWidth = stickWidth()
        val intervalHeight = resources.getDimension(R.dimen.interval)
        val margin = resources.getDimension(R.dimen.margin)
        for (i in lineData.indices) {
            val line = lineData[i]
            val pointList = line.lineList
            if (line.display) {
                val paint = Paint()
                paint.color = line.lineColor
                paint.isAntiAlias = true
                paint.strokeWidth = 3f
                paint.textSize = resources.getDimension(R.dimen.textSize)
                var curX = axisMarginLeft + stickWidth / 2
                var lastX = 0f
                var lastY = 0f
                for (j in pointList.indices) {
                    val curY = priceToY(pointList[j].toDouble())
                    if (j > 0) {
                        canvas.drawLine(lastX, lastY, curX, curY, paint)
                    }
                    lastX = curX
                    lastY = curY
                    curX += stickWidth + 1
                }
                // Legend rows stack by index in lineData, so hidden lines still take up a row.
                if (isDisplayAxisYTitle) {
                    canvas.drawText(line.title + "= " + df.format(pointList[pointList.size - 1]), margin, intervalHeight * (i + 1), paint)
                } else {
                    canvas.drawText(line.title, margin, intervalHeight * (i + 1), paint)
                }
            }
        }
    }
}
