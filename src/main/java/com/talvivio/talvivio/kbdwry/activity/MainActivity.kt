package com.talvivio.talvivio.kbdwry.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.talvivio.talvivio.kbdwry.fragment.HomeFragment
import com.talvivio.talvivio.kbdwry.fragment.TestFragment

/**
 * The start: the home menu, or the picker test screen when the boolean extra "test" is set.
 */
class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val page = if (intent.getBooleanExtra("test", false)) TestFragment() else HomeFragment()
            supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        }
    }
}
