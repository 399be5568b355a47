/*
 * Draws an animated travel scene: a strip of scenery scrolling across the upper half, a ground or
 * water band across the lower half, and a wagon or boat sprite at the right end of the horizon.
 * Constructors decode the bitmaps through loadScaledBitmap, which asks SampleSizer for a
 * power-of-two downsampling factor, then read the text styling attributes. Callers pick the scene
 * with startScene or resumeScene. Each onDraw chooses images and colors from sceneType and
 * inverted, then advances frameIndex and requests another frame until it reaches totalFrames.
 * startScene sets totalFrames to 0 and resumeScene restores it from savedFrames, and that value
 * decides whether frames keep advancing.
 */
package com.dalratra.westwardho;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.Calendar;

public final class GameView extends View
{
    private int textColor             = 0xff_ff_00_00;
    private float textSize;
    private float textWidth;
    private float textBottom;
    private TextPaint textPaint;

    private String label;
    private Drawable icon;


   public GameView(Context context)
    {
        super(context);

        // Scenery and cloud strips request 1000x100, so a large source is decoded at the biggest
        // power-of-two reduction that still keeps both sides at or above that size.
        goodMountains = loadScaledBitmap(resources, R.drawable.goodmts,1000,100);
        snowMountains = loadScaledBitmap(resources, R.drawable.snowmts,1000,100);
        desertMountains = loadScaledBitmap(resources, R.drawable.desertmts,1000,100);
        goodClouds = loadScaledBitmap(resources, R.drawable.goodcloud,1000,100);
        dangerClouds = loadScaledBitmap(resources, R.drawable.dangerclouds,1000,100);
        // Inside a constructor the View has not been laid out, so getWidth() and getHeight()
        // return 0 and these sprites are requested at 0x0; calculateInSampleSize shows what factor
        // that gives.
        wagonMain = loadScaledBitmap(resources, R.drawable.wagonmain, getWidth()/ 10, getHeight()/8);
        wagonTwo = loadScaledBitmap(resources, R.drawable.wagontwo, getWidth() /10, getHeight()/8);
        wagonThree = loadScaledBitmap(resources, R.drawable.wagonthree, getWidth() /10, getHeight()/8);
        wagonFour = loadScaledBitmap(resources, R.drawable.wagonfour, getWidth() /10,getHeight()/8);
        wagonFive = loadScaledBitmap(resources, R.drawable.wagonfive, getWidth() /10,getHeight()/8);
        wagonSix = loadScaledBitmap(resources, R.drawable.wagonsix, getWidth() /10,getHeight()/8);
        wagonSeven = loadScaledBitmap(resources, R.drawable.wagonseven, getWidth() /10, getHeight()/8);
        wagonEight = loadScaledBitmap(resources, R.drawable.wagoneight, getWidth()/10, getHeight()/8);
        boat = loadScaledBitmap(resources,R.drawable.theboat, getWidth()/10, getHeight()/8);
        sizeRect = new Rect();
        scrollRectA = new Rect();
        scrollRectB = new Rect();

        greenColor = 0xff_4a_b3_4c;
        whiteColor = 0xff_ff_ff_ff;
        blueColor = 0xff_00_92_ff;
        darkBlueColor = 0xff_00_04_aa;
        skyTintColor = 0xff_6e_d2_fa;
        dangerTintColor = 0xff_00_96_ff;
        desertColor  = 0xff_d9_55_06;
        // One animation cycle spans 80 frames; savedFrames keeps the same count so resumeScene can
        // restore it after startScene sets totalFrames to 0.
        totalFrames= 80;
        savedFrames = totalFrames;
        Fabric.with(getContext(), new Crashlytics());
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        boatRect = new Rect();
        readAttributes(null, 0);
        Fabric.with(context, new Crashlytics());
    }


