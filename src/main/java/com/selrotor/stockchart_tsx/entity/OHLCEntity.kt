/*
 * @Parcelize generates the Parcelable code so lists of these rows fit in a Bundle; fields default
 * to zero or a single space.
 */
package com.selrotor.stockchart_tsx.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OHLCEntity(
    val date: String = " ",
    val open: Float = 0f,
    val high: Float = 0f,
    val low: Float = 0f,
    val close: Float = 0f,
    val adjclose: Float = 0f,
    val volume: Float = 0f
) : Parcelable
