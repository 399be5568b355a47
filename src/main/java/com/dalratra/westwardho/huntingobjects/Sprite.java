package com.dalratra.westwardho.huntingobjects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Class whos instances represent playing
 * pieces on the screen. All object that
 * appear on our canvas should descend
 * from this class.
 */
public abstract class Sprite {

    /**
     * Kotlin metadata for the lazy paint property. Index 0 is read by getPaint().
     */
    static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Sprite.class), "paint", "getPaint()Landroid/graphics/Paint;"))};

    private float x;
    private float y;
    private int width;
    private int height;
    public Bitmap bitmap;

    /**
     * A single Paint is created per sprite the first time it is used.
     */
    private final Lazy paint$delegate = LazyKt.lazy(PaintFactory.INSTANCE);

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Paint getPaint() {
        Lazy delegate = this.paint$delegate;
        KProperty property = $$delegatedProperties[0];
        return (Paint) delegate.getValue();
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
        return (float) x > this.x && (float) x < this.x + (float) this.width && (float) y > this.y && (float) y < this.y + (float) this.height;
    }

    public final boolean intersects(Rect rect) {
        // An inclusive overlap test between this box and rect, in screen coordinates where y grows
        // downward. Boxes that only touch count as intersecting.
        return rect.left <= this.x + (float) this.width && rect.bottom >= this.y && this.x <= (float) rect.right && this.y + (float) this.height >= (float) rect.top;
    }
}
