/*
 * Looks up the chart screen's toolbar, range spinner and three buttons once, as the binding is
 * built; a root view missing any of these ids makes the constructor throw, since each field is
 * non-null.
 */
package com.selrotor.stockchart_tsx.databinding

import android.view.View
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import com.selrotor.stockchart_tsx.R

/**
 * The binding the data-binding compiler makes from activity_charts: one field per view with an id.
 */
class ActivityChartsBinding(root: View) : ViewDataBinding(root) {
    val chartToolbar: Toolbar = root.findViewById(R.id.chartToolbar)
    val spinnerNav: Spinner = root.findViewById(R.id.spinnerNav)
    val mainFab: Button = root.findViewById(R.id.mainFab)
    val subOneFab: Button = root.findViewById(R.id.subOneFab)
    val subTwoFab: Button = root.findViewById(R.id.subTwoFab)

    /**
     * bind only wraps the given view, so each call repeats all five lookups.
     */
    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityChartsBinding(view)
    }
}
