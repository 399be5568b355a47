/*
 * Gives MaterialDialog a shared, stateless button callback: WestwardHo passes INSTANCE to
 * onPositive, and a click checks both arguments are non-null, then dismisses the dialog that was
 * clicked.
 */
package com.dalratra.westwardho;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.internal.Intrinsics;

final class DismissDialogListener implements MaterialDialog.SingleButtonCallback {

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    DismissDialogListener() {
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        Intrinsics.checkParameterIsNotNull(which, "<anonymous parameter 1>");
        dialog.dismiss();
    }
}
