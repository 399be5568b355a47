/*
 * Drives the new-game screens under Robolectric in order: the location choice starts the family
 * screen, the family names go to the store, and the store's purchases go to the journey activity.
 * Each test acts on one screen by view id, menu item or visible text. It then checks the class and
 * extras of the intent that screen starts next, and what a second opening of the same screen shows
 * from the saved preferences.
 */
package com.dalratra.westwardho

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.dalratra.utilities.edit
import com.dalratra.utilities.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A getter, so each use reads the current test's application; being file-private, it doesn't clash
 * with the same name in StoryTest.kt.
 */
private val app get() = RuntimeEnvironment.getApplication()

@RunWith(RobolectricTestRunner::class)
class ChooseLocationTest {
    @Test
    fun englandContinuesToTheFamilyAndBackGoesToStoryHome() {
        val choose = Robolectric.setupActivity(ChooseLocationActivity::class.java)
        choose.findViewById<View>(R.id.radio_england).performClick()
        shadowOf(choose).clickMenuItem(R.id.action_continue)
        val family = started(choose)
        assertEquals(GetFamilyActivity::class.java.name, family.component!!.className)
        // Read with a default of 0, so a missing start count fails; England is expected to give 3.
        assertEquals(3, family.getIntExtra(IntentKeys.startCountKey, 0))
        choose.onBackPressed()
        assertEquals(StoryHome::class.java.name, started(choose).component!!.className)
    }
}

@RunWith(RobolectricTestRunner::class)
class FamilyTest {
    private fun open(): GetFamilyActivity {
        // Uses the start count of 3 that England gives; the store later expects the same 3 back as
        // its difficulty.
        val intent = Intent(app, GetFamilyActivity::class.java).putExtra(IntentKeys.startCountKey, 3)
        return Robolectric.buildActivity(GetFamilyActivity::class.java, intent).setup().get()
    }

    private val GetFamilyActivity.rows: List<View>
        get() {
            // Idles the main looper so that a layout asked for after the data changed has run and
            // the children match the current names.
            ShadowLooper.idleMainLooper()
            val list = findViewById<RecyclerView>(R.id.recycler_view_family)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }

    private fun View.name() = findViewById<EditText>(R.id.item_family_member_name)

    @Test
    fun namesAreAddedDeletedEditedAndHandedToTheStore() {
        val family = open()
        val names = app.resources.getStringArray(R.array.names).toList()
        assertEquals(4, family.rows.size)
        assertTrue(family.rows.all { it.name().text.toString() in names })
        assertEquals(View.GONE, family.rows[3].findViewById<View>(R.id.item_family_button_delete).visibility)
        // Three clicks take the 4 rows only to 6, so adding is expected to stop at six.
        repeat(3) { click(family.window.decorView, "Add Member") }
        assertEquals(6, family.rows.size)
        family.rows[5].findViewById<View>(R.id.item_family_button_delete).performClick()
        assertEquals(5, family.rows.size)
        // The store still gets 5 names, Zeke third and the rest from the array, so a blanked name
        // is expected to be replaced by an array name rather than dropped.
        family.rows[1].name().setText("")
        family.rows[2].name().setText("Zeke")

        shadowOf(family).clickMenuItem(R.id.family_continue)
        val store = started(family)
        assertEquals(BeginningStore::class.java.name, store.component!!.className)
        assertEquals(3, store.getIntExtra(IntentKeys.difficultyKey, 0))
        val chosen = store.getStringArrayExtra(IntentKeys.familyKey)!!.toList()
        assertEquals(5, chosen.size)
        assertEquals("Zeke", chosen[2])
        assertTrue((chosen - "Zeke").all { it in names })
        // Saved as one string joined by comma and space, the form the next test seeds and a fresh
        // screen reads back.
        assertEquals(chosen.joinToString(", "), app.prefs.getString("family", ""))
        assertEquals(chosen, open().rows.map { it.name().text.toString() })
    }

