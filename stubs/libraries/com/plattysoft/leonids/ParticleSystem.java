// Plain stand-in for the Leonids particle renderer (not served): oneShot shows a single particle
// image over the anchor view for the particles' time to live; the motion settings are kept out.
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ParticleSystem {

    private final Activity activity;
    private final int drawableRedId;
    private final long timeToLive;

    /**
     * maxParticles is ignored in this stub, whereas Leonids uses it to size its pool of particles.
     */
    public ParticleSystem(Activity activity, int maxParticles, int drawableRedId, long timeToLive) {
        this.activity = activity;
        this.drawableRedId = drawableRedId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableRedId);
        int[] emitterLocation = new int[2], contentLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        content.getLocationInWindow(contentLocation);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = emitterLocation[0] - contentLocation[0] + emitter.getWidth() / 2;
        params.topMargin = emitterLocation[1] - contentLocation[1] + emitter.getHeight() / 2;
        content.addView(particle, params);
        particle.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(particle);
            }
        }, timeToLive);
    }
}
