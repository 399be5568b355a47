/*
 * Helpers the screens share, as top-level functions and extensions that Java reaches through the
 * RandomUtil class. They draw random numbers from one generator, shorten listener and
 * enabled-state code on views, build dialogs, and read and write the app's default preferences and
 * formatted resource strings.
 */
@file:JvmName("RandomUtil")

package com.dalratra.utilities

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Random
import kotlin.properties.ReadOnlyProperty

/**
 * Every randomInt call draws the next number from this single generator.
 */
private val generator = Random()

/** A whole number from min to max, both included. */
fun randomInt(min: Int, max: Int): Int = min + generator.nextInt(max - min + 1)

fun View.onClick(action: (View) -> Unit) = setOnClickListener { action(it) }

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Only afterTextChanged calls action, so action sees the whole text after each change.
 */
fun TextView.onTextChanged(action: (Editable) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) = action(s)
})

/** The row view with the given id, looked up in the holder's item view. */
fun <V : View> RecyclerView.ViewHolder.bindView(id: Int): ReadOnlyProperty<RecyclerView.ViewHolder, V> =
    ReadOnlyProperty { holder, _ -> holder.itemView.findViewById(id) }

/** Builds, without showing, a dialog set up by init. */
fun Context.dialog(init: MaterialDialog.Builder.() -> Unit): MaterialDialog = MaterialDialog.Builder(this).apply(init).build()

val Context.prefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

/**
 * Runs change on a new editor and then apply(), which saves in the background and returns nothing.
 */
fun SharedPreferences.edit(change: SharedPreferences.Editor.() -> Unit) = edit().apply(change).apply()

/**
 * Each Int is boxed into the argument array, so formatString(id, 3, 5) fills the first placeholder
 * with 3 and the second with 5.
 */
fun Context.formatString(resId: Int, vararg args: Int): String = getString(resId, *args.toTypedArray())

/**
 * The quantity is passed twice: once to choose the plural form and once to fill that form's
 * placeholder.
 */
fun Context.formatQuantityString(resId: Int, quantity: Int): String = resources.getQuantityString(resId, quantity, quantity)
