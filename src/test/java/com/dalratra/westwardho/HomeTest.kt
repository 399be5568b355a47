/*
 * Robolectric tests of the home and about screens. They set up each activity, press buttons by
 * their text and menu items by their id, and then check the labels, the versions dialog and the
 * intents that each press starts. started reads the next launch from an activity's shadow, so each
 * check consumes one intent in order. The rate test registers a browser for the web listing and
 * turns on activity checking to reach the second branch.
 */
package com.dalratra.westwardho

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each call consumes one started intent, so calls must match the launches one for one.
 */
fun started(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh home screen.
     */
    private val home = Robolectric.setupActivity(WestwardHo::class.java)

    @Test
    fun labelAndButtonsStartTheirScreens() {
        assertEquals("Version 1.3.1", home.findViewById<TextView>(R.id.theFirstVersion).text.toString())
        click(home.window.decorView, "Story Mode")
        assertEquals(StoryHome::class.java.name, started(home).component!!.className)
        click(home.window.decorView, "About")
        assertEquals(AboutActivity::class.java.name, started(home).component!!.className)
        // The menu's about item must start the same screen as the About button.
        shadowOf(home).clickMenuItem(R.id.action_about)
        assertEquals(AboutActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun versionsMenuItemShowsTheHistoryUntilOkay() {
        shadowOf(home).clickMenuItem(R.id.action_versions)
        val history = dialog
        assertTrue(history.isShowing)
        // texts[0] is the title and texts[1] is the body, which runs from the first version entry
        // to the latest.
        assertTrue(history.texts[0].endsWith("Versions"))
        assertTrue(history.texts[1].startsWith("Version 0.1.0: \n"))
        assertTrue(history.texts[1].endsWith("Version 1.3.1: \n     Fixed a bug that prevented some users from opening the app.\n"))
        history.click("Okay")
        assertFalse(history.isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    private val about = Robolectric.setupActivity(AboutActivity::class.java)
    private val webListing = "http://play.google.com/store/apps/details?id=com.dalratra.westwardho"

    @Test
    fun labelShowsVersionAndBuild() {
        assertEquals(about.getString(R.string.version_build, "1.3.1", 34),
            about.findViewById<TextView>(R.id.theFirstVersion).text.toString())
    }

    @Test
    fun rateOpensTheStoreOrElseTheWebListing() {
        click(about.window.decorView, "Rate")
        assertEquals("market://details?id=com.dalratra.westwardho", started(about).dataString)

        // With checkActivities on, a started intent must resolve to a registered activity. Only
        // the web listing has one, so this second press of Rate must take the web link.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(webListing)), browser)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        click(about.window.decorView, "Rate")
        assertEquals(webListing, started(about).dataString)
    }

    @Test
    fun feedbackOffersEmailAppsWithTheSubject() {
        click(about.window.decorView, "Feedback")
        val chooser = started(about)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the email intent in its EXTRA_INTENT.
        val email = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto", email.data!!.scheme)
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("version: 1.3.1bn34"))
    }
}
