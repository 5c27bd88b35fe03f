/*
 * Checks where the home tiles lead. A tile that needs media opens the picker, and the picked files
 * reach the tile's screen in the "media" extra; the record tile opens its screen directly, and a
 * cancelled pick opens nothing. The last test starts MainActivity with the "test" extra and checks
 * that the test screen's title reports how many videos came back.
 */
package com.talvivio.talvivio.kbdwry

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.doris.media.picker.model.MediaModel
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.talvivio.talvivio.kbdwry.activity.CropActivity
import com.talvivio.talvivio.kbdwry.activity.MainActivity
import com.talvivio.talvivio.kbdwry.activity.MergeActivity
import com.talvivio.talvivio.kbdwry.activity.RecordActivity
import jzfd.talvivio.kbdwry.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeMenuTest {
    /**
     * Two empty mp3 files, made anew for each test; only their paths are checked.
     */
    private val files = (1..2).map { File(RuntimeEnvironment.getApplication().cacheDir, "a$it.mp3").apply { writeText("") } }

    @Test
    fun pickedMediaOpenTheScreenOfTheTile() {
        val (_, crop) = pickFromHome(R.id.ivAudioCut, files.take(1))
        assertEquals(CropActivity::class.java.name, crop!!.component!!.className)
        assertEquals(files[0].path, crop.getParcelableExtra<MediaModel>("media")!!.path)
        val (picker, merge) = pickFromHome(R.id.ivAudioMerge, files)
        // A tile that takes two files asks the picker for several; the merge screen then gets them
        // as a list in pick order.
        assertEquals(true, picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
        assertEquals(MergeActivity::class.java.name, merge!!.component!!.className)
        assertEquals(files.map { it.path }, merge.getParcelableArrayListExtra<MediaModel>("media")!!.map { it.path })
    }

    @Test
    fun recordOpensWithoutPicker() {
        val home = Robolectric.setupActivity(MainActivity::class.java)
        home.findViewById<View>(R.id.menu_record).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(RecordActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun cancelledPickOpensNothing() {
        val home = Robolectric.setupActivity(MainActivity::class.java)
        home.findViewById<View>(R.id.ivVideoCrop).performClick()
        waitFor { shadowOf(home).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(home).nextStartedActivityForResult.intent
        // The picker request is also kept as a started activity, so it is cleared first; otherwise
        // nextStartedActivity would return the picker and the assertion would fail.
        shadowOf(home).clearNextStartedActivities()
        shadowOf(home).receiveResult(picker, Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test
    fun testScreenTitleTellsWhatCameBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("test", true)
        val screen = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.btn_picker3).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult.intent
        // Two file URIs in one ClipData, the same form pickFromHome uses for a multiple pick.
        val data = Intent().apply { clipData = android.content.ClipData.newRawUri("", Uri.fromFile(files[0])).apply { addItem(android.content.ClipData.Item(Uri.fromFile(files[1]))) } }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data)
        assertEquals("选择了2个视频", screen.findViewById<QMUITopBarLayout>(R.id.topBar).topBar.title)
    }
}