    @Test
    fun fewerThanThreeNamesOnlyAsksForMore() {
        // Two names are below the 3 needed, so continuing must only show the dialog and start
        // nothing.
        app.prefs.edit { putString("family", "Anna, Ben") }
        val family = open()
        assertEquals(2, family.rows.size)
        shadowOf(family).clickMenuItem(R.id.family_continue)
        assertEquals("Please Set Names", dialog.texts[0])
        assertNull(shadowOf(family).nextStartedActivity)
    }
}

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private fun open(difficulty: Int): BeginningStore {
        val intent = Intent(app, BeginningStore::class.java).putExtra(IntentKeys.difficultyKey, difficulty)
            .putExtra(IntentKeys.familyKey, arrayOf("Anna", "Ben", "Cal"))
        return Robolectric.buildActivity(BeginningStore::class.java, intent).setup().get()
    }

    private fun BeginningStore.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Clicks a store button, then clicks the dialog it opened by button text, in the given order.
     */
    private fun BeginningStore.buy(button: Int, vararg clicks: String): MaterialDialog {
        findViewById<View>(button).performClick()
        val buying = dialog as MaterialDialog
        clicks.forEach { buying.click(it) }
        return buying
    }

    @Test
    fun purchasesAreCountedPricedSavedAndHandedToTheJourney() {
        val store = open(3)
        assertEquals("You have $1200", store.text(R.id.textYouHave))
        val oxen = store.buy(R.id.btnBuyOxen, "Add 1", "Add 1", "Add 1", "Add 1")
        // Index 1 is the content line, as the title comes first in the dialog's texts.
        assertEquals("4 oxen", oxen.texts[1])
        oxen.click("Done")
        assertFalse(oxen.isShowing)
        // The dialog stays open through add and remove clicks and closes only on Done.
        val food = store.buy(R.id.btnBuyFood, "Add 10", "Add 10", "Add 10", "Add 10", "Add 10", "Remove 10")
        assertEquals(listOf("Food", "40 pounds"), food.texts.take(2))
        assertTrue(food.isShowing)
        food.click("Done")
        // 4 oxen cost $100 and 40 pounds of food $40, so $1200 minus $140 leaves $1060.
        assertEquals(listOf("$100", "$40", "You have $1060"),
            listOf(store.text(R.id.textOxenBought), store.text(R.id.textFoodBought), store.text(R.id.textYouHave)))

        store.findViewById<View>(R.id.btnDone).performClick()
        val journey = started(store)
        assertEquals(MainStoryActivity::class.java.name, journey.component!!.className)
        assertEquals(listOf(1060, 4, 40, 3), listOf(IntentKeys.moneyKey, IntentKeys.oxenKey, IntentKeys.foodKey,
            IntentKeys.startCountKey).map { journey.getIntExtra(it, 0) })
        assertEquals(listOf("Anna", "Ben", "Cal"), journey.getStringArrayExtra(IntentKeys.familyKey)!!.toList())
        // A new store at the same difficulty shows $100 again, so purchases are saved.
        assertEquals("$100", open(3).text(R.id.textOxenBought))
    }

    @Test
    fun overspendingTurnsTheMoneyRedAndBlocksDone() {
        val store = open(1)
        val oxen = store.buy(R.id.btnBuyOxen, "Add 1", "Remove 1")
        assertFalse(oxen.getActionButton(DialogAction.NEGATIVE).isEnabled)
        repeat(15) { oxen.click("Add 1") }
        assertTrue(oxen.getActionButton(DialogAction.NEGATIVE).isEnabled)
        oxen.click("Done")
        // The dialog lets oxen be bought past the money left; the balance then shows as $-25 in
        // red and Done is disabled.
        assertEquals("You have $-25", store.text(R.id.textYouHave))
        assertEquals(Color.RED, store.findViewById<TextView>(R.id.textYouHave).currentTextColor)
        assertFalse(store.findViewById<View>(R.id.btnDone).isEnabled)
    }
}
