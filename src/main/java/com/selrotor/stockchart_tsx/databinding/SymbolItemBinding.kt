package com.selrotor.stockchart_tsx.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.selrotor.stockchart_tsx.R
import com.selrotor.stockchart_tsx.entity.StockQuote

/**
 * The binding the data-binding compiler makes from symbol_item. Setting stock writes the quote's
 * symbol, last price and change with its percent into the row.
 */
class SymbolItemBinding(root: View) : ViewDataBinding(root) {
    val symbol: TextView = root.findViewById(R.id.symbol)
    val last: TextView = root.findViewById(R.id.last)
    val change: TextView = root.findViewById(R.id.change)
    val rating: TextView = root.findViewById(R.id.rating)
    val divider: View = root.findViewById(R.id.divider)

    var stock: StockQuote? = null
        set(value) {
            field = value
            symbol.text = value?.tickerSymbol
            last.text = value?.last
            change.text = value?.let { it.change + " (" + it.per_change + "%)" }
        }

    companion object {
        @JvmStatic
        fun bind(view: View) = SymbolItemBinding(view)
    }
}
