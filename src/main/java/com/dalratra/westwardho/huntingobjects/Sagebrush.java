/*
 * Builds a sagebrush at three times the base scale, showing one of two random bitmaps and sized
 * from that bitmap. Its horizontal-flip accessors read and write the collidable field, which is
 * seeded at random. Its draw override simply passes the call on to the inherited draw.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Sagebrush extends ScaledGameObject {

    private boolean collidable = toBoolean(RandomUtil.randomInt(0, 1));

    public Sagebrush(Context context) {
        super();


        setScale(getScale() * 3F);

        Bitmap bitmap;
        // Any variant other than 1 shows sagebrush_0 through the shared default label.
        int variant = RandomUtil.randomInt(0, 1);
        switch (variant) {
            case 0:
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sagebrush_0, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sagebrush_1, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
        }

        // This follows setScale so the stored size reflects the tripled scale.
        this.setWidth((int) (getBitmap().getWidth() * getScale()));
        this.setHeight((int) (getBitmap().getHeight() * getScale()));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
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
