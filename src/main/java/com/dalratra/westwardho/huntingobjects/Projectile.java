/*
 * A small white square shot that moves by dx and dy on each step. It stops for good once draw
 * finds it off the canvas or checkHits finds it touching an object, and a hit Wanderer yields its
 * kill value. Once done, it is parked at 0,0 with zero velocity and neither moves nor draws again.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public final class Projectile extends Sprite {

    /**
     * Screen width divided by 1080, e.g. 1.0 on a 1080-pixel-wide display and about 1.333 at 1440;
     * it scales both the bitmap size and each step.
     */
    private final float scale;
    private int dx;
    private int dy;
    private boolean done;

    public final void setDx(int value) {
        this.dx = value;
    }

    public final void setDy(int value) {
        this.dy = value;
    }

    public void advance(int framesElapsed) {
        if (done) {
            return;
        }

        // framesElapsed is not used here; each call moves half the scaled velocity, e.g. dx 10 at
        // scale 1 moves x by 5.
        setX(getX() + dx * scale / 2);
        setY(getY() + dy * scale / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        if (getX() < 0 || getX() > canvas.getWidth() || getY() < 0 || getY() > canvas.getHeight()) {
            done = true;
            dx = 0;
            dy = 0;
            setX(0);
            setY(0);
        }

        if (!done) {
            super.draw(canvas);
        }
    }

    // Returns the count of the first wanderer hit, or 0 if none was hit.
    public final int checkHits(int framesElapsed, ScaledGameObject[] gameObjects) {
        this.advance(framesElapsed);
        if (!done) {
            for (ScaledGameObject gameObject : gameObjects) {
                // Only the first object hit counts: a Wanderer gives its count, scenery nothing.
                if (gameObject.intersects(new Rect((int) this.getX(), (int) this.getY(), (int) this.getX() + this.getWidth(), (int) this.getY() + this.getHeight()))) {
                    done = true;
                    dx = 0;
                    dy = 0;
                    setX(0);
                    setY(0);

                    if (gameObject instanceof Wanderer) {
                        return ((Wanderer) gameObject).kill();
                    }
                    return 0;
                }
            }
        }
        return 0;
    }

    public Projectile(float x, float y) {
        this.scale = Resources.getSystem().getDisplayMetrics().widthPixels / 1080F;
        int pixel = Color.WHITE;
        int[] pixels = new int[400];

        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixel;
        }

        // The 400 white pixels cover a side of at most 20, which holds while 7 times the scale
        // stays under 21, that is, for screen widths under 3240.
        Bitmap bitmap = Bitmap.createBitmap(pixels, (int) (7 * this.scale), (int) (7 * this.scale), Bitmap.Config.ARGB_8888);
        setBitmap(bitmap);
        setX(x);
        setY(y);
        setWidth(getBitmap().getWidth());
        setHeight(getBitmap().getHeight());
    }
}
