/*
 * Checks the story home screen and the win and loss screens under Robolectric. Tests seed stats
 * either by calling recordGameResult, addDays and addXp on a StoryHome made with its constructor,
 * or by showing a win or loss screen. They then read the stats back from a StoryHome set up
 * afterwards. The home screen shows stats only once storage access is granted, so grantedStoryHome
 * grants it first, while other tests answer the request by hand, deny it, or lower the SDK level.
 */
package com.dalratra.westwardho

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.widget.ProgressBar
import android.widget.TextView
import com.dalratra.utilities.edit
import com.dalratra.utilities.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * A getter, so each use reads the current test's application.
 */
private val app get() = RuntimeEnvironment.getApplication()

/** StoryHome with storage granted, showing the stats that story.trail holds. */
fun grantedStoryHome(): StoryHome {
    // Granted before setup, so the screen finds access already held and shows the stats without
    // asking.
    shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
    return Robolectric.setupActivity(StoryHome::class.java)
}

fun StoryHome.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class StoryHomeTest {
    @Test
    fun grantedShowsTheSavedStatsAndStartsTheJourney() {
        StoryHome().apply {
            recordGameResult(false)
            recordGameResult(true)
            recordGameResult(true)
            addDays(40)
            addXp(15000)
        }
        val home = grantedStoryHome()
        // One false and two true results give 3 games, then 1 loss and 2 wins, the order LoseTest
        // and WinTest also expect.
        assertEquals(home.getString(R.string.story_home, 3, 40, 1, 2), home.text(R.id.stats))
        // 15000 XP lies between the 10000 and 20000 thresholds, so the bar counts toward 20000 and
        // the next level is 3.
        assertEquals("15000 / 20000 XP", home.text(R.id.xpView))
        val bar = home.findViewById<ProgressBar>(R.id.xpBar)
        assertEquals(listOf(15000, 20000), listOf(bar.progress, bar.max))
        assertEquals("Next level: 3", home.text(R.id.levelView))
        assertEquals("Start", home.text(R.id.new_game_button))
        click(home.window.decorView, "Start")
        assertEquals(MainStoryActivity::class.java.name, started(home).component!!.className)

        // The loadit flag turns the button text from Start to Continue.
        app.prefs.edit { putBoolean("loadit", true) }
        assertEquals("Continue", grantedStoryHome().text(R.id.new_game_button))
    }

    @Test
    fun theNextLevelStartsAtItsThreshold() {
        StoryHome().addXp(9999)
        assertEquals(listOf("9999 / 10000 XP", "Next level: 2"), grantedStoryHome().run { listOf(text(R.id.xpView), text(R.id.levelView)) })
        // addXp adds to the saved total: 9999 plus 1 reaches 10000 exactly, which already counts
        // as level 2 reached, so the bar moves to 20000.
        StoryHome().addXp(1)
        assertEquals(listOf("10000 / 20000 XP", "Next level: 3"), grantedStoryHome().run { listOf(text(R.id.xpView), text(R.id.levelView)) })
    }

    @Test
    fun leavingBeforeTheStatsLoadKeepsTheSavedOnes() {
        StoryHome().addXp(500)
        // Set up without permission, so the stats are not yet loaded, then destroyed; the saved
        // 500 XP must survive.
        Robolectric.buildActivity(StoryHome::class.java).setup().destroy()
        assertEquals("500 / 10000 XP", grantedStoryHome().text(R.id.xpView))
    }

    @Test
    fun belowApi23TheStatsShowWithoutAsking() {
        StoryHome().addXp(500)
        val sdk = Build.VERSION.SDK_INT
        // SDK 22 predates runtime permissions; the real level is restored in finally even if setup
        // throws.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 22)
        val home = try { Robolectric.setupActivity(StoryHome::class.java) } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        assertEquals("500 / 10000 XP", home.text(R.id.xpView))
    }

    @Test
    fun grantedWhenAskedShowsTheStats() {
        StoryHome().addXp(500)
        val home = Robolectric.setupActivity(StoryHome::class.java)
        assertEquals("", home.text(R.id.xpView))
        // The answer is fed straight to the callback with request code 0; the xp view stays empty
        // until then.
        home.onRequestPermissionsResult(0, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("500 / 10000 XP", home.text(R.id.xpView))
    }

    @Test
    fun deniedToastsAndGoesHome() {
        val home = Robolectric.setupActivity(StoryHome::class.java)
        home.onRequestPermissionsResult(0, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("You must allow access to storage for this game to work.", ShadowToast.getTextOfLatestToast())
        assertEquals(WestwardHo::class.java.name, started(home).component!!.className)
    }

    @Test
    fun rationaleDialogAsksAgain() {
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true)
        val home = Robolectric.setupActivity(StoryHome::class.java)
        // The first request leads with READ_EXTERNAL_STORAGE; after Okay on the rationale dialog a
        // new request leads with WRITE_EXTERNAL_STORAGE.
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(home).lastRequestedPermission.requestedPermissions[0])
        assertEquals("We aren't evil!", dialog.texts[0])
        dialog.click("Okay")
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(home).lastRequestedPermission.requestedPermissions[0])
    }

    @Test
    fun achievementsShowsTheSnackbar() {
        val home = grantedStoryHome()
        click(home.window.decorView, "Achievements")
        // The snackbar's text is searched among all window texts, as it is added to the content
        // view at no fixed position.
        assertTrue(texts(home.window.decorView).contains("This feature is coming in a later version"))
    }
}

