/*
 * Keeps story-mode career totals (games played, days traveled, losses, wins, xp and level) in a
 * six-line text file on external storage and shows them on the story home screen. Each update
 * method reloads the file into the fields, changes one total and writes all six back, so callers
 * never need to load first. On API 23 and up, setupScreen asks for storage access and loads and
 * fills the stats views only once access is granted; below that it loads at once. The level and
 * the xp bar's cap come from a fixed ascending table of xp thresholds, and level is stored but
 * recomputed from xp only when the stats are shown.
 */
package com.dalratra.westwardho

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.support.design.widget.Snackbar
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.crashlytics.android.Crashlytics
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.dalratra.utilities.BaseActivity
import com.dalratra.utilities.onClick
import com.dalratra.utilities.prefs
import io.fabric.sdk.android.Fabric
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

class StoryHome : BaseActivity(R.layout.activity_story_home) {

    /**
     * Career totals mirrored from the story file; they keep these defaults when the file is
     * missing or too short to reach them.
     */
    private var gamesPlayed = 0
    private var daysTraveled = 0
    private var losses = 0
    private var wins = 0
    private var xp = 0
    private var level = 1

    override val toolbarId = R.id.toolbar_story_mode_home

    /**
     * Minimum xp for each level: reaching xpLevelN gives level N, and the next threshold up is the
     * bar's cap. The table must stay ascending, because getLevel and getLevelXpCap test from the
     * top down and take the first match.
     */
    private val xpLevel1 = 0
    private val xpLevel2 = 10000
    private val xpLevel3 = 20000
    private val xpLevel4 = 35000
    private val xpLevel5 = 50000
    private val xpLevel6 = 65000
    private val xpLevel7 = 80000
    private val xpLevel8 = 100000
    private val xpLevel9 = 120000
    private val xpLevel10 = 150000
    private val xpLevel11 = 170000
    private val xpLevel12 = 195000
    private val xpLevel13 = 220000
    private val xpLevel14 = 250000
    private val xpLevel15 = 275000
    private val xpLevel16 = 300000
    private val xpLevel17 = 330000
    private val xpLevel18 = 360000
    private val xpLevel19 = 400000
    private val xpLevel20 = 440000
    private val xpLevel21 = 480000
    private val xpLevel22 = 520000
    private val xpLevel23 = 550000
    private val xpLevel24 = 600000
    private val xpLevel25 = 650000

    /**
     * Writes text to <filename>.trail in a hidden folder at the external storage root, creating
     * the folder first if needed. FileWriter opens without append, so any earlier contents are
     * replaced. An IOException is sent to Crashlytics and otherwise swallowed, so the caller never
     * learns that a save failed.
     */
    private fun writeTrailFile(filename: String, text: String) {
        try {
            val sd = Environment.getExternalStorageDirectory()
            val path = File(sd, ".MormonTrail")
            if (!path.exists()) {
                path.mkdirs()
            }
            val textFile = File(path, "$filename.trail")
            val fileWriter = FileWriter(textFile)
            // use closes the writer on the error path too
            fileWriter.use {
                it.append(text)
                it.flush()
            }
            Log.d("MormonTrail", "Saved--We're good guys!")
        } catch (e: IOException) {
            Crashlytics.logException(e)
        }

    }

    private fun startMainStory() {
        startActivity(Intent(this, MainStoryActivity::class.java))
    }

