/*
 * Runs one hunt in a single view. onSizeChanged lays out the person and stop sign and scatters the
 * scenery and animals. Each onDraw advances the frame counter, moves the animals, tests the live
 * shot for hits and asks for the next frame. onTouchEvent either fires or ends. The landscape sets
 * the scenery, the animals and the ground colour. The view shares ammo, pounds and the current
 * shot with fire and end. end runs at most once and passes its result string to the
 * HuntingActivity that holds the view.
 */
package com.dalratra.westwardho

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import com.dalratra.utilities.randomInt
import com.dalratra.westwardho.HuntingView.Companion.Landscape
import com.dalratra.westwardho.huntingobjects.Buffalo
import com.dalratra.westwardho.huntingobjects.Deer
import com.dalratra.westwardho.huntingobjects.Flower
import com.dalratra.westwardho.huntingobjects.Grass
import com.dalratra.westwardho.huntingobjects.Person
import com.dalratra.westwardho.huntingobjects.Projectile
import com.dalratra.westwardho.huntingobjects.Rock
import com.dalratra.westwardho.huntingobjects.Sagebrush
import com.dalratra.westwardho.huntingobjects.ScaledGameObject
import com.dalratra.westwardho.huntingobjects.Squirrel
import com.dalratra.westwardho.huntingobjects.StopSign
import com.dalratra.westwardho.huntingobjects.Tree
import com.dalratra.westwardho.huntingobjects.Wanderer
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * The hunt. Animals wander among the scenery; each touch turns the person toward it and fires one
 * shot while ammo is left. A touch on the stop sign, or the last shot gone, ends the hunt with
 * "<pounds> <ammo left>".
 */
class HuntingView(context: Context, landscape: Landscape, ammo: Int) : View(context) {

    companion object {
        // One for each scene of the journey, in GameView's order
        enum class Landscape { PLAINS, MOUNTAINS, DESERT }
    }

    var ammo = ammo
        private set
    var pounds = 0
        private set
    var shot: Projectile? = null
        private set
    val person = Person(context)
    val stopSign = StopSign(context)
    /**
     * Even indexes get the first kind and odd indexes the second, so there are three of each kind.
     */
    val scenery: List<ScaledGameObject> = List(6) {
        when (landscape) {
            Landscape.PLAINS -> if (it % 2 == 0) Grass(context) else Flower(context)
            Landscape.MOUNTAINS -> if (it % 2 == 0) Tree(context) else Rock(context)
            Landscape.DESERT -> if (it % 2 == 0) Sagebrush(context) else Rock(context)
        }
    }
    val animals: List<Wanderer> = when (landscape) {
        Landscape.PLAINS -> listOf(Buffalo(context), Buffalo(context), Deer(context))
        Landscape.MOUNTAINS -> listOf(Deer(context), Deer(context), Squirrel(context))
        Landscape.DESERT -> listOf(Squirrel(context), Squirrel(context), Buffalo(context))
    }
    /**
     * The colours are opaque ARGB. toInt keeps the bits, so the leading ff makes a negative Int,
     * as drawColor expects.
     */
    private val ground = when (landscape) {
        Landscape.PLAINS -> 0xffc5e1a5
        Landscape.MOUNTAINS -> 0xffa5d6a7
        Landscape.DESERT -> 0xffffe0b2
    }.toInt()
    /**
     * frame counts drawn frames and is passed to each update. ended stops more frames from being
     * requested and blocks a second result.
     */
    private var frame = 0
    private var ended = false

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        person.x = w / 10f
        person.y = (h - person.height) / 2f
        stopSign.x = w - stopSign.width - 10f
        stopSign.y = 10f
        // Away from the edges, so that no animal walks out of view on its first steps
        for (thing in scenery + animals) {
            // The upper bound is four fifths of the width less the thing's own width, and maxOf
            // keeps it at or above w / 5 so randomInt never gets max below min. For example, w
            // 1000 and width 100 give x in 200..700.
            thing.x = randomInt(w / 5, maxOf(w / 5, w * 4 / 5 - thing.width)).toFloat()
            thing.y = randomInt(h / 10, maxOf(h / 10, h * 9 / 10 - thing.height)).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        frame++
        val collidable = scenery.filter { it.flipHorizontal }.toTypedArray()
        for (animal in animals) {
            // Turned back when it leaves the view
            if (animal.x < 0 && animal.speed < 0 || animal.x > width && animal.speed > 0) animal.changeHeading(-1)
            // Vertical speed is mirrored in place when an animal leaves the top or bottom, while
            // the horizontal heading goes through changeHeading.
            if (animal.y < 0 && animal.verticalSpeed < 0 || animal.y > height && animal.verticalSpeed > 0) {
                animal.verticalSpeed = -animal.verticalSpeed
            }
            animal.updateWithCollisions(frame, collidable)
        }
        (scenery + person + stopSign).forEach { it.updateMatrix(frame) }
        // checkHits returns the pounds from this frame's hit, and they are added at once.
        shot?.let { pounds += it.checkHits(frame, (animals + scenery).toTypedArray()) }
        canvas.drawColor(ground)
        (scenery + animals + person + stopSign).forEach { it.draw(canvas) }
        shot?.draw(canvas)
        // A shot that hit something or left the view is parked at 0,0
        if (shot?.run { x == 0f && y == 0f } == true) shot = null
        // Ending waits until the last shot has finished flying. Until then, and while not ended,
        // the view redraws on the next animation frame.
        if (ammo == 0 && shot == null) end() else if (!ended) postInvalidateOnAnimation()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // The stop sign is checked first, so it ends the hunt even with ammo left. A touch
            // away from the sign with no ammo does nothing.
            if (stopSign.contains(event.x.toInt(), event.y.toInt())) end() else if (ammo > 0) fire(event.x, event.y)
        }
        return true
    }

    private fun fire(x: Float, y: Float) {
        val centerX = person.x + person.width / 2
        val centerY = person.y + person.height / 2
        // 0 degrees to the right, 90 up
        person.rotation = Math.toDegrees(atan2((centerY - y).toDouble(), (x - centerX).toDouble())).roundToInt()
        val from = person.attachPoint
        // The distance is kept at least 1, so a touch on the attach point does not divide by zero.
        val distance = maxOf(1f, hypot(x - from.x, y - from.y))
        shot = Projectile(from.x.toFloat(), from.y.toFloat()).apply {
            // The step is the unit direction scaled to 40 pixels a frame. A touch 300 right and
            // 400 up gives distance 500, dx 24 and dy -32.
            setDx(((x - from.x) * 40 / distance).roundToInt())
            setDy(((y - from.y) * 40 / distance).roundToInt())
        }
        ammo--
        invalidate()
    }

    private fun end() {
        // Both a stop-sign touch and the last shot can reach end, so the guard sends only one
        // result.
        if (ended) return
        ended = true
        (context as HuntingActivity).finishWithResult("$pounds $ammo")
    }
}