    public GameView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        goodMountains = loadScaledBitmap(resources, R.drawable.goodmts,1000,100);
        snowMountains = loadScaledBitmap(resources, R.drawable.snowmts,1000,100);
        desertMountains = loadScaledBitmap(resources, R.drawable.desertmts,1000,100);
        goodClouds = loadScaledBitmap(resources, R.drawable.goodcloud,1000,100);
        dangerClouds = loadScaledBitmap(resources, R.drawable.dangerclouds,1000,100);
        wagonMain = loadScaledBitmap(resources, R.drawable.wagonmain, getWidth()    / 10, getHeight()/8);
        wagonTwo = loadScaledBitmap(resources, R.drawable.wagontwo, getWidth() /10, getHeight()/8);
        wagonThree = loadScaledBitmap(resources, R.drawable.wagonthree, getWidth() /10, getHeight()/8);
        wagonFour = loadScaledBitmap(resources, R.drawable.wagonfour, getWidth() /10,getHeight()/8);
        wagonFive = loadScaledBitmap(resources, R.drawable.wagonfive, getWidth() /10,getHeight()/8);
        wagonSix = loadScaledBitmap(resources, R.drawable.wagonsix, getWidth() /10,getHeight()/8);
        wagonSeven = loadScaledBitmap(resources, R.drawable.wagonseven, getWidth() /10, getHeight()/8);
        wagonEight = loadScaledBitmap(resources, R.drawable.wagoneight, getWidth()/10, getHeight()/8);
        boat = loadScaledBitmap(resources,R.drawable.theboat, getWidth()/10, getHeight()/8);
        sizeRect = new Rect();
        scrollRectA = new Rect();
        scrollRectB = new Rect();

        greenColor = 0xff_4a_b3_4c;
        whiteColor = 0xff_ff_ff_ff;
        blueColor = 0xff_00_92_ff;
        darkBlueColor = 0xff_00_04_aa;
        skyTintColor = 0xff_6e_d2_fa;
        dangerTintColor = 0xff_00_96_ff;
        desertColor  = 0xff_d9_55_06;
        totalFrames = 80;
        savedFrames = totalFrames;
        Fabric.with(getContext(), new Crashlytics());
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        boatRect = new Rect();

