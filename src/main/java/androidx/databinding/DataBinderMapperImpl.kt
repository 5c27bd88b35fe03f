/*
 * Maps a layout id to the binding class that holds its views, for DataBindingUtil, which asks this
 * mapper when it inflates or binds a layout. Only layouts with a single root are mapped. The id 1
 * is named "item", which is the one variable ItemFunctionChoiceBinding accepts.
 */
package androidx.databinding

import android.view.View
import com.talvivio.talvivio.kbdwry.databinding.DialogCommonCloseBinding
import com.talvivio.talvivio.kbdwry.databinding.DialogConfirmDeleteBinding
import com.talvivio.talvivio.kbdwry.databinding.DialogGridViewBinding
import com.talvivio.talvivio.kbdwry.databinding.DialogWaitingBinding
import com.talvivio.talvivio.kbdwry.databinding.ItemFunctionChoiceBinding
import jzfd.talvivio.kbdwry.R

/**
 * Written by hand in place of the data-binding compiler's output: the binding of each layout.
 */
class DataBinderMapperImpl : DataBinderMapper() {
    /**
     * Builds a new binding over the given root at each call; a layout that is not in the list gets
     * null.
     */
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.dialog_common_close -> DialogCommonCloseBinding(view)
            R.layout.dialog_confirm_delete -> DialogConfirmDeleteBinding(view)
            R.layout.dialog_grid_view -> DialogGridViewBinding(view)
            R.layout.dialog_waiting -> DialogWaitingBinding(view)
            R.layout.item_function_choice -> ItemFunctionChoiceBinding(view)
            else -> null
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(localId: Int) = if (localId == 1) "item" else null
}
