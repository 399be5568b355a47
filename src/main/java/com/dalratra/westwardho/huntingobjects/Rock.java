/*
 * Builds a rock as scenery at three times the base scale, which is larger than flowers and grass.
 * It shows one of two bitmaps chosen at random and takes its size from that bitmap. The
 * horizontal-flip accessors are redirected to the collidable field, which starts at a random
 * value.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Rock extends ScaledGameObject {

    private boolean collidable = toBoolean(RandomUtil.randomInt(0, 1));

    public Rock(Context context) {
        super();

        setScale(getScale() * 3F);

        Bitmap bitmap;
        int variant = RandomUtil.randomInt(0, 1);
        switch (variant) {
            case 0:
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rock_0, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.rock_1, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
        }

        // These lines run after setScale and setBitmap, so the stored size is the chosen bitmap's
        // size tripled.
        this.setWidth((int) (getBitmap().getWidth() * getScale()));
        this.setHeight((int) (getBitmap().getHeight() * getScale()));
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
