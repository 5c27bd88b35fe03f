/*
 * Shows each common-close dialog over a started MainActivity and checks its views and callbacks.
 * binding holds the frame's views, the title image and the close button, while contentBinding
 * holds the inner layout's views, such as tvConfirm or the grid. show() waits until the dialog is
 * showing before the test touches it. A dismissed dialog is recognized by its dialog becoming
 * null.
 */
package com.talvivio.talvivio.kbdwry

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvivio.talvivio.kbdwry.activity.MainActivity
import com.talvivio.talvivio.kbdwry.base.BaseCommonCloseDialog
import com.talvivio.talvivio.kbdwry.dialog.ConfirmDeleteDialog
import com.talvivio.talvivio.kbdwry.dialog.EditFunctionChoiceDialog
import com.talvivio.talvivio.kbdwry.dialog.WaitingDialog
import com.talvivio.talvivio.kbdwry.entity.ChannelIdConfig
import jzfd.talvivio.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.setupActivity(MainActivity::class.java)

    private fun <D : BaseCommonCloseDialog<*>> show(dialog: D): D {
        dialog.showSafely(activity)
        waitFor { dialog.dialog?.isShowing == true }
        return dialog
    }

    @Test
    fun confirmReachesCloseListenerThenDismisses() {
        var tapped: View? = null
        val dialog = show(ConfirmDeleteDialog.newInstance())
        // Set after showing. The listener is read when tvConfirm is tapped, and the test checks
        // that it receives that same view.
        dialog.closeListener = object : BaseCommonCloseDialog.CloseListener {
            override fun onClose(view: View) { tapped = view }
        }
        assertEquals(R.mipmap.icon_confirm_delete_title, shadowOf(dialog.binding!!.ivTitle.drawable).createdFromResId)
        dialog.contentBinding!!.tvConfirm.performClick()
        assertSame(dialog.contentBinding!!.tvConfirm, tapped)
        waitFor { dialog.dialog == null }
    }

    @Test
    fun gridTapReachesOnChoose() {
        var chosen = -1
        val dialog = show(EditFunctionChoiceDialog())
        dialog.choiceListener = object : EditFunctionChoiceDialog.ChoiceListener {
            override fun onChoose(position: Int) { chosen = position }
        }
        val grid = dialog.contentBinding!!.recyclerView
        // The grid fills its rows only after layout, so the test waits for all six choices before
        // it counts spans and taps the fourth.
        waitFor { grid.childCount == 6 }
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        assertEquals("音频提取", (grid.getChildAt(3) as TextView).text)
        grid.getChildAt(3).performClick()
        assertEquals(3, chosen)
        dialog.binding!!.closeButton.performClick()
        waitFor { dialog.dialog == null }
    }

    @Test
    fun waitingShowsItsImages() {
        val dialog = show(WaitingDialog.newInstance())
        assertEquals(R.mipmap.icon_waiting_title, shadowOf(dialog.binding!!.ivTitle.drawable).createdFromResId)
        val waiting: ImageView = dialog.contentBinding!!.ivWaiting
        // The image may be set some time after showing, so the test waits for a drawable.
        waitFor { waiting.drawable != null }
        assertNotNull(waiting.drawable)
    }

    @Test
    fun channelValue() {
        assertEquals(8, ChannelIdConfig.getValue())
    }
}
