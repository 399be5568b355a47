/*
 * Moves a game animal on each update by its horizontal and vertical speeds, bounces it off other
 * objects, and animates it until it is killed. updateWithCollisions is the per-step entry point:
 * it first adjusts the speeds against each other object's edge rects, then calls updateMatrix,
 * which moves the animal, picks a frame and sets the flips. changeHeading reshuffles the speeds on
 * demand, and kill stops the animal and reports getCount only once.
 */
package com.dalratra.westwardho.huntingobjects;

import android.graphics.Bitmap;

import com.dalratra.utilities.RandomUtil;

/**
 * Base for moving game animals. Each frame they move by their speeds and pick an animation frame,
 * until kill() freezes them.
 */
public abstract class Wanderer extends ScaledGameObject {

    /**
     * A positive speed moves right and a negative one left; changeHeading and the collision checks
     * set direction to match that sign.
     */
    private float speed;
    private float verticalSpeed;
    private Direction direction = Direction.LEFT;
    private boolean killed = false;

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public void updateMatrix(int framesElapsed) {
        // For example, speed 20 at scale 2 moves x by 20 on each update.
        setX(getX() + (getSpeed() * getScale()) / 2);
        setY(getY() + (getVerticalSpeed() * getScale()) / 2);

        // Once killed, the object stays on frame 2 and is flipped vertically. Movement above
        // still runs, but kill() has zeroed both speeds.
        if (killed) {
            setBitmap(getFrames()[2]);
            setFlipVertical(true);
        } else {
            // The frame follows framesElapsed: counts 0, 3 and 6 show frame 0, while 1 and 4 show
            // frame 1. A negative count matches no case and keeps the previous bitmap.
            switch (framesElapsed % 3) {
                case 0:
                    setBitmap(getFrames()[0]);
                    break;
                case 1:
                    setBitmap(getFrames()[1]);
                    break;
                case 2:
                    setBitmap(getFrames()[2]);
                    break;
            }
            // Size follows the new frame here; the killed branch keeps whatever size the last live
            // frame set.
            setWidth((int) (getBitmap().getWidth() * getScale()));
            setHeight((int) (getBitmap().getHeight() * getScale()));

            switch (direction) {
                case LEFT:
                    setFlipHorizontal(false);
                    break;
                case RIGHT:
                    setFlipHorizontal(true);
                    break;
            }
        }
        // The inherited update runs last, after this step's bitmap and flips are set.
        super.updateMatrix(framesElapsed);
    }

    public void updateWithCollisions(int framesElapsed, ScaledGameObject[] landscapeObjects) {
        for (ScaledGameObject landscapeObject : landscapeObjects) {
            // Skipping itself lets callers pass a list of objects that includes this animal.
            if (!landscapeObject.equals(this)) {
                // Each bounce requires the animal to be moving toward that edge. If it still
                // overlaps on the next step, the reversed speed fails the sign test and is not
                // flipped back.
                if (intersects(landscapeObject.getLeftRect()) && getSpeed() > 0) {
                    // currently traveling right
                    setSpeed(getSpeed() * -1);
                    direction = Direction.LEFT;

                    // maybe change vertical direction
                    if (RandomUtil.randomInt(0, 5) == 0) {
                        setVerticalSpeed(getVerticalSpeed() * -1);
                    }
                }

                if (intersects(landscapeObject.getRightRect()) && getSpeed() < 0) {
                    // currently traveling left
                    setSpeed(getSpeed() * -1);
                    direction = Direction.RIGHT;

                    // maybe change vertical direction
                    if (RandomUtil.randomInt(0, 5) == 0) {
                        setVerticalSpeed(getVerticalSpeed() * -1);
                    }
                }
                // Vertical bounces only flip verticalSpeed and leave direction unchanged.
                if (intersects(landscapeObject.getTopRect()) && getVerticalSpeed() > 0) {
                    setVerticalSpeed(getVerticalSpeed() * -1);
                }
                if (intersects(landscapeObject.getBottomRect()) && getVerticalSpeed() < 0) {
                    setVerticalSpeed(getVerticalSpeed() * -1);
                }
            }
        }
        // Moves only after every object has been checked, so all of this step's bounces apply
        // together.
        updateMatrix(framesElapsed);
    }

    public enum Direction {
        LEFT,
        RIGHT;
    }

    public final void setDirection(Direction direction) {
        this.direction = direction;
    }

    public abstract Bitmap[] getFrames();

    public abstract int getCount();

    public float getSpeed() {
        return this.speed;
    }

    public float getVerticalSpeed() {
        return verticalSpeed;
    }

    public void setVerticalSpeed(float verticalSpeed) {
        this.verticalSpeed = verticalSpeed;
    }

    /**
     * For example, at speed 20 code 0 draws from randomInt(13, 20), code 1 from randomInt(20, 25),
     * code 2 from randomInt(-20, -13) and code -1 from randomInt(-20, -15); other codes leave the
     * speeds unchanged.
     */
    public final void changeHeading(int code) {
        switch (code) {
            case 0:
                setSpeed(RandomUtil.randomInt((int) getSpeed() - 7, (int) getSpeed()));
                setVerticalSpeed(RandomUtil.randomInt(0, (int) Math.abs(getSpeed())));
                break;
            case 1:
                setSpeed(RandomUtil.randomInt((int) getSpeed(), (int) getSpeed() + 5));
                setVerticalSpeed(RandomUtil.randomInt(-(int) Math.abs(getSpeed()), (int) Math.abs(getSpeed())));
                break;
            case 2:
                setSpeed(RandomUtil.randomInt(-(int) getSpeed(), -(int) getSpeed() + 7));
                setVerticalSpeed(RandomUtil.randomInt(-(int) Math.abs(getSpeed()), 0));
                break;
            case -1:
                setSpeed(RandomUtil.randomInt(-(int) getSpeed(), -(int) getSpeed() + 5));
                setVerticalSpeed(RandomUtil.randomInt(-(int) Math.abs(getSpeed()), (int) Math.abs(getSpeed())));
                break;
        }

        // Direction is then taken from the sign of the speed, with zero counting as LEFT.
        if (getSpeed() > 0) {
            this.direction = Wanderer.Direction.RIGHT;
        } else {
            this.direction = Wanderer.Direction.LEFT;
        }
    }

    /**
     * Only the first call returns the weight; later hits return 0, so one animal is never scored
     * twice.
     */
    public final int kill() {
        if (killed) {
            return 0;
        } else {
            killed = true;
            setSpeed(0);
            setVerticalSpeed(0);
            return getCount();
        }
    }
}
