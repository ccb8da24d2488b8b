package app.anim;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * {@link Animation} implementation used to rotate another view on its Y axis
 * for 3D effect. Unlike {@link android.view.animation.RotateAnimation}, this
 * Animation provides some support for a "depth" translation along the Z axis,
 * allowing you to specify the start and end depth as well as the center of
 * rotation.
 */
public class Rotate3dAnimation extends Animation {
    public final float centerX;
    public final float centerY;
    public final float depth;
    public final float fromDegrees;
    public final float toDegrees;
    public final boolean reverse;

    public Camera camera;

    /**
     * Creates a new 3D rotation on the Y axis. The rotation is defined by its
     * start angle and its end angle. Both angles are in degrees. The rotation
     * is performed around a center point on the 2D space, defined by a pair
     * of X and Y coordinates, called centerX and centerY. While the animation
     * runs, a translation on the Z axis (depth) is performed. The length
     * of the translation can be specified, as well as whether the translation
     * should be reversed in time.
     *
     * @param fromDegrees the start angle of the 3D rotation
     * @param toDegrees the end angle of the 3D rotation
     * @param centerX the X center of the 3D rotation
     * @param centerY the Y center of the 3D rotation
     * @param depth the depth of the 3D rotation
     * @param reverse true if the translation should be reversed, false otherwise
     */
    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The camera exists only after initialize(), which the animation framework calls before
        // any transformation is applied.
        camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear between the two angles: from 0 to 90 at interpolatedTime 0.5 gives 45.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        // save/restore keeps each frame's translate and rotate from piling up on the shared
        // camera.
        camera.save();
        // With reverse the depth grows from 0 to depth; otherwise it shrinks from depth to 0.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the center to the origin before and back after makes the rotation pivot on
        // (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
