/*
 * Builds a deer: a Wanderer at twice the base scale that starts heading right at speed 30, faster
 * than the buffalo. Its vertical speed comes from randomInt(-20, 20), so it may drift up, down or
 * not at all. Wanderer.updateMatrix cycles its three frames, and getCount reports its weight,
 * which is fixed when the object is built.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Deer extends Wanderer {

    private Bitmap[] frames;
    private int pounds = RandomUtil.randomInt(100, 200);

    public Deer(Context context) {
        super();


        setScale(getScale() * 2F);
        setDirection(Direction.RIGHT);
        setSpeed(30);
        setVerticalSpeed(RandomUtil.randomInt(-20, 20));
        this.frames = new Bitmap[]{BitmapFactory.decodeResource(context.getResources(), R.drawable.deer_0, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.deer_1, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.deer_2, getDecodeOptions())};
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
