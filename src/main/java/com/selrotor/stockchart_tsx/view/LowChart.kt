/*
 * Draws a bare chart frame as a custom Android view: on each draw pass it paints the background, a
 * horizontal X axis near the bottom, a vertical Y axis near the right, and an optional rectangular
 * border. All geometry comes from the view's current width and height plus dimension resources and
 * the margin fields, so nothing is cached between passes. The public fields are settings shared
 * with subclasses, which overwrite the colours in their constructors and read the margins and
 * flags in their own drawing.
 */
package com.selrotor.stockchart_tsx.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.selrotor.stockchart_tsx.R

open class LowChart : View {
    var axisXColor: Int = Color.WHITE
    var axisYColor: Int = Color.WHITE
    var backgroudColor: Int = Color.BLACK
    /**
     * Margins come from dimension resources at construction, so they are already in pixels for the
     * screen density.
     */
    var axisMarginLeft: Float = resources.getDimension(R.dimen.axisMarginLeft)
    var axisMarginTop: Float = resources.getDimension(R.dimen.axisMarginLeft)
    var longitudeColor: Int = Color.GRAY
    var latitudeColor: Int = Color.GRAY
    /**
     * Zero by default, so the X axis sits only the padding above the bottom edge.
     */
    var axisMarginBottom: Float = 0f
    var axisMarginRight: Float = resources.getDimension(R.dimen.axisMarginRight)
    var isDisplayAxisXTitle: Boolean = true
    var isDisplayAxisYTitle: Boolean = true
    var isDisplayLongitude: Boolean = true
    var isDashLongitude: Boolean = true
    var isDisplayLatitude: Boolean = true
    var isDashLatitude: Boolean = true
    var isDisplayBorder: Boolean = true
    var borderColor: Int = Color.WHITE
    var longitudeFontColor: Int = Color.WHITE
    var longitudeFontSize: Float = resources.getDimension(R.dimen.textSize)
    var latitudeFontColor: Int = Color.WHITE
    var latitudeFontSize: Float = resources.getDimension(R.dimen.textSize)
    var axisXTitles: List<String> = ArrayList()
    var axisYMaxTitleLength: Int = 9

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Later draws paint over earlier ones, so the border ends up on top of the axes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        super.setBackgroundColor(backgroudColor)
        drawXAxis(canvas)
        drawYAxis(canvas)
        if (isDisplayBorder) {
            drawBorder(canvas)
        }
    }

    /*边框*/
    private fun drawBorder(canvas: Canvas) {
        val pad = resources.getDimension(R.dimen.padding)

        // With padding 10 and pad 2 on a 300×200 view, the corners are (2,2), (292,2), (292,192)
        // and (2,192): the border is inset by pad on the top and left and by padding minus pad on
        // the right and bottom.
        val right = width - pad
        val bottom = height - pad

        val thickness = resources.getDimension(R.dimen.pad)

        // A new Paint has stroke width 0, which Android draws as a one-pixel hairline.
        val paint = Paint()
        paint.color = borderColor

        val startX = thickness //左上角x
        val startY = thickness //左上角y
        val stopX1 = right + thickness //右上角x
        val stopY1 = thickness //右上角y
        val stopX2 = right + thickness //右下角x
        val stopY2 = bottom + thickness //右下角y
        val stopX3 = thickness //左下角x
        val stopY3 = bottom + thickness //左下角y
        //（上(top,left),(top,right)）（右(top,right)，(bottom,right)）（下(bottom,right),(bottom,left)）（左(bottom,left),(top,left))
        canvas.drawLine(startX, startY, stopX1, stopY1, paint)
        canvas.drawLine(stopX1, stopY1, stopX2, stopY2, paint)
        canvas.drawLine(stopX2, stopY2, stopX3, stopY3, paint)
        canvas.drawLine(stopX3, stopY3, startX, startY, paint)
    }

    private fun drawXAxis(canvas: Canvas) {
        val padding = resources.getDimension(R.dimen.pad)
        val right = getWidth() - padding
        // The axis lies axisMarginBottom plus the padding above the bottom edge and spans the
        // width less the padding on each side.
        val t = height - axisMarginBottom - padding

        val paint = Paint()
        paint.color = axisXColor

        canvas.drawLine(padding, t, right, t, paint)
    }

    protected fun drawYAxis(canvas: Canvas) {
        val padding = resources.getDimension(R.dimen.pad)
        val t = height - axisMarginBottom - padding
        // The X position is measured from the right edge, then shifted right by axisMarginLeft and
        // the padding; e.g. width 400, right margin 60, left margin 20 and pad 2 give x = 362.
        val left = (getWidth() - axisMarginRight + axisMarginLeft) + padding

        val paint = Paint()
        paint.color = axisXColor
        canvas.drawLine(left, padding, left, t, paint)
    }


}
