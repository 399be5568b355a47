/*
 * Shows the result of a won story-mode game, read from three int extras on the launching intent,
 * and records it in the story totals on first creation. The win, the days and the score, counted
 * as xp, each go through a StoryHome instance that reloads and rewrites the story file on every
 * call. Results are redrawn on each resume. The buttons open a feedback email, return to the story
 * home, explain the score or open the store page.
 */
package com.dalratra.westwardho

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.dalratra.utilities.dialog

class StoryWin : AppCompatActivity() {

    /**
     * Filled from the launching intent in onCreate; a missing extra reads as 0.
     */
    private var score: Int = 0
    private var days: Int = 0
    private var miles: Int = 0

    private fun showResults() {
        (findViewById(R.id.textView16) as TextView).text = getString(R.string.score, score)
        (findViewById(R.id.textView17) as TextView).text = getString(R.string.you_traveled, miles, days)
    }

    /**
     * Three separate load, change and save cycles on the story file, each reading the previous
     * one's write; the score is added as xp.
     */
    private fun saveResultToStory() {
        val storyHome = StoryHome()
        storyHome.recordGameResult(true)
        storyHome.addDays(days)
        storyHome.addXp(score)
    }

    @Suppress("UNUSED_PARAMETER")
    fun feedback(view: View) {
        val message = "I tried your app, Mormon Trail.\n" +
                "Replace this line with your feedback\n" +
                "Lines below are to help the developer help you better. Please do not remove.\n" +
                "_________________________\n" +
                "Version 1.3.1 Build Number 34 Android Version ID ${Build.VERSION.SDK_INT} Device Build Model ${Build.MODEL} Device Build Product ${Build.PRODUCT}"

        // ACTION_SENDTO with a mailto uri limits the chooser to email apps; the subject and body
        // travel as extras.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@developer.example", null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mormon Trail Feedback-story mode")
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client:"))
    }

    @Suppress("UNUSED_PARAMETER")
    fun home(view: View) {
        startActivity(Intent(this, StoryHome::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_win)
        score = intent.getIntExtra("intentvar1", 0)
        days = intent.getIntExtra("intentvar2", 0)
        miles = intent.getIntExtra("intentvar3", 0)
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById(ViewIds.adView) as AdView
        adView.loadAd(adRequest)
        // Only on the first creation: a rebuilt screen has saved state, and returning to it only
        // resumes, so the win, days and xp are recorded once.
        if (savedInstanceState == null) saveResultToStory()
    }

    override fun onResume() {
        super.onResume()
        showResults()
    }

    @Suppress("UNUSED_PARAMETER")
    fun questionX(view: View) {
        // Supplies are shown as score + days - miles, the inverse of score = supplies + miles -
        // days. For example, score 500, days 100 and miles 300 show supplies of 300.
        val message = "Remaining Supplies: ${score + days - miles}\n" +
                "+ Miles Traveled: $miles\n" +
                "- Days it took: $days\n" +
                "_______________________________\n" +
                "Final Score: $score"
        dialog {
            content(message)
            title("How Was This Score Calculated?")
            positiveText("Okay")
        }.show()
    }

    @Suppress("UNUSED_PARAMETER")
    fun rate(view: View) {
        val uri = Uri.parse("market://details?id=com.example.westwardho")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // These flags open the store in its own task and keep it out of this app's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // Without an app that handles the market scheme, this falls back to the web store
            // page.
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.westwardho")))
        }

    }
}
