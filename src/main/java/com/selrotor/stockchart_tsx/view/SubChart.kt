/*
 * Extends the frame with price data: it turns minPrice and maxPrice into evenly spaced Y-axis
 * labels, draws dashed horizontal grid lines with those labels right of the plot, and plots each
 * LineEntity as a polyline with a legend entry at the top left. onDraw runs initAxisY first so
 * labels match the current prices and orientation, lets LowChart draw the frame, then draws grid
 * and lines only when lineData is non-empty. Grid and lines share one vertical mapping, minPrice
 * at height minus axisMarginBottom minus axisMarginTop and maxPrice at axisMarginTop, so plotted
 * values line up with the labels. Prices, maxPointNum and lineData are read fresh on every draw.
 */
package com.selrotor.stockchart_tsx.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.PointF
import android.util.AttributeSet

import com.selrotor.stockchart_tsx.MyApplication
import com.selrotor.stockchart_tsx.R
import com.selrotor.stockchart_tsx.entity.LineEntity

import java.text.DecimalFormat

open class SubChart : LowChart {

    var dashEffect: PathEffect = Companion.DEFAULT_DASH_EFFECT
    var maxPrice: Float = 0f
    var minPrice: Float = 0f
    var lineData: List<LineEntity> = ArrayList()
    var axisYTitles: List<String> = ArrayList()
    var latitudeNum: Int = 4
    /**
     * Number of horizontal slots the plot width is split into; a line with fewer points leaves the
     * right side empty, one with more runs past the plot area.
     */
    var maxPointNum: Int = 0
    /**
     * Up to two decimals with trailing zeros dropped, e.g. 12.5 rather than 12.50.
     */
    internal var df: DecimalFormat = DecimalFormat("#.##")
    /**
     * Read once per view as a property initialiser, which runs before the constructor bodies
     * below, so a preference change only affects views built afterwards.
     */
    var nightMode: Boolean = MyApplication.preferences.getBoolean("Night Mode", false)

