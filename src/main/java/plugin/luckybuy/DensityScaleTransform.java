/*
 * Picasso transformation that shrinks images on screens below extra-high density, so the images
 * appear at a matching physical size there. The screen density is read once, from the AppContext
 * context, when the shared instance is created.
 */
package plugin.luckybuy;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;

import com.netease.plugin.luckybuy.context.AppContext;
import com.squareup.picasso.Transformation;

public final class DensityScaleTransform implements Transformation {
    private static DensityScaleTransform instance = null;

    public static DensityScaleTransform getInstance() {
        // Created lazily on the first call, and then reused for every later request.
        if (instance == null) {
            instance = new DensityScaleTransform();
        }
        return instance;
    }

    private int screenDensity = AppContext.getInstance().getContext().getResources().getDisplayMetrics().densityDpi;

    DensityScaleTransform() {
    }

    @Override
    public String key() {
        // A constant key, so Picasso caches the result per image and not per density; density is
        // fixed within the process.
        return getClass().getName().toString();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Only screens below DENSITY_XHIGH (320 dpi) scale; higher densities return the source as
        // is.
        if (screenDensity < DisplayMetrics.DENSITY_XHIGH) {
            Matrix matrix = new Matrix();
            int width = source.getWidth();
            int height = source.getHeight();
            // For example, 240 dpi gives a scale of 0.75, so a 400x200 bitmap becomes 300x150.
            float scale = screenDensity / (float) DisplayMetrics.DENSITY_XHIGH;
            matrix.postScale(scale, scale);
            Bitmap transformedBitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
            // Picasso's Transformation contract requires recycling the source when a new bitmap is
            // returned.
            source.recycle();
            source = transformedBitmap;
        }
        return source;
    }
}
