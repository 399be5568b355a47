/*
 * Runs the app's home screen and routes the user from it to other screens. setupScreen starts
 * Crashlytics through Fabric and writes the version label. It then wraps the story-mode and about
 * buttons in Function1 listeners, which pass through static entry points to private openers that
 * start StoryHome or AboutActivity by Intent. The options menu reuses openAbout and can also open
 * a version-history dialog, which DismissDialogListener closes. Every view lookup goes through
 * findCachedViewById, which shares the lazily built viewCache.
 */
package com.dalratra.westwardho;


import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.dalratra.utilities.BaseActivity;
import com.dalratra.utilities.RandomUtil;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Home screen activity. The base class receives the layout id, menu id and toolbar id, and calls
 * setupScreen to wire the views.
 */
public final class WestwardHo extends BaseActivity {

    /**
     * Maps a boxed view id to the View found for it; this is a raw HashMap, so reads are cast to
     * View. It stays null until the first findCachedViewById call creates it.
     */
    private HashMap viewCache;
    /**
     * getMenuId returns this menu resource id, boxed to Integer.
     */
    private final int menuResId = R.menu.westward_ho;
    /**
     * getToolbarId returns this id, boxed the same way.
     */
    private final int toolbarId = R.id.toolbar_westward_ho;

    public WestwardHo() {
        // The layout id is the only value fixed at construction; the menu and toolbar ids are
        // supplied later through the getters.
        super(R.layout.activity_westward_ho);
    }

    /**
     * Static entry point for the story mode listener built in setupScreen. It reaches the private
     * openStoryHome through the activity passed in.
     */
    public static final void onStoryModeClick(WestwardHo activity) {
        activity.openStoryHome();
    }

    /**
     * Static entry point for the about listener built in setupScreen. It is the same path the about menu
     * item takes through openAbout.
     */
    public static final void onAboutButtonClick(WestwardHo activity) {
        activity.openAbout();
    }

    /**
     * This is shared by the about menu item and the about button, so both open the same screen.
     */
    private final void openAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private final void openStoryHome() {
        startActivity(new Intent(this, StoryHome.class));
    }

    /**
     * Fills the version label; the format argument is the same literal as the last entry of
     * showVersionHistory, and neither updates the other.
     */
    private final void showVersion() {
        final TextView versionText = (TextView) this.findCachedViewById(ViewIds.theFirstVersion);
        // Kotlin's check throws IllegalStateException here if the layout lacks the view, instead
        // of failing later on setText.
        Intrinsics.checkExpressionValueIsNotNull(versionText, "theFirstVersion");
        versionText.setText(getString(R.string.version, "1.3.1"));
    }

