/*
 * Turns a view around its vertical axis as an Animation, with a scale that follows a ScaleType.
 * Each frame interpolates the angle, lets a Camera build the 3D rotation into the transformation
 * matrix, moves the pivot to the given centre, and scales about that centre. The Camera is made in
 * initialize, which the framework calls before frames are applied, so applyTransformation needs it
 * to have run.
 */
package com.zaldavan.planningpokercards.common.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3DAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float scale;
    private final ScaleType scaleType;
    private Camera camera;

    public Rotate3DAnimation(float fromDeg, float toDeg, float cx, float cy, float scale,
                             ScaleType scaleType) {
        this.fromDegrees = fromDeg;
        this.toDegrees = toDeg;
        this.centerX = cx;
        this.centerY = cy;
        this.scaleType = scaleType;
        // Falls back to 0.6 when the scale lies outside (0, 1)
        this.scale = scale <= 0 || scale >= 1 ? 0.6F : scale;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear in the interpolated time: from -90 to 0 at time 0.5 gives -45.
        float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
        Matrix matrix = transformation.getMatrix();
        // Save and restore leave the camera unrotated for the next frame, since each angle is
        // absolute.
        this.camera.save();
        this.camera.rotateY(degrees);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // Moving the pivot to the origin first and back afterwards makes the rotation turn about
        // (centerX, centerY) rather than the top-left corner.
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
        // The same factor goes to both axes, so the view keeps its proportions.
        matrix.preScale(this.scaleType.apply(this.scale, interpolatedTime),
                this.scaleType.apply(this.scale, interpolatedTime), this.centerX, this.centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }
}
