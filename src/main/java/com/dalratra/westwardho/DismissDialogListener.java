package com.dalratra.westwardho;

import b.d.b.g;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Stateless callback for the dialog button. It is shared as one instance because it holds no
 * fields.
 */
final class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    DismissDialogListener() {
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        // Both arguments are required to be non-null. Which button was pressed is ignored, and the
        // dialog always closes.
        g.b(dialog, "dialog");
        g.b(which, "<anonymous parameter 1>");
        dialog.dismiss();
    }
}
