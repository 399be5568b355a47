/*
 * An aspen that swaps between two frames whenever the frame count is a multiple of ten. swapFrame
 * changes frameIndex and the bitmap together and recomputes the size each time. The
 * horizontal-flip accessors use the collidable field, which starts at a random value.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Tree extends ScaledGameObject {

    private final Bitmap[] bitmaps;
    /**
     * Starts at 0, so the constructor's call to swapFrame shows bitmaps[1] first.
     */
    private int frameIndex;
    private boolean collidable = toBoolean(RandomUtil.randomInt(0, 1));

    public Tree(Context context) {
        super();

        this.bitmaps = new Bitmap[]{BitmapFactory.decodeResource(context.getResources(), R.drawable.aspen_0, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.aspen_1, getDecodeOptions())};

        setScale(getScale() * 3F);
        // This must come after setScale, since swapFrame sizes the object with the current scale.
        swapFrame();
    }

    private final void swapFrame() {
        switch (frameIndex) {
            case 0:
                setBitmap(bitmaps[1]);
                frameIndex = 1;
                break;
            case 1:
                setBitmap(bitmaps[0]);
                frameIndex = 0;
                break;
        }
        setWidth((int) (getBitmap().getWidth() * getScale()));
        setHeight((int) (getBitmap().getHeight() * getScale()));
    }

    @Override
    public void updateMatrix(int framesElapsed) {
        super.updateMatrix(framesElapsed);
        // Swaps whenever framesElapsed is a multiple of 10, including 0, and only after the
        // inherited update has run.
        if (framesElapsed % 10 == 0) {
            this.swapFrame();
        }
    }

    @Override
    public void setFlipHorizontal(boolean value) {
        this.collidable = value;
    }

    @Override
    public boolean getFlipHorizontal() {
        return this.collidable;
    }
}
