/*
 * A hunting target that moves with a random horizontal and vertical speed, starts heading right,
 * and is drawn at twice the screen scale with three animation frames. getCount returns its
 * randomly chosen meat weight.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Squirrel extends Wanderer {

    /**
     * The pounds of meat are picked at random per squirrel, and returned by kill() on the first
     * hit.
     */
    private int pounds = RandomUtil.randomInt(2, 5);
    private Bitmap[] frames;

    @Override
    public int getCount() {
        return pounds;
    }

    @Override
    public Bitmap[] getFrames() {
        return frames;
    }

    public Squirrel(Context context) {
        super();

        // Doubles the screen-width scale set by ScaledGameObject.
        setScale(getScale() * 2f);
        setSpeed(RandomUtil.randomInt(20, 40));
        // The horizontal speed is the upper bound here, so the vertical range is tied to how fast
        // this squirrel runs.
        setVerticalSpeed(RandomUtil.randomInt(10, (int) getSpeed()));
        setDirection(Direction.RIGHT);

        // All frames use the shared decode options, so they load unscaled and only the matrix
        // resizes them.
        frames = new Bitmap[]{
                BitmapFactory.decodeResource(context.getResources(), R.drawable.squirrel_1, getDecodeOptions()),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.squirrel_2, getDecodeOptions()),
                BitmapFactory.decodeResource(context.getResources(), R.drawable.squirrel_3, getDecodeOptions())
        };
    }
}
