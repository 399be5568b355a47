/*
 * Walks the view tree depth first in child order: texts gathers the text of each visible TextView
 * and skips every subtree under a hidden view, while withText returns the first exact match. The
 * dialog helpers run these walks on the latest dialog's window.
 */
package com.dalratra.westwardho

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

// Test helpers: the texts that a view tree shows, and clicks by a view's text.

fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun withText(view: View, text: String): View? = when {
    // This match ignores visibility, so a hidden view with the text can still be found and
    // clicked.
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
    else -> null
}

fun click(view: View, text: String) {
    withText(view, text)!!.performClick()
    // Runs what the click posted before the test checks.
    ShadowLooper.idleMainLooper()
}

val dialog: Dialog get() = ShadowDialog.getLatestDialog()

val Dialog.texts get() = texts(window!!.decorView)

fun Dialog.click(text: String) = click(window!!.decorView, text)