    /**
     * Reads the story file into the six fields, one integer per line, in the order saveGame writes
     * them. A missing folder is only logged; opening the file then throws FileNotFoundException,
     * an IOException, which is caught and leaves every field as it was. A file with fewer than six
     * lines sets the leading fields and stops at the index error.
     */
    private fun loadGame() {
        val sd = Environment.getExternalStorageDirectory()
        val path = File(sd, ".MormonTrail")
        if (!path.exists()) {
            Log.v("MormonTrail", "Story Mode Started First Time")
        }
        val file = File(path, "story.trail")
        val readString = StringBuilder()
        try {
            val buff = BufferedReader(FileReader(file))
            buff.forEachLine {
                readString.append(it)
                readString.append('\n')
            }
            buff.close()
            val resultString = readString.toString()
            // Trailing empty entries are dropped, so "3\n40\n1\n2\n900\n1\n" splits into exactly
            // six entries.
            val arrayOfStrings = resultString.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            gamesPlayed = Integer.parseInt(arrayOfStrings[0])
            daysTraveled = Integer.parseInt(arrayOfStrings[1])
            losses = Integer.parseInt(arrayOfStrings[2])
            wins = Integer.parseInt(arrayOfStrings[3])
            xp = Integer.parseInt(arrayOfStrings[4])
            level = Integer.parseInt(arrayOfStrings[5])
        } catch (e: IOException) {
            Log.e("MormonTrail", "Loading Failed", e)
        } catch (e: ArrayIndexOutOfBoundsException) {
            Log.e("MormonTrail", "Loading Failed", e)
        }

    }

    fun achievements(view: View) {
        val mySnackbar = Snackbar.make(view, "This feature is coming in a later version", Snackbar.LENGTH_LONG)
        mySnackbar.show()
    }

    /**
     * Loads first so the change applies to the stored totals rather than to whatever this instance
     * holds, then saves. gamesPlayed rises along with exactly one of wins or losses.
     */
    fun recordGameResult(won: Boolean) {
        loadGame()
        gamesPlayed += 1
        if (won) wins += 1
        if (!won) losses += 1
        saveGame()
    }

    /**
     * Same load, change and save cycle; level is not touched here, so the stored level only
     * catches up the next time updateStatsView recomputes it from xp.
     */
    fun addXp(xpInput: Int) {
        loadGame()
        xp += xpInput
        saveGame()
    }

