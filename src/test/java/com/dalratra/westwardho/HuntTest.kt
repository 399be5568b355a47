/*
 * Robolectric tests that drive a real HuntingView through its activity. They draw frames into a
 * bitmap with native graphics and send touch-down events. The tests check what a plains hunt
 * shows, that a touch turns the person and fires, that an animal is counted only once, and both
 * ways a hunt ends along with the result string it returns. Objects are moved two view heights
 * down or stopped, so a shot can meet only what a test intends.
 */
package com.dalratra.westwardho

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.ViewGroup
import com.dalratra.westwardho.huntingobjects.Buffalo
import com.dalratra.westwardho.huntingobjects.Deer
import com.dalratra.westwardho.huntingobjects.Flower
import com.dalratra.westwardho.huntingobjects.Grass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HuntTest {
    /**
     * The plains with 3 ammo. setup runs the activity through create, start, resume and visible
     * before the view is read.
     */
    private val activity = Robolectric.buildActivity(HuntingActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), HuntingActivity::class.java).putExtra("landscape", "PLAINS")
            .putExtra("ammo", 3)).setup().get()
    /**
     * The hunt view is read as the first child of the content frame.
     */
    private val hunt = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as HuntingView
    private val picture = Bitmap.createBitmap(hunt.width, hunt.height, Bitmap.Config.ARGB_8888)

    /**
     * Each call draws one frame, which also advances the hunt, and returns the set of distinct
     * ARGB colours in the picture.
     */
    private fun frame(): Set<Int> {
        hunt.draw(Canvas(picture))
        return IntArray(picture.width * picture.height).also { picture.getPixels(it, 0, picture.width, 0, 0, picture.width, picture.height) }.toSet()
    }

    private fun touch(x: Float, y: Float) = hunt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))

    /**
     * Packs an opaque ARGB Int, so color(255, 0, 0) is 0xffff0000.
     */
    private fun color(red: Int, green: Int, blue: Int) = 0xff shl 24 or (red shl 16) or (green shl 8) or blue

    @Test
    fun plainsShowTheirThingsAndATouchTurnsThePersonAndShoots() {
        assertEquals(listOf(Grass::class, Flower::class), hunt.scenery.map { it::class }.distinct())
        assertEquals(listOf(Buffalo::class, Deer::class), hunt.animals.map { it::class }.distinct())
        val shown = frame()
        // person, grass, flowers, stop sign, buffalo and deer, each in its placeholder's colour
        listOf(color(255, 193, 7), color(139, 195, 74), color(236, 64, 122), color(211, 47, 47), color(62, 39, 35),
            color(215, 160, 90)).forEach { assertTrue(Integer.toHexString(it), it in shown) }

        // A touch straight above the person's centre at y 0 gives 90 degrees and spends one of the
        // 3 shots.
        touch(hunt.person.x + hunt.person.width / 2, 0f)
        assertEquals(90, hunt.person.rotation)
        assertNotNull(hunt.shot)
        assertEquals(2, hunt.ammo)
    }

    @Test
    fun aShotCountsTheAnimalItHitsOnce() {
        // Scenery is moved two view heights down, out of the shot's path, so only the target can
        // be hit.
        hunt.scenery.forEach { it.y = hunt.height * 2f }
        val target = hunt.animals[0]
        hunt.animals.drop(1).forEach { it.y = hunt.height * 2f; it.speed = 0f; it.verticalSpeed = 0f }
        target.speed = 0f
        target.verticalSpeed = 0f
        target.x = hunt.width / 2f
        target.y = hunt.person.y
        frame()
        // The second shot aims at the same spot, yet pounds stay at the target's count, so an
        // animal already hit adds nothing more.
        repeat(2) {
            touch(target.x + target.width / 2, target.y + target.height / 2)
            // Frames are drawn until the shot hits or leaves the view and is cleared.
            while (hunt.shot != null) frame()
            assertEquals(target.count, hunt.pounds)
        }
        assertEquals(0f, target.speed)
        // Two of the three shots are spent.
        assertEquals(1, hunt.ammo)
    }

    @Test
    fun theStopSignOrTheLastShotGoneEndsTheHunt() {
        // The stop sign ends the hunt at once, with nothing shot and all 3 ammo left.
        touch(hunt.stopSign.x + hunt.stopSign.width / 2, hunt.stopSign.y + hunt.stopSign.height / 2)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("0 3", shadowOf(activity).resultIntent.getStringExtra("result"))

        val last = Robolectric.buildActivity(HuntingActivity::class.java, Intent(activity, HuntingActivity::class.java)
            .putExtra("landscape", "DESERT").putExtra("ammo", 1)).setup().get()
        val view = last.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as HuntingView
        // With everything moved away, the single shot flies until it leaves the view.
        view.scenery.forEach { it.y = view.height * 2f }
        view.animals.forEach { it.y = view.height * 2f }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.person.x, 0f, 0))
        // The last shot is still in flight, so the hunt goes on.
        assertFalse(last.isFinishing)
        // Each draw is one frame. onDraw ends the hunt once ammo is 0 and the shot has been
        // cleared.
        while (!last.isFinishing) view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        assertEquals("0 0", shadowOf(last).resultIntent.getStringExtra("result"))
    }
}
