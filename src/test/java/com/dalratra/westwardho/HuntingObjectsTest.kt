/*
 * Robolectric tests of single hunting objects, using the application as their context, and of
 * GameView's bitmap sample sizing. Each test builds the objects it needs, sets positions and
 * speeds by hand, and calls one update or query directly without a view.
 */
package com.dalratra.westwardho

import android.graphics.Point
import com.dalratra.westwardho.huntingobjects.Buffalo
import com.dalratra.westwardho.huntingobjects.Person
import com.dalratra.westwardho.huntingobjects.Projectile
import com.dalratra.westwardho.huntingobjects.Rock
import com.dalratra.westwardho.huntingobjects.ScaledGameObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class HuntingObjectsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun rotationSnapsToTheEightFacingsAndMovesTheAttachPoint() {
        val person = Person(context)
        // Angles wrap into 0..359 and snap to the nearest multiple of 45: -90 gives 270, 340 and
        // 360 give 0, and 100 gives 90.
        assertEquals(listOf(270, 0, 90, 0), listOf(-90, 340, 100, 360).map { person.rotation = it; person.rotation })
        person.rotation = 90
        assertEquals(Point(person.width * 5 / 8, 0), person.attachPoint)
    }

    @Test
    fun aWandererBouncesOffCollidableScenery() {
        val rock = Rock(context).apply { x = 100f; y = 100f; flipHorizontal = true }
        val buffalo = Buffalo(context).apply { verticalSpeed = 0f }
        buffalo.updateMatrix(0)
        // The buffalo is placed against the rock's left side with no vertical speed, so it can
        // only meet the rock head-on.
        buffalo.x = rock.x - buffalo.width
        buffalo.y = rock.y
        // flipHorizontal marks the rock as collidable, so the update turns the buffalo back to the
        // left.
        buffalo.updateWithCollisions(1, arrayOf<ScaledGameObject>(rock))
        assertTrue(buffalo.speed < 0)
        // A kill yields the animal's count only once, and a second kill yields 0.
        assertEquals(buffalo.count, buffalo.kill())
        assertEquals(0, buffalo.kill())
    }

    @Test
    fun headingOnWhileTravellingLeftKeepsTheVerticalSpeedInRange() {
        val buffalo = Buffalo(context).apply { speed = -10f }
        buffalo.changeHeading(1)
        assertTrue(abs(buffalo.verticalSpeed) <= abs(buffalo.speed))
    }

    @Test
    fun aShotThatHitsSceneryStopsAndCountsNothing() {
        val rock = Rock(context).apply { x = 100f; y = 100f }
        // A still shot placed so that it overlaps the rock.
        val shot = Projectile(rock.x - 1, rock.y + 1).apply { setDx(0); setDy(0) }
        assertEquals(0, shot.checkHits(1, arrayOf<ScaledGameObject>(rock)))
        // Scenery stops the shot and counts nothing, and a stopped shot is parked at 0,0.
        assertEquals(listOf(0f, 0f), listOf(shot.x, shot.y))
    }

    @Test
    fun sampleSizeHalvesWhileBothSidesStayLargeEnough() {
        val options = android.graphics.BitmapFactory.Options().apply { outWidth = 2000; outHeight = 400 }
        // 2000x400 against a request of 1000x100 gives 2, since halving once keeps both sides at
        // least the request. A request of 4000x800 is already larger than the image, so the size
        // stays 1.
        assertEquals(2, GameView.sampleSizer.calculateInSampleSize(options, 1000, 100))
        assertEquals(1, GameView.sampleSizer.calculateInSampleSize(options, 4000, 800))
    }
}
