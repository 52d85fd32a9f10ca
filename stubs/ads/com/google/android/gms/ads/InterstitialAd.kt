// Stand-in for Google's ads SDK (an ad service, not rebuilt here): no ad ever loads, so isLoaded
// stays false and show() shows nothing.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(val context: Context) {
    var adUnitId: String = ""
    val isLoaded: Boolean = false

    fun loadAd(request: AdRequest) {}

    fun show() {}
}
