/*
 * Builds a grass tuft as scenery: double the base scale, one of two bitmaps chosen at random, and
 * a width and height derived from that bitmap. The horizontal-flip accessors read and write the
 * collidable field, which is seeded at random when the object is created.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Grass extends ScaledGameObject {

    private boolean collidable = toBoolean(RandomUtil.randomInt(0, 1));

    public Grass(Context context) {
        super();


        setScale(this.getScale() * 2);

        Bitmap bitmap;
        // A variant other than 0 or 1 lands on the default label, which shares case 0 and loads
        // grass_0.
        int variant = RandomUtil.randomInt(0, 1);
        switch (variant) {
            case 0:
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.grass_0, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.grass_1, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
        }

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
