/*
 * Robolectric tests of MainStoryActivity through its own screen. Each journey starts from the
 * store's extras and moves one day per Continue press. The tests check the status text, the
 * landscape a hunt gets, the activities started, and the saved flag. The expected numbers follow
 * from travel: on land, four or more oxen make 20 miles a day, and each living member eats 2
 * pounds. GameView's private inverted flag tells the sea scene from land.
 */
package com.dalratra.westwardho

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.dalratra.utilities.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JourneyTest {
    /**
     * Read on each use, so it is always the running test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    // The extras that BeginningStore's Done hands on
    private fun fromStore(start: Int, oxen: Int, food: Int, vararg family: String) =
        Robolectric.buildActivity(MainStoryActivity::class.java, Intent(app, MainStoryActivity::class.java)
            .putExtra(IntentKeys.startCountKey, start).putExtra(IntentKeys.familyKey, family)
            .putExtra(IntentKeys.moneyKey, 100).putExtra(IntentKeys.oxenKey, oxen)
            .putExtra(IntentKeys.foodKey, food).putExtra(IntentKeys.ammoKey, 20)).setup()

    private fun MainStoryActivity.status() = findViewById<TextView>(R.id.journeyStatus).text.toString()

    /**
     * Each Continue press is one day of travel.
     */
    private fun MainStoryActivity.travel(days: Int) = repeat(days) { click(window.decorView, "Continue") }

    private fun MainStoryActivity.gameView() = findViewById<GameView>(R.id.gameView)

    /**
     * inverted is private, so it is read by reflection.
     */
    private fun GameView.inverted() = GameView::class.java.getDeclaredField("inverted").apply { isAccessible = true }.getBoolean(this)

    @Test
    fun aDayOfTravelMovesTheWagonAndFeedsTheFamily() {
        val journey = fromStore(1, 4, 500, "Anna", "Ben", "Cal", "Dot").get()
        assertTrue(journey.gameView().isShown)
        journey.travel(1)
        // One day with 4 oxen gives 20 miles, and four members eat 8 of the 500 pounds, leaving
        // 492.
        assertEquals(journey.getString(R.string.journey_status, 1, 20, 1300, 492, 20, "Anna, Ben, Cal, Dot"), journey.status())
        assertFalse(journey.gameView().inverted())
    }

    @Test
    fun withoutFoodTheFamilyStarvesAndTheJourneyIsLost() {
        val journey = fromStore(1, 4, 0, "Anna", "Ben", "Cal").get()
        // With no food, each day drops the last member, so three become one after two days and
        // none on the third.
        journey.travel(2)
        assertTrue(journey.status().endsWith("Family: Anna"))
        journey.travel(1)
        val lose = started(journey)
        assertEquals(LoseActivity::class.java.name, lose.component!!.className)
        // The score is 100 + 60 / 6 = 110, over 3 days and 60 miles.
        assertEquals(listOf(110, 3, 60), (1..3).map { lose.getIntExtra("intentvar$it", 0) })
        assertEquals("starvation", lose.getStringExtra("intentvar4"))
        // Losing clears the flag, so no journey is left to load.
        assertFalse(app.prefs.getBoolean("loadit", true))
        assertTrue(journey.isFinishing)
    }

    @Test
    fun reachingTheTrailsEndWinsWithTheSuppliesLeft() {
        val journey = fromStore(1, 4, 1000, "Anna", "Ben", "Cal", "Dot").get()
        // 65 days at 20 miles reach 1300. Four members eat 8 pounds a day, so 520 of the 1000 are
        // eaten.
        journey.travel(65)
        val win = started(journey)
        assertEquals(StoryWin::class.java.name, win.component!!.className)
        // money 100 + 4 oxen at 25 + 480 pounds at 1 + 20 ammo at 1, + 1300 miles - 65 days
        assertEquals(listOf(700 + 1300 - 65, 65, 1300), (1..3).map { win.getIntExtra("intentvar$it", 0) })
    }

    @Test
    fun oxenPullUpToFourAndTheLandSceneChangesEachThird() {
        val stuck = fromStore(1, 0, 500, "Anna").get()
        stuck.travel(1)
        // With no oxen the wagon moves no miles.
        assertTrue(stuck.status().contains("0 of 1300 miles"))
        // Six oxen still pull only 20 miles a day, the same as four.
        val journey = fromStore(1, 6, 5000, "Anna").get()
        fun huntedLandscape(): String? {
            click(journey.window.decorView, "Hunt")
            return shadowOf(journey).nextStartedActivityForResult.intent.getStringExtra("landscape")
        }
        // 21 days reach 420 miles, and 420 * 3 / 1300 = 0 is the first third, the plains.
        journey.travel(21)
        assertTrue(journey.status().contains("420 of 1300 miles"))
        assertEquals("PLAINS", huntedLandscape())
        // 440 * 3 / 1300 = 1 is the middle third, which maps to scene 3, the desert.
        journey.travel(1)
        assertEquals("DESERT", huntedLandscape())
        // 22 more days reach 880, and 880 * 3 / 1300 = 2 is the last third, the mountains.
        journey.travel(22)
        assertEquals("MOUNTAINS", huntedLandscape())
    }

    @Test
    fun aSceneWithoutItsLabelIsBuilt() {
        // Building a GameView from a bare context must not throw.
        GameView(app)
    }

    @Test
    fun fromEnglandTheFirstDaysAreAtSea() {
        val journey = fromStore(3, 1, 500, "Anna", "Ben", "Cal").get()
        // From England the first 3000 miles are at sea, so the scene starts inverted.
        assertTrue(journey.gameView().inverted())
        // At sea a day is 100 miles whatever the oxen, so two days give 200 and the scene is still
        // the sea.
        journey.travel(2)
        assertTrue(journey.status().contains("200 of 5300 miles"))
        assertTrue(journey.gameView().inverted())
    }

    @Test
    fun huntingAddsTheFoodShotAndSetsTheAmmoLeft() {
        val journey = fromStore(1, 4, 500, "Anna", "Ben", "Cal").get()
        click(journey.window.decorView, "Hunt")
        val hunt = shadowOf(journey).nextStartedActivityForResult
        assertEquals(HuntingActivity::class.java.name, hunt.intent.component!!.className)
        assertEquals("PLAINS", hunt.intent.getStringExtra("landscape"))
        assertEquals(20, hunt.intent.getIntExtra("ammo", 0))
        // The hunt returns 120 pounds and 15 ammo left. Food goes from 500 to 620 and ammo becomes
        // 15, with no day passed.
        shadowOf(journey).receiveResult(hunt.intent, Activity.RESULT_OK, Intent().putExtra("result", "120 15"))
        assertEquals(journey.getString(R.string.journey_status, 0, 0, 1300, 620, 15, "Anna, Ben, Cal"), journey.status())
    }

    @Test
    fun aLeftJourneyContinuesAndWithoutOneANewGameStarts() {
        // With no extras and no saved journey, the screen starts the location choice and saves
        // nothing.
        val fresh = Robolectric.setupActivity(MainStoryActivity::class.java)
        assertEquals(ChooseLocationActivity::class.java.name, started(fresh).component!!.className)
        assertFalse(app.prefs.getBoolean("loadit", false))

        val controller = fromStore(2, 4, 500, "Anna", "Ben", "Cal")
        // From New York, 3 days at 20 miles.
        controller.get().travel(3)
        val status = controller.get().status()
        // Stopping saves the journey and sets the flag. A new screen with no extras then loads it
        // and shows the same status.
        controller.pause().stop()
        assertTrue(app.prefs.getBoolean("loadit", false))
        assertEquals(status, Robolectric.setupActivity(MainStoryActivity::class.java).status())
    }
}
