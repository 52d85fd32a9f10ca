// Stand-in for androidx data binding's runtime, which no registry here serves: a binding holds the
// root view of the layout it was made from.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View)
