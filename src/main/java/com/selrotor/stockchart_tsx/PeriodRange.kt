package com.selrotor.stockchart_tsx

import androidx.annotation.IntDef

/**
 * The number of bars a chart fragment shows: one of the five ranges ChartsActivity offers.
 */
@IntDef(60, 30, 130, 250, 500)
@Retention(AnnotationRetention.SOURCE)
annotation class PeriodRange
