/*
 * Lets the player build a list of four to six family member names before a story starts.
 * setupScreen fills a RecyclerView adapter either from the comma-joined "family" preference or
 * with four random names from R.array.names, and edits and removals from rows come back through
 * the two lambdas into the adapter's dataSet. When the continue menu item is chosen, startStory
 * fills in blank names, saves the list to preferences and opens BeginningStore with the names and
 * the start count.
 */
package com.dalratra.westwardho

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.MenuItem
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.dalratra.utilities.BaseActivity
import com.dalratra.utilities.edit
import com.dalratra.utilities.onClick
import com.dalratra.utilities.prefs
import com.dalratra.utilities.randomInt
import com.dalratra.westwardho.adapters.FamilyMemberAdapter
import kotlinx.android.synthetic.main.activity_get_family.*

class GetFamilyActivity() : BaseActivity(R.layout.activity_get_family) {

    override val menuId: Int? = R.menu.get_family
    override val toolbarId: Int? = R.id.toolbar_get_family

    // Read from the launching intent in setupScreen and passed on unchanged to BeginningStore.
    private var startCount = 0

    private val onItemRemoved: (position: Int) -> Unit = { position ->
        familyAdapter.removeItem(position)
    }
    // Writes the row's text straight into dataSet, so saving and starting the story use whatever
    // was typed.
    private val onItemEdited: (position: Int, text: String) -> Unit = { position, text ->
        familyAdapter.dataSet[position] = text
    }

    private val familyAdapter: FamilyMemberAdapter by lazy {
        FamilyMemberAdapter(emptyList(), onItemRemoved, onItemEdited)
    }

    private fun startStory() {
        Log.v("WestwardHo", "DataSet[0]: " + familyAdapter.dataSet[0])
        // With fewer than three names the story does not start and a dialog asks for more.
        if (familyAdapter.dataSet.size >= 3) {
            for (name in familyAdapter.dataSet) {
                // indexOf returns the first equal entry; earlier blanks have already been
                // replaced, so a repeated blank string resolves to its own later slot.
                if (name.isBlank()) {
                    // Blank entries get a random name
                    familyAdapter.dataSet[familyAdapter.dataSet.indexOf(name)] = pickRandomName()
                }
            }
            // joinToString uses ", " by default, which matches the split in setupScreen; a name
            // that itself contains ", " is reloaded as two names.
            prefs.edit { putString("family", familyAdapter.dataSet.joinToString { it }) }
            val intent = Intent(this, BeginningStore::class.java)
            intent.putExtra(IntentKeys.startCountKey, startCount)
            intent.putExtra(IntentKeys.familyKey, familyAdapter.dataSet.toTypedArray())
            startActivity(intent)
        } else {
            MaterialDialog.Builder(this)
                .title("Please Set Names")
                .content("Please add some more names!")
                .positiveText("Okay")
                .show()
        }
    }

    private fun pickRandomName(): String {
        val names = resources.getStringArray(R.array.names)
        // Picks one entry of the names array at the index from randomInt, so repeated calls can
        // return the same name.
        val randomIndex = randomInt(0, names.size - 1)
        return names[randomIndex]
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            R.id.family_continue -> {
                startStory()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setupScreen() {

        // Falls back to 1 when the extra is absent.
        startCount = intent.getIntExtra(IntentKeys.startCountKey, 1)

        recycler_view_family.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        recycler_view_family.adapter = familyAdapter

        val savedFamily = prefs.getString("family", "")
        // A non-blank saved list takes priority over random names.
        if (!savedFamily.isBlank()) {
            Log.v("WestwardHo", "Family: " + prefs.getString("family", ""))
            familyAdapter.dataSet.addAll(prefs.getString("family","").split(", "))
        } else {

            familyAdapter.addItem(pickRandomName())
            familyAdapter.addItem(pickRandomName())
            familyAdapter.addItem(pickRandomName())
            familyAdapter.addItem(pickRandomName())
        }


        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)


        add_family_member.onClick {
            // Caps the list at six names; taps beyond that add nothing.
            if (familyAdapter.dataSet.size < 6) {
                familyAdapter.addItem(pickRandomName())
            }
        }
    }

}
