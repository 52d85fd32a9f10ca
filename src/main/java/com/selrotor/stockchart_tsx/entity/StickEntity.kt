/*
 * A date with its volume, made Parcelable by @Parcelize so it can be passed in a Bundle.
 */
package com.selrotor.stockchart_tsx.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StickEntity(
    val date: String = " ",
    val volume: Float = 0f
) : Parcelable
