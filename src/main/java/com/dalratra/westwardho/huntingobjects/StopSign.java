/*
 * A still stop-sign sprite drawn at three times the screen scale. Its width and height come from
 * the decoded bitmap, so its bounds and hit strips match the drawn image.
 */
package com.dalratra.westwardho.huntingobjects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalratra.westwardho.R;

public final class StopSign extends ScaledGameObject {

    public StopSign(Context context) {
        super();
        setScale(getScale() * 3f);
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.stop, getDecodeOptions());
        setBitmap(bitmap);
        // A 100 px bitmap on a 1080 px screen gives scale 3 and a width of 300.
        setWidth((int) (getBitmap().getWidth() * getScale()));
        setHeight((int) (getBitmap().getHeight() * getScale()));
    }
}
