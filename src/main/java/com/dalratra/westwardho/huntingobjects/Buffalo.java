/*
 * Builds a buffalo for the hunt: a Wanderer at twice the base scale that starts heading right at
 * speed 20 with a positive vertical speed, so its y grows on each update. Its three frames feed
 * the animation in Wanderer.updateMatrix, and its random weight is what getCount reports when a
 * projectile kills it.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Buffalo extends Wanderer {

    private Bitmap[] frames;
    /**
     * Drawn once per instance, and returned by kill() on the first hit.
     */
    private int pounds = RandomUtil.randomInt(1000, 1400);

    public Buffalo(Context context) {
        super();


        setScale(getScale() * 2F);
        setDirection(Direction.RIGHT);
        setSpeed(20);
        setVerticalSpeed(RandomUtil.randomInt(10, 13));
        this.frames = new Bitmap[]{BitmapFactory.decodeResource(context.getResources(), R.drawable.buffalo_0, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.buffalo_1, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.buffalo_2, getDecodeOptions())};
    }

    @Override
    public Bitmap[] getFrames() {
        return frames;
    }

    @Override
    public int getCount() {
        return this.pounds;
    }
}
