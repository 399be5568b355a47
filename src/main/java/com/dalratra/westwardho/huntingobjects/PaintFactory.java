/*
 * Supplies the Paint that each Sprite creates lazily on its first getPaint call: Sprite hands
 * INSTANCE to LazyKt.lazy, which calls invoke once per Sprite. Anti-aliasing and bitmap filtering
 * are off, so scaled bitmaps are drawn without smoothing.
 */
package com.dalratra.westwardho.huntingobjects;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaintFactory extends Lambda implements Function0 {
    public static final PaintFactory INSTANCE = new PaintFactory();

    PaintFactory() {
        super(0);
    }

    public final Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(false);
        paint.setDither(true);
        paint.setFilterBitmap(false);
        return paint;
    }

    @Override
    public Object invoke() {
        return this.createPaint();
    }
}
