/*
 * Builds one piece of flower scenery. It doubles the base scale, picks one of four bitmaps at
 * random and sizes itself from that bitmap. The horizontal-flip accessors are overridden to read
 * and write the collidable field, which starts at a random value.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.utilities.RandomUtil;
import com.dalratra.westwardho.R;

public final class Flower extends ScaledGameObject {

    private boolean collidable = toBoolean(RandomUtil.randomInt(0, 1));

    public Flower(Context context) {
        super();


        setScale(this.getScale() * 2);

        Bitmap bitmap;
        // Any variant outside 0 to 3 falls to the default label and shows flower_0, so setBitmap
        // always runs before the size lines below.
        int variant = RandomUtil.randomInt(0, 3);
        switch (variant) {
            case 0:
            default:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_0, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_1, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_2, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.flower_3, getDecodeOptions());
                this.setBitmap(bitmap);
                break;
        }

        // Size is the bitmap size times the doubled scale, e.g. a 16 by 12 bitmap at scale 2 gives
        // 32 by 24, so these lines must follow both setScale and setBitmap.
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
