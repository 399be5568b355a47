/*
 * Base for sprites drawn through a matrix that scales the bitmap to the screen width and can
 * mirror it on either axis. It also builds hit strips around the sprite's bounds for collision
 * checks. updateMatrix must run before draw; until then matrix is null and draw only logs an
 * error. Subclasses decode their bitmaps with getDecodeOptions and multiply the base scale.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.Intrinsics;

public abstract class ScaledGameObject extends Sprite {
    private float scale;
    private final BitmapFactory.Options decodeOptions;
    /**
     * Rebuilt by every updateMatrix call from the current position and flip flags.
     */
    public Matrix matrix;
    private boolean flipHorizontal;
    private boolean flipVertical;
    private float lastX;
    private float lastY;

    /**
     * A strip a quarter of the height tall, just above the bounds: x=100, y=200, w=80, h=40 gives
     * (100, 190, 180, 200).
     */
    public final Rect getTopRect() {
        return new Rect((int) getX(),(int)getY() - getHeight()/4, (int)getX()+getWidth(), (int)getY());
    }

    public final Rect getBottomRect() {
        // The same quarter-height strip just below the bounds: with the numbers above, (100, 240,
        // 180, 250).
        return new Rect((int) getX(), (int) getY() + getHeight(), (int) getX() + getWidth(), (int) getY() + getHeight() + getHeight()/4);
    }

    public final Rect getBoundsRect() {
        return new Rect((int) getX(),(int)getY(), (int)getX()+getWidth(), (int)getY()+getHeight());
    }

    /**
     * A strip an eighth of the width wide, left of the bounds: x=100, w=80 gives left 90, right
     * 100.
     */
    public final Rect getLeftRect() {
        return new Rect((int) getX() - getWidth()/8, (int) getY(), (int)getX(), (int) getY() + getHeight());
    }

    /**
     * The same eighth-width strip to the right: with the numbers above, left 180, right 190.
     */
    public final Rect getRightRect() {
        return new Rect((int) getX()+getWidth(), (int) getY(), (int)getX()+getWidth()+ getWidth()/8, (int) getY() + getHeight());
    }

    public ScaledGameObject() {
        // Scale relative to a 1080 px wide reference screen
        scale = Resources.getSystem().getDisplayMetrics().widthPixels / 1080.0F;
        decodeOptions = new BitmapFactory.Options();

        // Turning off density scaling keeps bitmaps at their resource pixel size, so the matrix
        // scale is the only scaling applied.
        decodeOptions.inScaled = false;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    public void updateMatrix(int framesElapsed) {
        Matrix matrix = new Matrix();

        float scaleX;
        float scaleY;
        if (getFlipHorizontal() && getFlipVertical()) {
            // A negative scale draws toward smaller coordinates, so a flipped axis is anchored at
            // the far edge. With x=100, width 300 and a bitmap 100 px wide at scale -3, the bitmap
            // spans 400 back to 100.
            matrix.preTranslate(getX() + getWidth(), getY() + getHeight());
            scaleX = -scale;
            scaleY = -scale;
        } else if (getFlipHorizontal()) {
            matrix.preTranslate(getX() + getWidth(), getY());
            scaleX = -scale;
            scaleY = scale;
        } else if (getFlipVertical()) {
            matrix.preTranslate(getX(), getY() + getHeight());
            scaleX = scale;
            scaleY = -scale;
        } else {
            matrix.preTranslate(getX(), getY());
            scaleX = scale;
            scaleY = scale;
        }
        // preScale after preTranslate means points are scaled first and then moved to the sprite
        // position.
        matrix.preScale(scaleX, scaleY);

        this.matrix = matrix;

        lastX = getX();
        lastY = getY();
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (matrix == null) {
                Intrinsics.throwUninitializedPropertyAccessException("matrix");
            }
            canvas.drawBitmap(getBitmap(), matrix, getPaint());
        } catch (UninitializedPropertyAccessException e) {
            Log.e("Scaled GameObject Draw", "Property is uninitialized", e);
        }
    }

    public boolean getFlipHorizontal() {
        return flipHorizontal;
    }

    public void setFlipHorizontal(boolean flipHorizontal) {
        this.flipHorizontal = flipHorizontal;
    }

    public boolean getFlipVertical() {
        return flipVertical;
    }

    public void setFlipVertical(boolean flipVertical) {
        this.flipVertical = flipVertical;
    }

    /**
     * Maps 1 to true; 0 and every other value give false.
     */
    public final boolean toBoolean(int num) {
        switch (num) {
            case 0:
                return false;
            case 1:
                return true;
        }
        return false;
    }

    public final BitmapFactory.Options getDecodeOptions() {
        return decodeOptions;
    }

    public final void setScale(float scale) {
        this.scale = scale;
    }

    public final float getScale() {
        return scale;
    }
}
