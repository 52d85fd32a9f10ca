// Stand-in for Google's ads SDK (an ad service, not rebuilt here): an ad request carries nothing.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