    // Looks up views by id once and keeps them for later calls.
    @Override
    public View findCachedViewById(int i) {
        // The map is built on first use, so an activity that never looks up a view allocates none.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A miss, or a cached null, falls through to findViewById; for example, the first call for
        // story_mode_button searches the hierarchy, and later calls return the stored Button
        // without searching.
        if (view == null) {
            view = this.findViewById(i);
            // A null result is stored too, but get then returns null again, so an id absent from
            // the layout is searched on every call.
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public Integer getMenuId() {
        return this.menuResId;
    }

    @Override
    public Integer getToolbarId() {
        return this.toolbarId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Kotlin check throws if the framework passes a null item.
        Intrinsics.checkParameterIsNotNull(menuItem, "item");
        switch (menuItem.getItemId()) {
            case R.id.action_versions: {
                this.showVersionHistory();
                // Returning true marks the item handled, so it is not passed on to super.
                return true;
            }
            case R.id.action_about: {
                this.openAbout();
                return true;
            }
            default: {
                // Any other id, such as the toolbar's up button, is handled by the base class.
                return super.onOptionsItemSelected(menuItem);
            }
        }
    }


    @Override
    public void setupScreen() {
        // Crash reporting is set up before any view work, so a crash later in this method can
        // already be reported.
        Fabric.with(this, new Crashlytics());
        this.showVersion();
        final Button storyModeButton = (Button) this.findCachedViewById(ViewIds.story_mode_button);

        // This fails fast if the layout has no story mode button, before a listener is attached to
        // it.
        Intrinsics.checkExpressionValueIsNotNull(storyModeButton, "story_mode_button");
        // A local class extending Kotlin's Lambda with arity 1 and implementing Function1, so it
        // can be handed to RandomUtil.onClick; it captures the enclosing activity as
        // WestwardHo.this.
        final class StoryModeClickListener extends Lambda implements Function1 {
            StoryModeClickListener() {
                // The 1 passed to Lambda is the function's arity, matching Function1's single
                // argument.
                super(1);
            }

            /**
             * Generic entry point. The argument is cast to View, and Unit.INSTANCE is returned as the
             * function's unit result.
             */
            @Override
            public /* bridge */ Object invoke(Object p1) {
                onStoryClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onStoryClick(View it) {
                // The Kotlin check throws if the clicked view is null; otherwise control goes
                // through the static entry point to openStoryHome.
                Intrinsics.checkParameterIsNotNull(it, "it");
                WestwardHo.onStoryModeClick(WestwardHo.this);
            }
        }
        // A new listener object is built on each setupScreen call and passed to RandomUtil.onClick
        // with its button.
        RandomUtil.onClick(storyModeButton, new StoryModeClickListener());
        final Button aboutButton = (Button) this.findCachedViewById(ViewIds.about_button);

        // This fails fast if the layout has no about button.
        Intrinsics.checkExpressionValueIsNotNull(aboutButton, "about_button");
        // Same shape as StoryModeClickListener, but it routes to openAbout through
        // onAboutButtonClick.
        final class AboutClickListener extends Lambda implements Function1 {
            AboutClickListener() {
                super(1);
            }

            @Override
            public /* bridge */ Object invoke(Object p1) {
                // The cast throws ClassCastException if the argument is not a View, so the caller
                // must pass the clicked view.
                onAboutClick((View) p1);
                return Unit.INSTANCE;
            }

            public final void onAboutClick(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                WestwardHo.onAboutButtonClick(WestwardHo.this);
            }
        }
        // As with the story button, the about listener is created fresh and paired with its button
        // here.
        RandomUtil.onClick(aboutButton, new AboutClickListener());
    }

    /**
     * Called from the versions menu item; each call builds a new dialog from a fresh builder, so
     * repeated taps can stack several dialogs.
     */
    public final void showVersionHistory() {
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // The title is a literal rather than a string resource, so it is not translated.
        builder.title("Mormon Trail Versions");
        // Each entry is "Version x.y.z:" on its own line, followed by indented notes that each end
        // in a newline.
        builder.content("Version 0.1.0: \n" +
                "     Began Version History \n" +
                "     Added Version and About boxes. \n" +
                "     Moved from Alpha to Beta testing\n" +
                "Version 0.1.1: \n" +
                "     Added Mile Progress Bar.\n" +
                "Version 0.2.0: \n" +
                "     Enhanced User Interfaces\n" +
                "Version 0.3.0: \n" +
                "     More Enhanced User Interfaces Specifically the purchases interface.\n" +
                "Version 0.4.0: \n" +
                "     Added 'Extensions'\n" +
                "Version 0.5.0: \n" +
                "     Added Statistics to Win GUI\n" +
                "Version 0.5.1: \n" +
                "     Bug Fixes\n" +
                "Version 0.5.2: \n" +
                "     Added Background Image\n" +
                "Version 0.5.3: \n" +
                "     Added Landmarks\n" +
                "Version 0.5.4: \n" +
                "     Began Phone Optimization\n" +
                "Version 0.6.0: \n" +
                "     Finished Phone Optimization \n" +
                "     Bug Fixes\n" +
                "Version 0.6.1: \n" +
                "     Fixed Crash bug when you submit an answer during bandit attack.\n" +
                "Version 0.6.2: \n" +
                "     Fixed Keyboard Bug\n" +
                "Version 0.6.3: \n" +
                "     Fixed More Bugs\n" +
                "Version 0.6.4: \n" +
                "     Added Menu Buttons to all the losing screens\n" +
                "Version 0.7.0: \n" +
                "     Added Moderate Difficulty Starting from New York\n" +
                "Version 0.7.1: \n" +
                "     Fixed Game Restart Bug \n" +
                "     Fixed Money Restart Bug \n" +
                "     Other Bug Fixes\n" +
                "Version 0.7.2: \n" +
                "     Added Graphics and removed 'Your Journey is about to begin page\n" +
                "Version 0.7.3: \n" +
                "     Removed some annoying Graphics\n" +
                "Version 0.7.4: \n" +
                "     Added Automatic Money Calculation\n" +
                "Version 0.8.0: \n" +
                "     Added Health\n" +
                "Version 0.8.1: \n" +
                "     Minor Bug Fixes\n" +
                "Version 0.8.2: \n" +
                "     Added New Layout to Tablet\n" +
                "Version 0.9.0: \n" +
                "     Added New Layout to Phones\n" +
                "Version 0.9.1: \n" +
                "     Made it harder (Sorry for making it boring)\n" +
                "Version 0.9.2: \n" +
                "     Added Date \n" +
                "     Fixed snakebite bug\n" +
                "Version 0.9.3: \n" +
                "     Added Resting \n" +
                "     minor bug fixes\n" +
                "Version 0.9.4: \n" +
                "     Fixed money bug. \n" +
                "     Added more graphics\n" +
                "     Added Weather\n" +
                "Version 0.9.5: \n" +
                "     Redid Purchasing Code.\n" +
                "     Cleaned up interface.\n" +
                "Version 0.9.6: \n" +
                "     Purchasing BugFix.\n" +
                "     Added the story mode screen.\n" +
                "Version 0.9.7: \n" +
                "     Added More Story Mode Stuff.\n" +
                "     Added saving of Story Mode.\n" +
                "Version 0.9.8: \n" +
                "     Story Mode is now Fully Operational\n" +
                "     XP and leveling up added\n" +
                "     Updated to Android 6.x\n" +
                "     Other stuff\n" +
                "Version 0.9.9: \n" +
                "     Story Mode is now Even More Fully Operational\n" +
                "     Bug Fixes\n" +
                "     Other stuff\n" +
                "Version 1.0.0: \n" +
                "     Story Mode is now Most Fully Operational\n" +
                "     Final Bug Fixes\n" +
                "     Other stuff\n" +
                "Version 1.0.1: \n" +
                "     First round of story mode bug fixes. Specifically phone layout problems.\n" +
                "     Version marker on home page.\n" +
                "Version 1.0.2: \n" +
                "     Second round of story mode bug fixes.\n" +
                "     New About Page\n" +
                "Version 1.0.3: \n" +
                "     Added location graphics. \n" +
                "     Fixed both Major and Minor Bugs\n" +
                "     Saving and Loading Error Handling\n" +
                "Version 1.0.4: \n" +
                "     Added shops at forts \n" +
                "     Fixed both Major and Minor Bugs\n" +
                "Version 1.0.5: \n" +
                "     Fixed both Major and Minor Bugs\n" +
                "Version 1.0.6: \n" +
                "     You can now save your purchases at fort shops. Fixed other small bugs too.\n" +
                "Version 1.0.7: \n" +
                "     Major Bug Fixes.\n" +
                "Version 1.1.0: \n" +
                "     England and New York added!\n" +
                "     Family added!\n" +
                "Version 1.1.1: \n" +
                "     Animations added\n" +
                "Version 1.1.2: \n" +
                "     Fixed Bugs\n" +
                "     Updated to Android 7.x\n" +
                "Version 1.1.3: \n" +
                "     Fixed Infinite Store Bug.\n" +
                "     Small Layout Changes\n" +
                "Version 1.1.4: \n" +
                "     Preparation for hunting!\n" +
                "     Updated Android libraries.\n" +
                "Version 1.2.0: \n" +
                "     More preparation for hunting!\n" +
                "     UI Changes\n" +
                "     Improved algorithms\n" +
                "     Added health\n" +
                "     Sell items at forts\n" +
                "     Bug fixes\n" +
                "Version 1.2.1: \n" +
                "     Changed font!\n" +
                "Version 1.2.2: \n" +
                "     Hunting is getting closer!!!\n" +
                "     Improved trading algorithm\n" +
                "     Dead people no longer revive themselves\n" +
                "     Minor bug fixes\n" +
                "Version 1.3.0: \n" +
                "     Hunting released!!!!!\n" +
                "     Made food rations more realistic\n" +
                "     Changed some graphics\n" +
                "     Increased minimum party size\n" +
                "     Added ads\n" +
                "     Minor bug fixes and layout changes\n" +
                "Version 1.3.1: \n" +
                "     Fixed a bug that prevented some users from opening the app.\n"
        );
        // The positive button is the dialog's only button.
        builder.positiveText("Okay");
        // The shared singleton's onClick dismisses whichever dialog it receives, so one instance
        // serves every dialog built here.
        builder.onPositive(DismissDialogListener.INSTANCE);
        // Builds the dialog from the settings above and displays it at once; the returned dialog
        // is not kept.
        builder.show();
    }
}
