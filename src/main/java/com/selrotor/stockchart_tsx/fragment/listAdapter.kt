/*
 * Lists indicator names through a string ArrayAdapter and turns each row's text white when the
 * "Night Mode" preference is set.
 */
package com.selrotor.stockchart_tsx.fragment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selrotor.stockchart_tsx.MyApplication
import com.selrotor.stockchart_tsx.R

class listAdapter(
    context: Context, layoutResource: Int, indicatorList: Array<String>
) : ArrayAdapter<String>(context, layoutResource, indicatorList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        // The preference defaults to false; in that case the row keeps the text color from
        // layoutResource.
        if(MyApplication.preferences.getBoolean("Night Mode", false)) {
            view.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
        return view
    }
}
