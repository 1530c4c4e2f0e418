package app.color;

import android.graphics.Color;

import typeface.compat.ColorSpaces;

public final class ColorUtils {

    public static int lstarToArgb(float lstar) {


        // Below 1 the result is forced to pure black, and above 99 to pure white.
        if (lstar < 1) {
            return Color.BLACK;
        }

        if (lstar > 99f) {
            return Color.WHITE;
        }

        float fy = (lstar + 16.0f) / 116.0f;

        boolean conditionY = (lstar > 8.0f);
        // 24389 / 27 is about 903.3; below L* 8 the linear branch applies, and both branches give
        // Y of about 0.00886 at 8.
        float y = conditionY ? fy * fy * fy : lstar / (24389f / 27f);

        // x and z reuse fy, which makes a neutral gray with a* = b* = 0.
        float zT = fy * fy * fy;
        // 0.008856452 is 216 / 24389, where the cube and linear branches meet.
        boolean conditionZ = zT > 0.008856452f;
        float x = conditionZ ? zT : (116f * fy - 16f) / (24389f / 27f);
        float z = conditionZ ? zT : (116f * fy - 16f) / (24389f / 27f);

        float[] whitePoint = ColorUtils.whitePoint;
        x *= whitePoint[0];
        z *= whitePoint[2];
        return ColorSpaces.xyzToArgb(x, y * whitePoint[1], z);
    }

    public static float argbToLstar(int argb) {
        final float y = ColorUtils.argbToY(argb);
        return ColorUtils.yToLstar(y);
    }

    /**
     * Takes Y on a 0 to 100 scale; Y = 18.42 gives L* of about 50.
     */
    public static float yToLstar(float y) {
        float yL = y / 100.0f;
        if (yL <= 0.008856452f) {
            return 24389.0f / 27.0f * yL;
        }
        return 116.0f * (float) Math.cbrt(yL) - 16.0f;
    }

    public static float lstarToY(float lstar) {
        final boolean condition = lstar > 8.0f;

        final double fy = (lstar + 16.0) / 116.0;
        final double fy3 = Math.pow(fy, 3.0);

        float y = condition ? (float) fy3 : lstar / (24389f / 27f);

        return y * 100f;
    }

    /**
     * Maps a 0 to 255 channel to linear light on 0 to 100; 128 gives about 21.6.
     */
    public static float linearizedChannel(int channel) {
        final float normalized = channel / 255.0f;

        float linearized;
        if (normalized <= 0.04045f) {
            linearized = normalized / 12.92f;
        } else {
            linearized = (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f);
        }

        return linearized * 100;
    }

    /**
     * t is not clamped, so values outside 0 to 1 extrapolate.
     */
    public static float lerp(float a, float b, float t) {
        return a + t * (b - a);
    }

    public static float argbToY(int argb) {
        float rLinear = linearizedChannel(Color.red(argb));
        float gLinear = linearizedChannel(Color.green(argb));
        float bLinear = linearizedChannel(Color.blue(argb));

        float[][] matrix = srgbToXyz;
        // Row 1 sums to 1.0, so white gives Y = 100; alpha is ignored.
        double y = matrix[1][0] * rLinear + matrix[1][1] * gLinear + matrix[1][2] * bLinear;
        return (float) y;
    }

    /**
     * Returns the XYZ representation, ignoring actual opacity of the color.
     *
     * @param argb ARGB representation of a color.
     */
    public static float[] argbToXyz(int argb) {
        float rLinear = linearizedChannel(Color.red(argb));
        float gLinear = linearizedChannel(Color.green(argb));
        float bLinear = linearizedChannel(Color.blue(argb));

        float[][] matrix = srgbToXyz;

        float x = (matrix[0][0] * rLinear + matrix[0][1] * gLinear + matrix[0][2] * bLinear);
        float y = (matrix[1][0] * rLinear + matrix[1][1] * gLinear + matrix[1][2] * bLinear);
        float z = (matrix[2][0] * rLinear + matrix[2][1] * gLinear + matrix[2][2] * bLinear);

        return new float[]{x, y, z};
    }

    public static final float[][] cat16 =
            new float[][]{
                    new float[]{0.401288f, 0.650173f, -0.051461f},
                    new float[]{-0.250268f, 1.204414f, 0.045854f},
                    new float[]{-0.002079f, 0.048952f, 0.953127f},
            };

    public static final float[][] srgbToXyz =
            new float[][]{
                    new float[]{0.41233894f, 0.35762063f, 0.18051042f},
                    new float[]{0.2126f, 0.7152f, 0.0722f},
                    new float[]{0.01932141f, 0.11916382f, 0.9503448f},
            };

    /**
     * Must stay the inverse of cat16; toArgbWith relies on it to undo fromRgbWith.
     */
    public static final float[][] inverseCat16 =
            new float[][]{
                    new float[]{1.8620678f, -1.0112547f, 0.14918678f},
                    new float[]{0.38752654f, 0.62144744f, -0.00897398f},
                    new float[]{-0.0158415f, -0.03412294f, 1.0499644f},
            };

    public static final float[] whitePoint = new float[]{95.047f, 100f, 108.883f};
}
