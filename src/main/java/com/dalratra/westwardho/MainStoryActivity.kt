package com.dalratra.westwardho

import android.content.Intent
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.dalratra.utilities.BaseActivity
import com.dalratra.utilities.edit
import com.dalratra.utilities.onClick
import com.dalratra.utilities.prefs

/**
 * The trail. Each Continue is one day of travel on which every living member eats 2 pounds of food.
 * The journey is won at the trail's end and lost when nobody is left. It is saved when the screen
 * stops, and "loadit" tells StoryHome that there is one to continue.
 */
class MainStoryActivity : BaseActivity(R.layout.activity_main_story) {

    private var start = 1
    private var days = 0
    private var miles = 0
    private var money = 0
    private var oxen = 0
    private var food = 0
    private var ammo = 0
    private var clothes = 0
    private var wagonAxles = 0
    private var wagonTongues = 0
    private var wagonWheels = 0
    private var family = mutableListOf<String>()

    // Set once nothing is left to save: the journey has ended, or there was none to show
    private var ended = false

    /**
     * Each property's name forms its key, such as "journey-days". Renaming a property loses what
     * was saved under the old name. family is saved apart, as text.
     */
    private val saved
        get() = listOf(::start, ::days, ::miles, ::money, ::oxen, ::food, ::ammo, ::clothes, ::wagonAxles,
            ::wagonTongues, ::wagonWheels)

    // 1 Nauvoo, 2 New York, 3 England, whose first 3000 miles are at sea
    private val trailLength get() = when (start) { 2 -> 2300; 3 -> 5300; else -> 1300 }
    private val seaMiles get() = if (start == 3) 3000 else 0
    /**
     * Always false unless start is 3.
     */
    private val atSea get() = miles < seaMiles

    // At sea 1; on land by the third of the land part travelled: 1, then 3, then 2
    private val scene: Int
        get() = if (atSea) 1 else when ((miles - seaMiles) * 3 / (trailLength - seaMiles)) { 0 -> 1; 1 -> 3; else -> 2 }

    private val gameView get() = findViewById<GameView>(R.id.gameView)

    override fun setupScreen() {
        when {
            // Extras from the store start a new journey, even over a saved one.
            intent.hasExtra(IntentKeys.moneyKey) -> startJourney()
            prefs.getBoolean("loadit", false) -> loadJourney()
            else -> {
                // No journey yet: a new game starts by choosing where to start from
                ended = true
                // ended is set above, so this finished screen saves nothing on stop.
                startActivity(Intent(this, ChooseLocationActivity::class.java))
                finish()
            }
        }
        findViewById<Button>(R.id.travelButton).onClick { travel() }
        findViewById<Button>(R.id.huntButton).onClick { hunt() }
        showJourney()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, after a hunt too.
        gameView.startScene(scene, atSea)
    }

    override fun onStop() {
        super.onStop()
        // Skipped once ended, so "loadit" stays false after a journey is won, lost or never
        // started.
        if (!ended) prefs.edit {
            saved.forEach { putInt("journey-" + it.name, it.get()) }
            // loadJourney splits on the same ", ". A name holding ", " comes back as two.
            putString("journey-family", family.joinToString(", "))
            putBoolean("loadit", true)
        }
    }

    private fun startJourney() {
        start = intent.getIntExtra(IntentKeys.startCountKey, 1)
        money = intent.getIntExtra(IntentKeys.moneyKey, 0)
        oxen = intent.getIntExtra(IntentKeys.oxenKey, 0)
        food = intent.getIntExtra(IntentKeys.foodKey, 0)
        ammo = intent.getIntExtra(IntentKeys.ammoKey, 0)
        clothes = intent.getIntExtra(IntentKeys.clothesKey, 0)
        wagonAxles = intent.getIntExtra(IntentKeys.wagonAxlesKey, 0)
        wagonTongues = intent.getIntExtra(IntentKeys.wagonTonguesKey, 0)
        wagonWheels = intent.getIntExtra(IntentKeys.wagonWheelsKey, 0)
        // Without the extra the family is empty.
        family = intent.getStringArrayExtra(IntentKeys.familyKey).orEmpty().toMutableList()
    }

    private fun loadJourney() {
        saved.forEach { it.set(prefs.getInt("journey-" + it.name, 0)) }
        family = prefs.getString("journey-family", "").orEmpty().split(", ").toMutableList()
    }

    private fun showJourney() {
        findViewById<TextView>(R.id.journeyStatus).text =
            getString(R.string.journey_status, days, miles, trailLength, food, ammo, family.joinToString(", "))
        findViewById<ProgressBar>(R.id.milesBar).apply {
            max = trailLength
            progress = miles
        }
    }

    private fun travel() {
        days += 1
        // 100 miles a day at sea; on land 5 per ox, counting at most 4, so at most 20. Never past
        // the trail's end.
        miles = minOf(miles + if (atSea) 100 else 5 * minOf(oxen, 4), trailLength)
        // Short of food, everything left is eaten and the last member dies: one death per day.
        if (food >= 2 * family.size) {
            food -= 2 * family.size
        } else {
            food = 0
            family.removeAt(family.size - 1)
        }
        when {
            // Loss is checked first, so a last death on the arrival day still loses.
            family.isEmpty() -> lose("starvation")
            miles >= trailLength -> win()
            else -> {
                showJourney()
                gameView.resumeScene(scene, atSea)
            }
        }
    }

    private fun hunt() {
        // Scenes 1..3 map to PLAINS, MOUNTAINS, DESERT. From Nauvoo at 440 of 1300 miles, 440 * 3
        // / 1300 = 1, so scene 3, DESERT.
        val landscape = HuntingView.Companion.Landscape.values()[scene - 1]
        startActivityForResult(Intent(this, HuntingActivity::class.java)
            .putExtra("landscape", landscape.name)
            .putExtra("ammo", ammo), 1)
    }

    // HuntingView's result reads "<pounds> <ammo left>"
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // No data, as when the hunt is left with back, changes nothing. The request code is not
        // checked.
        val (pounds, ammoLeft) = data?.getStringExtra("result")?.split(" ")?.map { it.toInt() } ?: return
        food += pounds
        ammo = ammoLeft
        showJourney()
    }

    // The score as LoseActivity.question explains it
    private fun lose(cause: String) = endJourney(Intent(this, LoseActivity::class.java)
        .putExtra("intentvar1", 100 + miles / 6)
        .putExtra("intentvar2", days)
        .putExtra("intentvar3", miles)
        .putExtra("intentvar4", cause))

    // The score as StoryWin.questionX explains it, with the supplies left at the store's prices
    private fun win() {
        // Money 100, 4 oxen at 25, 480 food and 20 ammo at 1 each after 65 days gives 700 + 1300 -
        // 65 = 1935.
        val prices = BeginningStore.prices
        val supplies = money + oxen * prices.oxenPrice + food * prices.foodPrice + ammo * prices.ammoPrice +
                clothes * prices.clothesPrice + wagonAxles * prices.wagonAxlePrice +
                wagonTongues * prices.wagonTonguePrice + wagonWheels * prices.wagonWheelPrice
        endJourney(Intent(this, StoryWin::class.java)
            .putExtra("intentvar1", supplies + miles - days)
            .putExtra("intentvar2", days)
            .putExtra("intentvar3", miles))
    }

    private fun endJourney(result: Intent) {
        // Set first, so the onStop that follows finish() does not save the journey again.
        ended = true
        // StoryHome no longer offers to continue; the old "journey-" values stay but are not read.
        prefs.edit { putBoolean("loadit", false) }
        startActivity(result)
        finish()
    }
}