@RunWith(RobolectricTestRunner::class)
class LoseTest {
    @Test
    fun showsTheLossExplainsTheScoreAndRecordsIt() {
        // The extras hold score 150, days 20, miles 300 and the cause; 300 miles divided by 6
        // gives 50, plus the 100 loss bonus, making 150.
        val intent = Intent(app, LoseActivity::class.java).putExtra("intentvar1", 150).putExtra("intentvar2", 20)
            .putExtra("intentvar3", 300).putExtra("intentvar4", "starvation")
        val lose = Robolectric.buildActivity(LoseActivity::class.java, intent).setup().get()
        val screen = texts(lose.window.decorView)
        assertEquals(listOf("You died of starvation", "Score: 150", "You traveled 300 miles in 20 days"), screen.take(3))
        click(lose.window.decorView, "How was this scored?")
        assertEquals("Loss Bonus: 100\n+ Miles Traveled / 6: 50\n_______________________________\nFinal Score: 150",
            dialog.texts[1])
        click(lose.window.decorView, "Feedback")
        assertEquals(Intent.ACTION_CHOOSER, started(lose).action)
        click(lose.window.decorView, "Home")
        assertEquals(StoryHome::class.java.name, started(lose).component!!.className)

        val home = grantedStoryHome()
        // The loss counts as 1 game, 20 days, 1 loss and no wins, and its score becomes 150 XP.
        assertEquals(home.getString(R.string.story_home, 1, 20, 1, 0), home.text(R.id.stats))
        assertEquals("150 / 10000 XP", home.text(R.id.xpView))
    }

    @Test
    fun aRotatedLossIsRecordedOnce() {
        val intent = Intent(app, LoseActivity::class.java).putExtra("intentvar1", 150).putExtra("intentvar2", 20)
            .putExtra("intentvar4", "starvation")
        // recreate acts as a rotation; the XP must stay at 150 rather than doubling to 300.
        Robolectric.buildActivity(LoseActivity::class.java, intent).setup().recreate()
        assertEquals("150 / 10000 XP", grantedStoryHome().text(R.id.xpView))
    }
}

@RunWith(RobolectricTestRunner::class)
class WinTest {
    @Test
    fun showsTheWinExplainsTheScoreAndRecordsIt() {
        val intent = Intent(app, StoryWin::class.java).putExtra("intentvar1", 900).putExtra("intentvar2", 60)
            .putExtra("intentvar3", 1300)
        val win = Robolectric.buildActivity(StoryWin::class.java, intent).setup().get()
        assertEquals(listOf("Score: 900", "You traveled 1300 miles in 60 days"), texts(win.window.decorView).take(2))
        click(win.window.decorView, "How was this scored?")
        val lines = dialog.texts[1].lines()
        // Each of the first three lines is a term read after ': ', negative when the line starts
        // with '-'; they must sum to 900 whatever the single terms are.
        assertEquals(900, lines.take(3).sumOf { it.substringAfter(": ").toInt() * if (it.startsWith("-")) -1 else 1 })
        assertEquals("Final Score: 900", lines.last())
        click(win.window.decorView, "Rate")
        assertEquals("market://details?id=com.example.westwardho", started(win).dataString)
        click(win.window.decorView, "Home")
        assertEquals(StoryHome::class.java.name, started(win).component!!.className)

        val home = grantedStoryHome()
        // The win counts as 1 game, 60 days, no losses and 1 win, worth 900 XP.
        assertEquals(home.getString(R.string.story_home, 1, 60, 0, 1), home.text(R.id.stats))
        assertEquals("900 / 10000 XP", home.text(R.id.xpView))
    }

    @Test
    fun aWinSeenAgainOrRotatedIsRecordedOnce() {
        val intent = Intent(app, StoryWin::class.java).putExtra("intentvar1", 900)
        // Pausing and resuming shows the win again and recreate acts as a rotation; 900 XP means
        // it was recorded once.
        Robolectric.buildActivity(StoryWin::class.java, intent).setup().pause().resume().recreate()
        assertEquals("900 / 10000 XP", grantedStoryHome().text(R.id.xpView))
    }
}
