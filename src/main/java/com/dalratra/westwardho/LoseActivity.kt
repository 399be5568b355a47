/*
 * Shows the end screen after a lost game and records that loss. setupScreen reads the score, days,
 * miles and cause of death from intent extras, loads a banner ad and writes them into three text
 * views. onCreate records the loss, days and score through a StoryHome instance, and the feedback,
 * home and question methods handle the screen's buttons.
 */
package com.dalratra.westwardho

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.dalratra.utilities.BaseActivity
import com.dalratra.utilities.dialog
import kotlinx.android.synthetic.main.activity_lose.*

class LoseActivity : BaseActivity(R.layout.activity_lose) {
    // Filled from the extras in setupScreen; the defaults only apply while an extra is missing.
    private var score: Int = 0
    private var daysTraveled: Int = 0
    private var milesTraveled  = 0

    private var causeOfDeath = "death"

    private fun showStats() {
        val deathHeader: TextView = findViewById<View>(R.id.textView19) as TextView
        val scoreText: TextView = findViewById<View>(R.id.textView20) as TextView
        val milesText: TextView = findViewById<View>(R.id.textView21) as TextView

        // Each string resource takes the values as format arguments, for example you_traveled
        // takes miles then days.
        deathHeader.text = getString(R.string.you_died_of, causeOfDeath)
        scoreText.text = getString(R.string.score, score)
        milesText.text = getString(R.string.you_traveled, milesTraveled, daysTraveled)

    }

    private fun saveResults() {
        val home = StoryHome()
        // false marks the game as lost; days and score are added as days and xp.
        home.recordGameResult(false)
        home.addDays(daysTraveled)
        home.addXp(score)
    }

    fun feedback(view: View) {

        // Device details are prefilled into the mail body above the space where the player types.
        val versionInfo =
            ("This line helps the developer. "
                    + "Please do not remove."
                    + "Version 1.3.1 "
                    + "Build Number 34 "
                    + "Android Version ID " + Build.VERSION.SDK_INT
                    + " Device Build Model " + Build.MODEL
                    + " Device Build Product " + Build.PRODUCT
                    + "\n\n Enter your feedback here: \n")
        // ACTION_SENDTO with a mailto Uri limits the chooser to email apps.
        val emailIntent = Intent(Intent.ACTION_SENDTO,
            Uri.fromParts("mailto", "feedback@mail.example", null))

        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mormon Trail Feedback-Story Mode")
        emailIntent.putExtra(Intent.EXTRA_TEXT, versionInfo)
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client:"))
    }

    fun home(view: View) {
        startActivity(Intent(this, StoryHome::class.java))
    }

    // Going back is disabled on this screen
    override fun onBackPressed() {

    }

    fun question(view: View) {
        // Shows the breakdown with integer division, so 125 miles shows as 20; the final score
        // itself is the value passed in, not recomputed here.
        val message = "Loss Bonus: 100" +
                "\n" +
                "+ Miles Traveled / 6: " + milesTraveled / 6 +
                "\n" +
                "_______________________________" +
                "\n" +
                "Final Score: " + score
        dialog {
            content(message)
            title("How Was This Score Calculated?")
            positiveText("Okay")
        }.show()
    }

    override fun setupScreen() {
        score = intent.getIntExtra("intentvar1", 0)
        daysTraveled = intent.getIntExtra("intentvar2", 0)
        milesTraveled  = intent.getIntExtra("intentvar3", 0)
        causeOfDeath = intent.getStringExtra("intentvar4")

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        showStats()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on the first creation: a screen rebuilt after rotation has saved state, so the loss,
        // days and xp are recorded once.
        if (savedInstanceState == null) saveResults()
    }
}
