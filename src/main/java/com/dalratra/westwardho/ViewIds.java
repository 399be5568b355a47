/*
 * Gathers view ids from R.id as public constants so other code can use them under these names. The
 * class holds only constants, and its private constructor means no instance is ever made.
 */
package com.dalratra.westwardho;

/**
 * Ids of the views that the screens look up by a shared name.
 */
public final class ViewIds {
    public static final int theFirstVersion = R.id.theFirstVersion;
    public static final int story_mode_button = R.id.story_mode_button;
    public static final int about_button = R.id.about_button;
    public static final int rate_button = R.id.rate_button;
    public static final int feedback_button = R.id.feedback_button;
    public static final int adView = R.id.adView;
    public static final int new_game_button = R.id.new_game_button;
    public static final int stats = R.id.stats;
    public static final int xpView = R.id.xpView;
    public static final int xpBar = R.id.xpBar;
    public static final int levelView = R.id.levelView;

    private ViewIds() {
    }
}
