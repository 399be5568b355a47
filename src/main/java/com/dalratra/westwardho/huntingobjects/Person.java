/*
 * Models a person sprite with eight frames, one for each of eight headings. setRotation folds any
 * angle into 0 to 360, snaps it to the nearest multiple of 45, and swaps in the matching frame and
 * size. getAttachPoint then reads the snapped rotation to pick a point on the sprite's bounds.
 * contains is overridden with a hit box wider than the drawn bitmap.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Log;

import com.dalratra.westwardho.R;

public final class Person extends ScaledGameObject {

    /**
     * Frames go in 45-degree steps: index 0 is used for 0 degrees, index 1 for 45, and so on up to
     * index 7 for 315.
     */
    private final Bitmap[] bitmaps;
    /**
     * Only setRotation writes this, so it always holds a snapAngle result; it starts at 0,
     * matching the first frame set in the constructor.
     */
    private int rotation;

    /**
     * Each band spans about 45 degrees around a multiple of 45, e.g. 23 to 68 selects frame 1. The
     * range 338 to 360 wraps back to frame 0, as does any angle outside 0 to 360.
     */
    private final Bitmap getFrameBitmap(int angle) {
        Bitmap bm;
        if ((0 <= angle && 22 >= angle)) {
            bm = this.bitmaps[0];
        } else if (23 <= angle && 68 >= angle) {
            bm = this.bitmaps[1];
        } else if (69 <= angle && 112 >= angle) {
            bm = this.bitmaps[2];
        } else if (113 <= angle && 157 >= angle) {
            bm = this.bitmaps[3];
        } else if (158 <= angle && 202 >= angle) {
            bm = this.bitmaps[4];
        } else if (203 <= angle && 247 >= angle) {
            bm = this.bitmaps[5];
        } else if (248 <= angle && 292 >= angle) {
            bm = this.bitmaps[6];
        } else if (293 <= angle && 337 >= angle) {
            bm = this.bitmaps[7];
        } else if (338 <= angle && 360 >= angle) {
            bm = this.bitmaps[0];
        } else {
            bm = this.bitmaps[0];
        }

        return bm;
    }

    /**
     * Uses the same bands as getFrameBitmap but returns each band's centre angle, e.g. 100 gives
     * 90 and 340 gives 0, so feeding the result back into getFrameBitmap selects the same frame.
     */
    private final int snapAngle(int angle) {
        return 0 <= angle && 22 >= angle ? 0 : (23 <= angle && 68 >= angle ? 45 : (69 <= angle && 112 >= angle ? 90 : (113 <= angle && 157 >= angle ? 135 : (158 <= angle && 202 >= angle ? 180 : (203 <= angle && 247 >= angle ? 225 : (248 <= angle && 292 >= angle ? 270 : (293 <= angle && 337 >= angle ? 315 : 0)))))));
    }

    @Override
    public boolean contains(int x, int y) {
        // Unlike Sprite.contains, the box reaches half a width past each side and a quarter height
        // past the top and bottom, e.g. a 40-wide person at x 100 accepts x from 81 to 159.
        if (x > this.getX() - this.getWidth() / 2 && x < this.getWidth() + this.getX() + this.getWidth() / 2) {
            if (y > this.getY() - this.getHeight() / 4 && y < this.getHeight() + this.getY() + this.getHeight() / 4) {
                return true;
            }
        }

        return false;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final void setRotation(int angle) {
        // The loops bring the angle into 0 to 360, e.g. -30 becomes 330 and 400 becomes 40; 360
        // itself stays as it is and later snaps to 0.
        for (; angle < 0; angle += 360) {}
        for (; angle > 360; angle -= 360) {}

        Log.d("ROTATION2", "" + angle);
        Log.d("WestwardHo", "Rotation: " + angle);
        // For example, -30 ends up stored as 315 and shows frame 7; the size is recomputed from
        // the newly chosen frame.
        this.rotation = this.snapAngle(angle);
        Log.d("ROTATION3", "" + this.rotation);
        this.setBitmap(this.getFrameBitmap(this.rotation));
        this.setWidth((int) (this.getBitmap().getWidth() * this.getScale()));
        this.setHeight((int) (this.getBitmap().getHeight() * this.getScale()));
    }

    public final Point getAttachPoint() {
        // Each heading picks a different point of the bounds, e.g. at 90 with x 100 and width 80
        // the point is x 150 on the top edge; the default case matches case 0.
        switch (this.rotation) {
            case 0:
                return new Point((int) this.getX() + this.getWidth(), (int) this.getY() + this.getHeight() / 4);
            case 45:
                return new Point((int) this.getX() + this.getWidth(), (int) this.getY());
            case 90:
                return new Point((int) this.getX() + 5 * this.getWidth() / 8, (int) this.getY());
            case 135:
                return new Point((int) this.getX(), (int) this.getY());
            case 180:
                return new Point((int) this.getX(), (int) this.getY() + this.getHeight() / 4);
            case 225:
                return new Point((int) this.getX(), (int) this.getY() + this.getHeight() / 2);
            case 270:
                return new Point((int) this.getX() + 1 * this.getWidth() / 4, (int) this.getY() + 6 * this.getHeight() / 8);
            case 315:
                return new Point((int) this.getX() + this.getWidth(), (int) this.getY() + this.getHeight() / 2);
            default:
                return new Point((int) this.getX() + this.getWidth(), (int) this.getY() + this.getHeight() / 4);
        }
    }

    public Person(Context context) {
        super();

        this.bitmaps = new Bitmap[]{BitmapFactory.decodeResource(context.getResources(), R.drawable.person_0, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.person_1, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.person_2, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.person_3, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.person_4, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.person_5, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.person_6, getDecodeOptions()), BitmapFactory.decodeResource(context.getResources(), R.drawable.person_7, getDecodeOptions())};

        this.setScale(this.getScale() * 3);
        this.setBitmap(this.bitmaps[0]);
        this.setWidth((int) (this.getBitmap().getWidth() * this.getScale()));
        this.setHeight((int) (this.getBitmap().getHeight() * this.getScale()));
    }
}
