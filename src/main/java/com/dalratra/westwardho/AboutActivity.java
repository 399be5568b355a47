/*
 * Shows an about screen that fills in the version label and wires two buttons: one opens the app's
 * store listing, the other starts an email draft for feedback. The layout goes to BaseActivity
 * through the constructor and the toolbar through getToolbarId. The setupScreen override sets the
 * version text and attaches both click listeners. View lookups go through a per-activity cache
 * that is created lazily.
 */
package com.dalratra.westwardho;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalratra.utilities.BaseActivity;
import com.dalratra.utilities.RandomUtil;

import java.util.HashMap;

import kotlin.Unit;

public final class AboutActivity extends BaseActivity {
    private final int toolbarId = R.id.toolbar_about;
    private HashMap viewCache;

    public static final void rateApp(AboutActivity aboutActivity) {
        aboutActivity.openPlayStore();
    }

    public static final void startFeedback(AboutActivity aboutActivity) {
        aboutActivity.feedback();
    }

    private final void feedback() {
        // The subject puts the SDK level, model and product name after fixed markers, so each
        // feedback mail identifies the device it came from.
        String subject = "Mormon Trail Feedback---Mormon Trail version: 1.3.1bn34avid" + Build.VERSION.SDK_INT + "bm" + Build.MODEL + "bp" + Build.PRODUCT;
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses
        // rather than every share target.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, "Choose an Email client:"));
    }

    private final void setVersionText() {
        TextView textView = (TextView) findCachedViewById(ViewIds.theFirstVersion);
        textView.setText(getString(R.string.version_build, "1.3.1", 34));
    }

    private final void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dalratra.westwardho"));
        // These flags open the store in its own task and keep it out of history, so leaving the
        // store does not leave it stacked above this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // No store app installed: fall back to the browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.dalratra.westwardho")));
        }
    }

    @Override
    public View findCachedViewById(int i) {
        // The map is created on the first lookup. Each ID is resolved with findViewById once and
        // then served from the map: the first call for rate_button searches the layout, and later
        // calls return the stored view.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public AboutActivity() {
        super(R.layout.activity_about);
    }

    @Override
    public Integer getToolbarId() {
        return this.toolbarId;
    }

    @Override
    public void setupScreen() {
        setVersionText();
        Button button = (Button) findCachedViewById(ViewIds.rate_button);
        // Each listener returns Unit.INSTANCE because onClick takes a Kotlin function that must
        // return a value.
        RandomUtil.onClick(button, it -> {
            rateApp(this);
            return Unit.INSTANCE;
        });
        button = (Button) findCachedViewById(ViewIds.feedback_button);
        RandomUtil.onClick(button, it -> {
            startFeedback(this);
            return Unit.INSTANCE;
        });
    }
}
