// Stand-in for the material-dialogs library (not served here): the three buttons of a dialog.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
