package com.dalratra.westwardho.huntingobjects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Class whos instances represent playing
 * pieces on the screen. All object that
 * appear on our canvas should descend
 * from this class.
 */
public abstract class Sprite {

    private float x;
    private float y;
    private int width;
    private int height;
    public Bitmap bitmap;

    /**
     * A single Paint is created per sprite the first time it is used.
     */
    private final Lazy paintDelegate = LazyKt.lazy(PaintFactory.INSTANCE);

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Paint getPaint() {
        return (Paint) this.paintDelegate.getValue();
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final float getX() {
        return this.x;
    }

    public final void setX(float x) {
        this.x = x;
    }

    public final float getY() {
        return this.y;
    }

    public final void setY(float y) {
        this.y = y;
    }

    /**
     * Method that draws this object on the canvas. We
     * simply draw our bitmap at its x,y location.
     */
    public void draw(Canvas canvas) {
        // bitmap must be set before drawing.
        canvas.drawBitmap(this.bitmap, this.x, this.y, getPaint());
    }

    /**
     * Bitmap collision detection method that determines whether
     * or not the bounding box of this object contains the
     * point defined by (X, Y).
     */
    public boolean contains(int x, int y) {
        // The bounds are strict, so a point on an edge is not contained.
        return x > this.x && x < this.x + this.width && y > this.y && y < this.y + this.height;
    }

    public final boolean intersects(Rect rect) {
        // An inclusive overlap test between this box and rect, in screen coordinates where y grows
        // downward. Boxes that only touch count as intersecting.
        return rect.left <= this.x + this.width && rect.bottom >= this.y && this.x <= rect.right && this.y + this.height >= rect.top;
    }
}
