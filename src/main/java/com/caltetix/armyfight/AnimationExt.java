/*
 * Builds ready-made view animations (fades, slides, a pulse and a scale) for the game's screens.
 * Each factory makes a new, unstarted Animation that the caller passes to a view's startAnimation.
 * All of them except fullImageAnimation use an AccelerateInterpolator, so motion starts slowly and
 * speeds up. The class holds no state; only swapLeftAnimn wires in a listener that reports the end
 * of its animation through a Handler and a callback.
 */
package com.caltetix.armyfight;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationExt {

    /**
     * Receives the same view that was given to swapLeftAnimn once its slide has ended.
     */
    public interface ImgViewAMCallback {
        void imageViewAMCallback(View view);
    }

    /**
     * Fades from fully opaque to fully transparent over 1.5 seconds; because fill-after is not
     * set, the view shows again when the fade ends unless the caller hides it.
     */
    public static Animation alphaHideAnimn() {
        AlphaAnimation alphaAnimn = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimn.setDuration(1500);
        alphaAnimn.setInterpolator(new AccelerateInterpolator());
        return alphaAnimn;
    }

    public static Animation hideAnimn() {
        // The four-float constructor takes absolute pixel deltas, so the view moves from (1, 1) to
        // (0, -1) pixels, a shift of about one pixel.
        TranslateAnimation translateAnimn = new TranslateAnimation(1.0f, 0.0f, 1.0f, -1.0f);
        translateAnimn.setDuration(500);
        translateAnimn.setInterpolator(new AccelerateInterpolator());
        return translateAnimn;
    }

    /**
     * Offsets are fractions of the view's own height, so fromYValue 0 and toYValue 1 slide it down
     * by exactly its height; fillAfter true keeps it at the end position instead of snapping back.
     */
    public static Animation hideAnimation(float fromYValue, float toYValue, boolean fillAfter) {
        TranslateAnimation hideAnimn =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, fromYValue,
                        Animation.RELATIVE_TO_SELF, toYValue);
        hideAnimn.setDuration(350);
        hideAnimn.setFillAfter(fillAfter);
        hideAnimn.setInterpolator(new AccelerateInterpolator());
        return hideAnimn;
    }

    public static Animation inFromLeftAnimation() {
        // Starts one full parent width to the left (-1.0) and slides to its laid-out place over
        // 350 ms; the other three slide helpers differ only in start and end sign.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromLeft.setDuration(350);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    public static Animation inFromRightAnimation() {
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        inFromRight.setDuration(350);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation() {
        Animation outToLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outToLeft.setDuration(350);
        outToLeft.setInterpolator(new AccelerateInterpolator());
        return outToLeft;
    }

    public static Animation outToRightAnimation() {
        Animation outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
        );
        outToRight.setDuration(350);
        outToRight.setInterpolator(new AccelerateInterpolator());
        return outToRight;
    }

    public static Animation scaleAnimation() {
        // Grows to 130% in both axes around the view's centre; repeat count 3 means four runs of
        // 800 ms, 3.2 seconds in all, each restarting from normal size.
        ScaleAnimation scaleAnimn = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimn.setInterpolator(new AccelerateInterpolator());
        scaleAnimn.setRepeatCount(3);
        scaleAnimn.setDuration(800);
        return scaleAnimn;

    }

    public static Animation showAnimation() {
        // Pixel deltas as in hideAnimn: from (1, 1) to (0, 0), about a one-pixel move.
        TranslateAnimation translateAnimn = new TranslateAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        translateAnimn.setDuration(500);
        translateAnimn.setInterpolator(new AccelerateInterpolator());
        return translateAnimn;
    }

    /**
     * The first argument is the end offset and the second the start, the reverse of hideAnimation,
     * so callers must pass them in this order.
     */
    public static Animation showAnimation(float toYValue, float fromYValue, boolean fillAfter) {
        TranslateAnimation showAnimn =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, fromYValue,
                        Animation.RELATIVE_TO_SELF, toYValue);
        showAnimn.setInterpolator(new AccelerateInterpolator());
        showAnimn.setFillAfter(fillAfter);
        showAnimn.setDuration(350);
        return showAnimn;
    }

    /**
     * Deltas are in pixels, starting at (1, 1); imgvAMCallback must be non-null or the end message
     * throws when handled.
     */
    public static Animation swapLeftAnimn(final View view, float toXDelta, float toYDelta, final ImgViewAMCallback imgvAMCallback) {
        // The callback only runs for a message with what == 0 and a non-null obj, which the end
        // of the animation sends.
        class DismissHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    if (msg != null && msg.obj != null) {
                        imgvAMCallback.imageViewAMCallback(view);
                    }
                }
            }
        }
        // The no-argument Handler binds to the Looper of the calling thread, so this must be
        // called on a thread with a Looper, such as the main thread, and the callback later runs
        // there.
        Handler transHandler = new DismissHandler();
        TranslateAnimation transAnimation = new TranslateAnimation(1.0f, toXDelta, 1.0f, toYDelta);
        transAnimation.setDuration(1000);
        transAnimation.setInterpolator(new AccelerateInterpolator());

        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animn) {
            }

            @Override
            public void onAnimationRepeat(Animation animn) {
            }

            @Override
            public void onAnimationEnd(Animation animn) {
                // Posting a message rather than calling back directly runs the callback on a later
                // pass of the message loop, after onAnimationEnd has returned; the view travels as
                // msg.obj.
                transHandler.sendMessage(transHandler.obtainMessage(0, view));
            }
        });

        return transAnimation;
    }

    /**
     * Does nothing; its signature matches ImgViewAMCallback.
     */
    public static void imgvAMCallback(View view) {
    }

    public static Animation fullImageAnimation() {
        // Dims from full opacity to 30% over five seconds with the default linear pace; without
        // fill-after the view returns to full opacity at the end.
        Animation fullImageAnimation = new AlphaAnimation(1.0f, 0.3f);
        fullImageAnimation.setDuration(5000);
        fullImageAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animn) {
            }

            @Override
            public void onAnimationRepeat(Animation animn) {
            }

            @Override
            public void onAnimationEnd(Animation animn) {
            }
        });
        return fullImageAnimation;
    }
}