        readAttributes(attrs, 0);
        Fabric.with(context, new Crashlytics());
    }

    public GameView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        goodMountains = loadScaledBitmap(resources, R.drawable.goodmts,1000,100);
        snowMountains = loadScaledBitmap(resources, R.drawable.snowmts,1000,100);
        desertMountains = loadScaledBitmap(resources, R.drawable.desertmts,1000,100);
        goodClouds = loadScaledBitmap(resources, R.drawable.goodcloud,1000,100);
        dangerClouds = loadScaledBitmap(resources, R.drawable.dangerclouds,1000,100);
        wagonMain = loadScaledBitmap(resources, R.drawable.wagonmain, getWidth()/ 10, getHeight()/8);
        wagonTwo = loadScaledBitmap(resources, R.drawable.wagontwo, getWidth() /10, getHeight()/8);
        wagonThree = loadScaledBitmap(resources, R.drawable.wagonthree, getWidth() /10, getHeight()/8);
        wagonFour = loadScaledBitmap(resources, R.drawable.wagonfour, getWidth() /10,getHeight()/8);
        wagonFive = loadScaledBitmap(resources, R.drawable.wagonfive, getWidth() /10,getHeight()/8);
        wagonSix = loadScaledBitmap(resources, R.drawable.wagonsix, getWidth() /10,getHeight()/8);
        wagonSeven = loadScaledBitmap(resources, R.drawable.wagonseven, getWidth() /10, getHeight()/8);
        wagonEight = loadScaledBitmap(resources, R.drawable.wagoneight, getWidth()/10, getHeight()/8);
        boat = loadScaledBitmap(resources,R.drawable.theboat, getWidth()/10, getHeight()/8);
        sizeRect = new Rect();
        scrollRectA = new Rect();
        scrollRectB = new Rect();

        greenColor = 0xff_4a_b3_4c;
        whiteColor = 0xff_ff_ff_ff;
        blueColor = 0xff_00_92_ff;
        darkBlueColor = 0xff_00_04_aa;
        skyTintColor = 0xff_6e_d2_fa;
        dangerTintColor = 0xff_00_96_ff;
        desertColor  = 0xff_d9_55_06;
        totalFrames = 80;
        savedFrames = totalFrames;
        Fabric.with(getContext(), new Crashlytics());
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        boatRect = new Rect();

        readAttributes(attrs, defStyle);
        Fabric.with(context, new Crashlytics());
    }

    private Paint skyPaint = new Paint();
    private Paint groundPaint = new Paint();
    /**
     * Field initializers run after super() returns and before the rest of each constructor body,
     * so resources is already set when the constructors call loadScaledBitmap.
     */
    private Resources resources = getResources();
    private Bitmap goodMountains, snowMountains, desertMountains;
    private Bitmap goodClouds, dangerClouds;
    private Bitmap wagonMain, wagonTwo, wagonThree, wagonFour;
    private Bitmap wagonFive, wagonSix, wagonSeven, wagonEight;
    private Bitmap boat;
    private Bitmap currentBitmap;
    private Rect sizeRect, scrollRectA, scrollRectB;
    /**
     * True at sea: the ground band takes a water color, the sprite becomes the boat, and the upper
     * strip shows clouds or a flat tint instead of mountains.
     */
    private boolean inverted;
    private boolean scrolledOnce;
    /**
     * Horizontal shift in pixels shared by both scroll rectangles; onDraw adds 2 per frame and
     * resets it to 0 once it reaches the view width.
     */
    private int scrollOffset;
    private int frameIndex;
	private long startTimeMillis;
	private long endTimeMillis;
    private int greenColor, whiteColor, blueColor, darkBlueColor, skyTintColor, dangerTintColor;
    private int desertColor;

    private int totalFrames;
    private int savedFrames;

    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private Rect boatRect;

    public static final SampleSizer sampleSizer = new SampleSizer();

    public static final class SampleSizer
    {
        private SampleSizer()
        {
        }

        // Largest power of two that keeps both halved sides at least the requested size
        public final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
        {
            final int height = options.outHeight;
            final int width = options.outWidth;
            int inSampleSize = 1;

            // If both sides already fit within the request, the factor stays 1 and the image
            // decodes at full size.
            if(height > reqHeight || width > reqWidth)
            {
                final int halfWidth = width/2;
                final int halfHeight = height/2;

                // With a requested side of 0 both tests stay true, so the factor doubles until it
                // overflows to Integer.MIN_VALUE and then 0. The next division throws
                // ArithmeticException, which is swallowed, and 0 is returned, which BitmapFactory
                // treats like 1.
                try
                {

                    // Example: a 4000x400 source with a 1000x100 request has halves 2000x200. The
                    // test passes at factors 1 and 2, doubling to 4; at 4 the halves shrink to
                    // 500x50, so 4 is returned and the decode is 1000x100.
                    while ((halfHeight / inSampleSize) >= reqHeight
                            && (halfWidth / inSampleSize) >= reqWidth)
                    {
                        inSampleSize *= 2;
                    }

                } catch(ArithmeticException ex)
                {
                    //ignore
                }

            }
            return inSampleSize;

        }
    }

    /** Load a scaled bitmap */
    private Bitmap loadScaledBitmap(Resources resources, int imageResourceId,
                                    int scaleToWidth, int scaleToHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the source size into outWidth and outHeight, allocating no
        // pixels, so the factor can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, imageResourceId, options);
        options.inSampleSize = sampleSizer.calculateInSampleSize(options, scaleToWidth, scaleToHeight);
        options.inJustDecodeBounds = false;

        try
        {
            return BitmapFactory.decodeResource(resources, imageResourceId, options);
        }
        catch(OutOfMemoryError ex)
        {
            // Retry at half the size while memory runs out
            if(scaleToWidth > 9)
            {
                // Each retry halves both requested sides and recomputes the factor: from 1000 the
                // attempts go 500, 250, 125, 62, 31, 15, 7, and a failure at width 7 ends in the
                // log below.
                return loadScaledBitmap(resources, imageResourceId, scaleToWidth / 2, scaleToHeight / 2);
            }
            else
            {
                Log.e("WestwardHo", "Error in decoding resource at small size ("
                + scaleToHeight + ", " + scaleToWidth + "). Image: " + imageResourceId, ex);
                // A request narrower than 10 pixels, such as the 0-wide sprite requests, gets no
                // retry and yields null at once on running out of memory.
                return null;
            }
        }
    }

    private void updateTextMetrics()
    {
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        // label is null when the attribute is absent; it then measures as no text.
        textWidth = label == null ? 0 : textPaint.measureText(label);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textBottom = fontMetrics.bottom;
    }

    private void readAttributes(AttributeSet attrs, int defStyle)
    {
        // Load attributes
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.GameView, defStyle, 0);

        // Attributes are read by position in R.styleable.GameView: 3 as the label string, 0 as the
        // color, 1 as the size and 2 as the icon; a missing string gives null.
        label = typedArray.getString(3);
        textColor = typedArray.getColor(0, textColor);

        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        textSize = typedArray.getDimension(1, textSize);

        // The icon is optional; it is fetched only when the attribute has a value, and otherwise
        // icon stays null.
        if(typedArray.hasValue(2))
        {
            icon = typedArray.getDrawable(2);
            icon.setCallback(this);
        }

        // The TypedArray is handed back once its values are read and must not be used after this
        // call.
        typedArray.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        updateTextMetrics();
    }

    private Canvas myCanvas;

    /**
     * Sets totalFrames to 0 so the next draw does not run a cycle. If frameIndex is 0, one still
     * frame is drawn and the index stays 0. If it is mid-cycle, say 37, no key frame matches and
     * no further redraw is requested.
     */
    public final void startScene(int scene, boolean atSea)
    {
	Log.d("WestwardHo", "Initializing Canvas without moving it?");
        sceneType = scene;
        inverted = atSea;
	Log.d("WestwardHo", "Previous frames was " + savedFrames);
        totalFrames = 0;
	Log.d("WestwardHo", "Changed it to " + totalFrames);
	Log.d("WestwardHo", "Updating canvas");
        invalidate();
	Log.d("WestwardHo", "Done updating canvas");
    }

    /**
     * savedFrames is assigned only by the constructors (80), so a cycle held by startScene resumes
     * from the current frameIndex, for example from 37 up to 80.
     */
    public final void resumeScene(int scene, boolean atSea)
    {
	totalFrames = savedFrames;
	Log.d("WestwardHo", "Changed frames needed back to previous amount (" + totalFrames + ")");
	Log.d("WestwardHo", "Updating Canvas");

        sceneType = scene;
        inverted = atSea;
        invalidate();
    }

    /**
     * Scene variant: 1, 2 and 3 select their own images and colors, and any other value draws only
     * the green ground band and the sprite.
     */
    private int sceneType;

    private void setMyCanvas(Canvas canvas)
    {
        myCanvas = canvas;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Log.i("WestwardHo", "Drawing Frame " + frameIndex);
        super.onDraw(canvas);

        // Set sizes for the views
        if(goodMountains != null)
        {
            sizeRect.set(0,0, goodMountains.getWidth() - 1, goodMountains.getHeight() - 1);
        }
        else
        {
            sizeRect.set(0,0,99,9);
        }

        // The offset moves every frame, but the scroll rectangles pick it up only on key frames,
        // so the scenery jumps by the distance gathered since the last key frame.
        scrollOffset += 2;

	// Choose the appropriate bitmap and set the size of other rectangles
	boolean frameMatched = true;

         	// With totalFrames 80 these checks match frames 0, 10, 20, ..., 70 and 80, swapping
         	// the wagon image every 10 frames and ending on wagonMain; other frames keep the
         	// previous image. With totalFrames 0 every check compares against 0.
         	if(frameIndex == 0)
        {
            currentBitmap = wagonMain;

        }
        else if(frameIndex == (totalFrames / 8))
        {
            currentBitmap = wagonTwo;

        }
        else if(frameIndex == (totalFrames / 8 * 2))
        {
            currentBitmap = wagonThree;

        }
        else if(frameIndex == (totalFrames / 8 * 3))
        {
            currentBitmap = wagonFour;

        }
        else if(frameIndex == (totalFrames / 8 * 4))
        {
            currentBitmap = wagonFive;

        }
        else if(frameIndex == (totalFrames / 8 * 5))
        {
            currentBitmap = wagonSix;

        }
        else if(frameIndex == (totalFrames / 8 * 6))
        {
            currentBitmap = wagonSeven;

        }
        else if(frameIndex == (totalFrames / 8 * 7))
        {
            currentBitmap = wagonEight;

        }
        else if(frameIndex == (totalFrames))
        {
            currentBitmap = wagonMain;

        }
        else
	{
	    // Between key frames neither the bitmap nor the rectangles change
	    frameMatched = false;
	}

	if(frameMatched)
	{
        	// A spans offset to offset+width and B covers the width just left of it, so the two
        	// copies tile the strip from y 10 to mid-height. For example, width 800 and offset 20
        	// give A 20..820 and B -780..20.
        	scrollRectA.set(scrollOffset,10, getWidth() + scrollOffset, getHeight() / 2);
        	scrollRectB.set(-getWidth() + scrollOffset, 10, scrollOffset, getHeight() / 2);
	}

        // Check whether the background image has gone off screen
        if(scrollOffset >= getWidth())
        {
            // At offset equal to the width, B covers 0..width just as A does at offset 0, so the
            // wrap shows the same picture.
            scrollOffset = 0;
        }

        if(scrollRectA.left > 0)
        {
            scrolledOnce = true;
        }

	// A NullPointerException raised while drawing is reported to Crashlytics instead of escaping,
	// and the frame counting below still runs.
	try {

        groundPaint.setColor(greenColor);

	boolean drawSky = false;

        if(!inverted)
        {
            // On land each scene draws its mountain strip into both scroll rectangles and sets the
            // matching ground color.
            if(sceneType == 1)
            {
                groundPaint.setColor(greenColor);
                canvas.drawBitmap(goodMountains, null, scrollRectA, null);
                canvas.drawBitmap(goodMountains, null, scrollRectB, null);
            }
            else if(sceneType == 2)
            {

                groundPaint.setColor(whiteColor);
                canvas.drawBitmap(snowMountains, null, scrollRectA, null);
                canvas.drawBitmap(snowMountains, null, scrollRectB, null);
            }
            else if(sceneType == 3)
            {
                groundPaint.setColor(desertColor);
                canvas.drawBitmap(desertMountains, null, scrollRectA, null);
                canvas.drawBitmap(desertMountains, null, scrollRectB, null);
            }
        }
        else
        {

            // At sea the ground band becomes water, and scenes 1 and 3 share the lighter blue.
            if(sceneType == 1)
            {
                groundPaint.setColor(blueColor);
            }
            else if(sceneType == 2)
            {
                groundPaint.setColor(darkBlueColor);
            }
            else if(sceneType == 3)
            {
                groundPaint.setColor(blueColor);
            }

        }

        // Draw the background
	if(inverted)
	{
	    // drawSky stays true only for scene 3, the one case without a cloud bitmap, so that scene
	    // gets a flat tinted strip instead.
	    drawSky = true;
	    skyPaint.setColor(skyTintColor);

	    switch(sceneType)
	    {
		case 1:
		    skyPaint.setColor(skyTintColor);
		    canvas.drawBitmap(goodClouds, null, scrollRectA, null);
		    canvas.drawBitmap(goodClouds, null, scrollRectB, null);
		    drawSky = false;
		    break;
		case 2:
		    skyPaint.setColor(dangerTintColor);
		    canvas.drawBitmap(dangerClouds, null, scrollRectA, null);
		    canvas.drawBitmap(dangerClouds, null, scrollRectB, null);
		    drawSky = false;
		    break;
		case 3:
		    skyPaint.setColor(skyTintColor);
		    break;
		default:
		    drawSky = false;
		    break;
	    }
	}

	    // Ground or water fills the lower half; the scenery rectangles end at mid-height, so the
	    // two do not overlap.
	    canvas.drawRect(0,getHeight()/2,getWidth(),getHeight(), groundPaint);
	    if(inverted && drawSky)
	    {
		canvas.drawRect(scrollRectA,skyPaint);
		canvas.drawRect(scrollRectB,skyPaint);
	    }

        // The sprite sits on the horizon at the right edge, one eighth of the width wide. With
        // width 800 and height 480, left is 700, top is 240 - (2*100)/5 = 200, right is 799 and
        // bottom is 240.
        boatRect.set(getWidth()/8*7 ,getHeight()/2 - (2*(getWidth()/8*7/7))/5, getWidth()-1 , getHeight()/2);

        // On land the key-frame wagon image is drawn; at sea the single boat image is used.
        if(!inverted)
        {
            canvas.drawBitmap(currentBitmap, null, boatRect, null);
        }
        else
        {
            canvas.drawBitmap(boat, null, boatRect, null);
        }

	} catch(NullPointerException ex) { Crashlytics.logException(ex); }

        if(frameIndex == 0)
        {
            startTimeMillis = Calendar.getInstance().getTimeInMillis();
        }

        // Reaching totalFrames ends the cycle: the index returns to 0 and no redraw is requested,
        // so the animation waits until something else invalidates the view.
        if(frameIndex == totalFrames)
        {
            endTimeMillis = Calendar.getInstance().getTimeInMillis();
            frameIndex = 0;
        }
        else
        {
	    // Otherwise the index advances and the next frame is scheduled. A totalFrames of 0 or 1
	    // never advances, which is how startScene holds the cycle.
	    if((totalFrames > 1) && frameIndex <= totalFrames)
	    {
		frameIndex ++;
        	invalidate();
	    }
        }

    }

    public final Canvas getMyCanvas()
    {
        return myCanvas;
    }

    /**
     * These are padding values captured at construction; the setters change only the stored
     * copies, not the View's own padding.
     */
    public final int getPaddingLeft$app_release()
    {
        return paddingLeft;
    }

    public final void setPaddingLeft$app_release(int value)
    {
        paddingLeft = value;
    }

    public final int getPaddingTop$app_release()
    {
        return paddingTop;
    }

    public final void setPaddingTop$app_release(int value)
    {
        paddingTop = value;
    }

    public final int getPaddingRight$app_release()
    {
        return paddingRight;
    }

    public final void setPaddingRight$app_release(int value)
    {
        paddingRight = value;
    }

    public final int getPaddingBottom$app_release()
    {
        return paddingBottom;
    }

    public final void setPaddingBottom$app_release(int value)
    {
        paddingBottom = value;
    }

}
