/*
 * Lets the player pick a starting location with radio buttons and passes that choice to
 * GetFamilyActivity when the toolbar's continue action is chosen. The choice is held in a static
 * field that is read and written only through the Companion accessors. It is therefore shared by
 * all instances and outlives a recreated activity for as long as the process runs, and it is 1
 * until a button is clicked. Back navigation goes up to StoryHome, and setupScreen starts the ads
 * SDK and loads a banner.
 */
package com.dalratra.westwardho;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.dalratra.utilities.BaseActivity;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChooseLocationActivity extends BaseActivity {
    public static final Companion Companion = new Companion(null);
    // 1 = Nauvoo, 2 = New York, 3 = England
    private static int selectedLocation = 1;
    private final int menuId = R.menu.choose_location;
    private final int toolbarId = R.id.toolbar_choose_location;
    private HashMap viewCache;

    /**
     * Keeps the static field behind a private getter and setter, with static readLocation and
     * writeLocation bridges that the outer class calls.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final int getLocation() {
            return ChooseLocationActivity.selectedLocation;
        }

        private final void setLocation(int i) {
            ChooseLocationActivity.selectedLocation = i;
        }

        public static final /* synthetic */ int readLocation(Companion companion) {
            return companion.getLocation();
        }

        public static final /* synthetic */ void writeLocation(Companion companion, int i) {
            companion.setLocation(i);
        }
    }

    private final void openGetFamily() {
        Intent intent = new Intent(this, GetFamilyActivity.class);
        // Sends the stored location code (1, 2 or 3) under the start-count key. If no radio button
        // was touched, this is still the default 1.
        intent.putExtra(IntentKeys.Companion.getStartCountKey(), Companion.readLocation(Companion));
        startActivity(intent);
    }

    @Override
    public View findCachedViewById(int i) {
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

    public ChooseLocationActivity() {
        super(R.layout.activity_choose_location);
    }

    @Override
    public Integer getMenuId() {
        return Integer.valueOf(this.menuId);
    }

    @Override
    public Integer getToolbarId() {
        return Integer.valueOf(this.toolbarId);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StoryHome.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing StoryHome and removes the activities above
        // it, so back lands on that screen instead of a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NavUtils.navigateUpTo(this, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_continue) {
            openGetFamily();
        }
        // Returns whatever the superclass reports. The superclass still receives every item,
        // including continue.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Only a button that is now checked writes its code. Unchecked callbacks and unknown IDs leave
     * the stored location unchanged. For example, tapping England stores 3, which openGetFamily
     * then sends on.
     */
    public final void onRadioButtonClicked(View view) {
        boolean isChecked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case R.id.radio_england:
                if (isChecked) {
                    Companion.writeLocation(Companion, 3);
                    return;
                }
                return;
            case R.id.radio_newyork:
                if (isChecked) {
                    Companion.writeLocation(Companion, 2);
                    return;
                }
                return;
            case R.id.radio_nauvoo:
                if (isChecked) {
                    Companion.writeLocation(Companion, 1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void setupScreen() {
        // Initializes the ads SDK with the app ID before loading a fresh ad request into the
        // banner found through the view cache.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        ((AdView) findCachedViewById(ViewIds.adView)).loadAd(new AdRequest.Builder().build());
    }
}
