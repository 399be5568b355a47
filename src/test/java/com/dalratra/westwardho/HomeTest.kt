package com.dalratra.westwardho

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun storyModeStartsStoryHome() {
        val home = Robolectric.setupActivity(WestwardHo::class.java)
        assertEquals("Version 1.3.1", home.findViewById<TextView>(R.id.theFirstVersion).text.toString())
        home.findViewById<android.view.View>(R.id.story_mode_button).performClick()
        assertEquals(StoryHome::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
