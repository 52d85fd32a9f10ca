/*
 * Binds each StockQuote of the given list to a data-bound symbol_item row and passes the row's
 * quote to clickListener when the row is tapped. onCreateViewHolder reads the "Night Mode" setting
 * into the top-level nightMode flag and lightens the new row's symbol and divider. bind reads that
 * same flag when colouring price, change and rating, so every bound row follows the value read at
 * the latest view creation. The adapter only reads the list, so its owner must notify it after
 * changing the rows.
 */
package com.selrotor.stockchart_tsx

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.selrotor.stockchart_tsx.databinding.SymbolItemBinding
import com.selrotor.stockchart_tsx.entity.StockQuote

//night mode flag, refreshed from user settings whenever a row view is created
var nightMode = false

class StocksAdapter constructor(
    val context: Context,
    val stocks: List<StockQuote>,
    val clickListener: (StockQuote) -> Unit
) :
    RecyclerView.Adapter<StocksAdapter.StockHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StockHolder {
        val binding = DataBindingUtil.inflate<SymbolItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.symbol_item,
            parent,
            false
        )

        // The flag is shared by all holders; reading it again here picks up a change made before
        // the screen was recreated.
        nightMode = MyApplication.preferences.getBoolean("Night Mode", false)

        if (nightMode) {
            binding.symbol.setTextColor(Color.WHITE)
            // Only night mode sets the divider; a day-mode row keeps the layout's own divider.
            binding.divider.background = ColorDrawable(
                ContextCompat.getColor(
                    context, R.color.lightgray
                )
            )
        }

        // The holder keeps the adapter's context for the colour and string lookups in bind.
        return StockHolder(context, binding)
    }

    override fun getItemCount(): Int = stocks.size


    override fun onBindViewHolder(holder: StockHolder, position: Int) {
        // Rows follow the list's own order, so sorting happens in the owner before it notifies the
        // adapter.
        holder.bind(stocks[position], clickListener)
    }

    class StockHolder constructor(val context: Context, val binding: SymbolItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(stock: StockQuote, clickListener: (StockQuote) -> Unit) {
            // Rebinding a recycled holder replaces both the shown quote and the click target.
            binding.stock = stock
            //to handle click on this view
            binding.root.setOnClickListener { clickListener(stock) }

            // color last price and decrease / increase values according to decrease/increase
            when {
                // change must parse as a number, since toFloat throws on other text; for example
                // "-0.42" fails this test and takes the red branch.
                stock.change.toFloat() > 0 -> {
                    //color green for increase
                    binding.last.setTextColor(Color.parseColor("#009933"))
                    binding.change.setTextColor(Color.parseColor("#009933"))
                }
                stock.change.toFloat() < 0 -> {
                    //color red for decrease
                    binding.last.setTextColor(Color.parseColor("#CC0000"))
                    binding.change.setTextColor(Color.parseColor("#CC0000"))
                }
                else -> {
                    //color black for no change
                    binding.last.setTextColor(Color.parseColor("#1D1C1C"))
                    binding.change.setTextColor(Color.parseColor("#1D1C1C"))
                    // Light grey replaces the near-black just set, which would barely show on a
                    // dark background.
                    if (nightMode) {
                        binding.last.setTextColor(ContextCompat.getColor(context, R.color.lightgray))
                        binding.change.setTextColor(ContextCompat.getColor(context, R.color.lightgray))
                    }
                }
            }

            //set ratings text and color
            // Cleared first, so a recycled row drops the word and tint of its previous quote: a
            // rating other than "1" to "5" shows no word, and neutral "3" no tint.
            binding.rating.text = ""
            binding.root.background = null
            // Ratings are compared as strings, so a rating such as "5.0" matches no case and shows
            // no word; the pale red or green row tint is skipped in night mode.
            when (stock.rating) {
                "1" -> {
                    binding.rating.setTextColor(Color.parseColor("#CC0000"))
                    binding.rating.text = context.getString(R.string.strong_sell)
                    if (!nightMode) binding.root.setBackgroundColor(Color.parseColor("#FFEBEE"))
                }
                "2" -> {
                    binding.rating.setTextColor(Color.parseColor("#CC0000"))
                    binding.rating.text = context.getString(R.string.sell)
                    if (!nightMode) binding.root.setBackgroundColor(Color.parseColor("#FFEBEE"))
                }
                "3" -> {
                    binding.rating.setTextColor(Color.parseColor("#0080FF"))
                    binding.rating.text = context.getString(R.string.neutral)
                }
                "4" -> {
                    binding.rating.setTextColor(Color.parseColor("#009933"))
                    binding.rating.text = context.getString(R.string.buy)
                    if (!nightMode) binding.root.setBackgroundColor(Color.parseColor("#E8F5E9"))
                }
                "5" -> {
                    binding.rating.setTextColor(Color.parseColor("#009933"))
                    binding.rating.text = context.getString(R.string.strong_buy)
                    if (!nightMode) binding.root.setBackgroundColor(Color.parseColor("#E8F5E9"))
                }
            }
        }

    }
}