    /**
     * Adds to the stored total; with 40 days saved, addDays(12) writes 52.
     */
    fun addDays(days: Int) {
        loadGame()
        daysTraveled += days
        saveGame()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reloads from disk first, like the updates above, so teardown neither writes unloaded
        // zeros nor stale totals over what another screen saved since.
        loadGame()
        saveGame()
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun setupScreen() {
        Fabric.with(this, Crashlytics())
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById(ViewIds.adView) as AdView
        adView.loadAd(adRequest)

        // API 23 is the level where storage access needs a runtime grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Callbacks: access granted, access denied, explain why access is needed
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                // Stats are read and shown only after access is granted; below API 23 access is
                // granted at install, and the else branch shows them at once.
                loadGame()
                updateStatsView()
            }, {
                Toast.makeText(this, "You must allow access to storage for this game to work.", Toast.LENGTH_LONG).show()
                // Refusing access sends the player to the WestwardHo screen, since stats cannot be
                // read or saved without storage.
                startActivity(Intent(this, WestwardHo::class.java))
            }, { requestCode ->
                MaterialDialog.Builder(this).apply {
                    content("In order to save your game if you pause it, we require access to your storage. We promise not to do anything except save your game!")
                    title("We aren't evil!")
                    onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            // The dialog cannot be dismissed, and Okay repeats the request with
                            // the same request code.
                            retryPermissionRequest(requestCode)
                        }
                    })
                    cancelable(false)
                    positiveText("Okay")
                }.show()
            })
            // Read access is requested with no callbacks, so its outcome does not gate loading the
            // stats.
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            loadGame()
            updateStatsView()
        }
        (findViewById(ViewIds.new_game_button) as Button).onClick {
            startMainStory()
        }
    }

    /**
     * Recomputes level from xp before filling the views. With xp 12000, level is 2 and the level
     * view is given 3, the next level. The button offers to continue when the "loadit" preference
     * is set, and to start a game otherwise.
     */
    private fun updateStatsView() {
        level = getLevel()
        (findViewById(ViewIds.stats) as TextView).text = getString(R.string.story_home, gamesPlayed, daysTraveled, losses, wins)
        (findViewById(ViewIds.xpView) as TextView).text = getString(R.string.fraction, xp, getLevelXpCap())
        (findViewById(ViewIds.xpBar) as ProgressBar).apply {
            // max is set before progress so the progress is measured against the new cap. With xp
            // 12000 the cap is 20000, so the bar is 60% full.
            max = getLevelXpCap()
            progress = xp
        }
        (findViewById(ViewIds.levelView) as TextView).text = getString(R.string.next_level, level + 1)
        if (prefs.getBoolean("loadit", false)) {
            (findViewById(ViewIds.new_game_button) as Button).text = getString(R.string.continue_saved_game)
        } else (findViewById(ViewIds.new_game_button) as Button).text = getString(R.string.start_game)
    }

    /**
     * Returns the threshold of the level after the current one. From 600000 xp upward it returns
     * 650000, so past that the bar stays full at level 25. Negative xp returns 0. The last two
     * branches cover every Int, so the final return is never reached.
     */
    private fun getLevelXpCap(): Int {
        when {
            xp >= xpLevel24 -> return xpLevel25
            xp >= xpLevel23 -> return xpLevel24
            xp >= xpLevel22 -> return xpLevel23
            xp >= xpLevel21 -> return xpLevel22
            xp >= xpLevel20 -> return xpLevel21
            xp >= xpLevel19 -> return xpLevel20
            xp >= xpLevel18 -> return xpLevel19
            xp >= xpLevel17 -> return xpLevel18
            xp >= xpLevel16 -> return xpLevel17
            xp >= xpLevel15 -> return xpLevel16
            xp >= xpLevel14 -> return xpLevel15
            xp >= xpLevel13 -> return xpLevel14
            xp >= xpLevel12 -> return xpLevel13
            xp >= xpLevel11 -> return xpLevel12
            xp >= xpLevel10 -> return xpLevel11
            xp >= xpLevel9 -> return xpLevel10
            xp >= xpLevel8 -> return xpLevel9
            xp >= xpLevel7 -> return xpLevel8
            xp >= xpLevel6 -> return xpLevel7
            xp >= xpLevel5 -> return xpLevel6
            xp >= xpLevel4 -> return xpLevel5
            xp >= xpLevel3 -> return xpLevel4
            xp >= xpLevel2 -> return xpLevel3
            xp >= xpLevel1 -> return xpLevel2
            xp < xpLevel1 -> return xpLevel1
        }
        return xpLevel1
    }

    /**
     * Walks the thresholds from the highest down. For example, xp 34999 fails 35000 and matches
     * 20000, giving level 3. The level tops out at 25, and anything below 10000, negative xp
     * included, is level 1.
     */
    private fun getLevel(): Int {
        when {
            xp >= xpLevel25 -> return 25
            xp >= xpLevel24 -> return 24
            xp >= xpLevel23 -> return 23
            xp >= xpLevel22 -> return 22
            xp >= xpLevel21 -> return 21
            xp >= xpLevel20 -> return 20
            xp >= xpLevel19 -> return 19
            xp >= xpLevel18 -> return 18
            xp >= xpLevel17 -> return 17
            xp >= xpLevel16 -> return 16
            xp >= xpLevel15 -> return 15
            xp >= xpLevel14 -> return 14
            xp >= xpLevel13 -> return 13
            xp >= xpLevel12 -> return 12
            xp >= xpLevel11 -> return 11
            xp >= xpLevel10 -> return 10
            xp >= xpLevel9 -> return 9
            xp >= xpLevel8 -> return 8
            xp >= xpLevel7 -> return 7
            xp >= xpLevel6 -> return 6
            xp >= xpLevel5 -> return 5
            xp >= xpLevel4 -> return 4
            xp >= xpLevel3 -> return 3
            xp >= xpLevel2 -> return 2
            xp >= xpLevel1 -> return 1
            xp < xpLevel1 -> return 1
        }
        return 1
    }

    /**
     * Writes the six fields as lines in the order loadGame reads them. level is whatever the field
     * holds: the value updateStatsView last derived from xp, or the value loadGame read.
     */
    private fun saveGame() {
        writeTrailFile("story", "$gamesPlayed\n$daysTraveled\n$losses\n$wins\n$xp\n$level")
    }

}
