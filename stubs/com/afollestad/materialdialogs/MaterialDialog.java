// Stand-in for the material-dialogs library (not served here): a plain dialog with a title, a text
// and up to three buttons side by side. A button calls its own callback, then the onAny one, then closes the
// dialog unless autoDismiss(false) was set.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDButton;

public class MaterialDialog extends Dialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private final TextView content;
    private final MDButton[] buttons = new MDButton[DialogAction.values().length];

    MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        if (builder.title != null) {
            TextView title = new TextView(getContext());
            title.setText(builder.title);
            title.setTextSize(20);
            layout.addView(title);
        }
        content = new TextView(getContext());
        content.setText(builder.content);
        layout.addView(content);
        LinearLayout row = new LinearLayout(getContext());
        for (DialogAction action : DialogAction.values()) {
            CharSequence text = builder.texts[action.ordinal()];
            // A button is made only for an action with text, so getActionButton gives null for the
            // others; the library's MaterialDialog keeps all three buttons and hides those without
            // text.
            if (text != null) {
                MDButton button = new MDButton(getContext());
                button.setText(text);
                button.setOnClickListener(view -> onButtonClick(action));
                buttons[action.ordinal()] = button;
                // Buttons always share one row in equal widths; the library's dialog stacks them
                // when their texts don't fit side by side.
                row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        layout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void onButtonClick(DialogAction which) {
        SingleButtonCallback callback = builder.callbacks[which.ordinal()];
        if (callback != null) {
            callback.onClick(this, which);
        }
        if (builder.onAny != null) {
            builder.onAny.onClick(this, which);
        }
        if (builder.autoDismiss) {
            dismiss();
        }
    }

    public final MDButton getActionButton(DialogAction which) {
        return buttons[which.ordinal()];
    }

    public final void setContent(CharSequence text) {
        content.setText(text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private final CharSequence[] texts = new CharSequence[DialogAction.values().length];
        private final SingleButtonCallback[] callbacks = new SingleButtonCallback[DialogAction.values().length];
        private SingleButtonCallback onAny;
        private boolean autoDismiss = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            texts[DialogAction.POSITIVE.ordinal()] = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            texts[DialogAction.NEGATIVE.ordinal()] = text;
            return this;
        }

        public Builder neutralText(int textRes) {
            texts[DialogAction.NEUTRAL.ordinal()] = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            callbacks[DialogAction.POSITIVE.ordinal()] = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            callbacks[DialogAction.NEGATIVE.ordinal()] = callback;
            return this;
        }

        public Builder onNeutral(SingleButtonCallback callback) {
            callbacks[DialogAction.NEUTRAL.ordinal()] = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            onAny = callback;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