    /**
     * All three constructors apply the same palette: white on black in night mode, black on white
     * otherwise; grid line colours keep LowChart's grey.
     */
    constructor(context: Context) : super(context) {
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

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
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

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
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

    override fun onDraw(canvas: Canvas) {
        // Must come before any drawing so axisYTitles matches the current prices and orientation.
        initAxisY()
        super.onDraw(canvas)
        if (lineData.size != 0) {
            drawAxisGridY(canvas)
            drawLines(canvas)
        }
    }

    /**
     * Builds latitudeNum + 1 labels from minPrice up to maxPrice in equal steps; e.g. portrait
     * with min 10 and max 18 gives span 2 and labels 10, 12, 14, 16, 18. The label count sets how
     * many grid lines drawAxisGridY draws.
     */
    open fun initAxisY() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            latitudeNum = 2
        } else {
            latitudeNum = 4
        }
        val result = mutableListOf<String>()
        val span = (maxPrice - minPrice) / latitudeNum
        for (i in 0 until latitudeNum) {
            result.add(df.format(minPrice + i * span))
        }
        result.add(df.format(maxPrice))
        this.axisYTitles = result
    }

    protected fun drawLines(canvas: Canvas) {
        // Slot width minus one pixel; each step below adds the pixel back, so points are exactly
        // one slot apart, e.g. 600 px of plot and 60 points give slots of 10 and xLength 9.
        val xLength = (width.toFloat() - super.axisMarginLeft - super.axisMarginRight) / maxPointNum - 1
        val intervalHeight = resources.getDimension(R.dimen.interval)
        val margin = resources.getDimension(R.dimen.margin)
        for (i in 0 until lineData.size) {
            val line = lineData[i]
            val pointList = line.lineList
            // Read before the display check, so every line, shown or hidden, needs at least one
            // value.
            val lastPoint = pointList[pointList.size - 1]
            if (line.display) {
                val paint = Paint()
                paint.color = line.lineColor
                paint.isAntiAlias = true
                paint.textSize = resources.getDimension(R.dimen.textSize)
                // The first point sits near the middle of the first slot.
                var curX = super.axisMarginLeft + xLength / 2
                var lastPoint2 = PointF(0f, 0f)
                for (j in pointList.indices) {
                    // Linear mapping: minPrice lands at height - axisMarginBottom - axisMarginTop
                    // and maxPrice at axisMarginTop; e.g. height 300, bottom margin 0, top margin
                    // 10, range 10 to 20 and value 15 give 290 - 0.5 * 280 = 150.
                    val curY = height - super.axisMarginBottom - super.axisMarginTop - (pointList[j] - minPrice) / (maxPrice - minPrice) * (height - super.axisMarginBottom - 2 * super.axisMarginTop)
                    // Each segment joins a point to the previous one, so a single-point line draws
                    // only its legend.
                    if (j > 0) {
                        paint.strokeWidth = 3f
                        canvas.drawLine(lastPoint2.x, lastPoint2.y, curX, curY, paint)
                    }
                    lastPoint2 = PointF(curX, curY)
                    curX = curX + 1 + xLength
                }
                if (isDisplayAxisYTitle) {
                    // Legends stack down one interval per index in lineData, hidden lines
                    // included, so hidden entries leave gaps.
                    canvas.drawText(line.title + "= " + df.format(lastPoint), margin, intervalHeight * (i + 1), paint)
                } else {
                    canvas.drawText(line.title, margin, intervalHeight * (i + 1), paint)
                }
            }
        }
    }

    /*绘制Y轴的标记*/
    protected fun drawAxisGridY(canvas: Canvas) {
        val padding = resources.getDimension(R.dimen.padding)
        val margin = resources.getDimension(R.dimen.margin)
        val len = axisYTitles.size
        val xLength = width - axisMarginRight - axisMarginLeft

        val paint = Paint()
        paint.color = latitudeColor
        if (isDashLatitude) {
            paint.pathEffect = dashEffect
        }

        val titlePaint = Paint()
        titlePaint.color = latitudeFontColor
        titlePaint.textSize = latitudeFontSize
        titlePaint.isAntiAlias = true

        // Grid lines run from t, the minPrice height, up to axisMarginTop in len - 1 equal steps,
        // matching drawLines; fewer than two labels draws nothing.
        val yLength = height - axisMarginBottom - 2 * axisMarginTop
        if (len > 1) {
            val span = yLength / (len - 1)
            val t = height - axisMarginBottom - axisMarginTop
            for (i in 0 until len) {
                if (isDisplayLatitude) {
                    val curY = t - i * span
                    canvas.drawLine(axisMarginLeft, curY, axisMarginLeft + xLength, curY, paint)
                }
                if (isDisplayAxisYTitle) {
                    if (i < len - 1 && i > 0) {
                        titlePaint.textAlign = Paint.Align.LEFT
                        // Middle labels sit right of the plot, baseline lowered by a third of the
                        // font size to centre them on their line.
                        canvas.drawText(axisYTitles[i], width - axisMarginRight + 2 * margin + padding, t - i * span + latitudeFontSize / 3, titlePaint)
                    } else if (i == 0) {
                        titlePaint.textAlign = Paint.Align.LEFT
                        // The bottom label is placed just above the lower edge instead of on its
                        // grid line.
                        canvas.drawText(axisYTitles[i], width - axisMarginRight + 2 * margin + padding, height - axisMarginBottom - margin, titlePaint)
                    } else if (i == len - 1) {
                        titlePaint.textAlign = Paint.Align.LEFT
                        // The top label is pushed below its grid line so it stays inside the view.
                        canvas.drawText(axisYTitles[i], width - axisMarginRight + 2 * margin + padding, t - i * span + latitudeFontSize / 2 + padding, titlePaint)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Dashes of 3 px on, 3 px off, starting 1 px into the pattern.
         */
        val DEFAULT_DASH_EFFECT: PathEffect = DashPathEffect(floatArrayOf(3f, 3f, 3f, 3f), 1f)
    }
}
