package app.color;

/**
 * The environment a color is viewed in, as the CAM16 model needs it: the white point, the
 * adapting luminance, the background and the surround, with the factors derived from them.
 */
public final class ViewingConditions {

    /**
     * sRGB's D65 white, an adapting luminance of 200 / pi times the luminance of a mid-gray
     * (L* 50), an L* 50 background, an average surround and no discounting of the illuminant.
     */
    public static final ViewingConditions DEFAULT =
            new ViewingConditions(
                    ColorUtils.whitePoint,
                    (float) (200.0 / Math.PI * ColorUtils.lstarToY(50f) / 100f),
                    50f,
                    2f,
                    false);

    private final float aw;
    private final float nbb;
    private final float ncb;
    private final float c;
    private final float nc;
    private final float n;
    private final float[] rgbD;
    private final float fl;
    private final float flRoot;
    private final float z;

    /**
     * @param surround 0 is dark, 1 dim and 2 average
     */
    private ViewingConditions(
            float[] whitePoint,
            float adaptingLuminance,
            float backgroundLstar,
            float surround,
            boolean discountingIlluminant) {
        // The white point's cone responses.
        float[][] matrix = ColorUtils.cat16;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = whitePoint[0] * matrix[i][0] + whitePoint[1] * matrix[i][1] + whitePoint[2] * matrix[i][2];
        }

        // Surround: the factor F, the impact c and the chromatic induction Nc.
        float f = 0.8f + surround / 10f;
        c = f >= 0.9f
                ? ColorUtils.lerp(0.59f, 0.69f, (f - 0.9f) * 10f)
                : ColorUtils.lerp(0.525f, 0.59f, (f - 0.8f) * 10f);
        nc = f;

        // Degree of adaptation to the white point, and the per-channel adaptation it gives.
        float d = discountingIlluminant
                ? 1f
                : f * (1f - (1f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42f) / 92f));
        d = Math.max(0f, Math.min(1f, d));
        rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * (100f / rgbW[i]) + 1f - d;
        }

        // Luminance-level adaptation factor.
        float k = 1f / (5f * adaptingLuminance + 1f);
        float k4 = k * k * k * k;
        float k4F = 1f - k4;
        fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        flRoot = (float) Math.pow(fl, 0.25);

        // Background: relative luminance n, the exponent base z and the induction factors.
        n = ColorUtils.lstarToY(backgroundLstar) / whitePoint[1];
        z = 1.48f + (float) Math.sqrt(n);
        nbb = 0.725f / (float) Math.pow(n, 0.2);
        ncb = nbb;

        // Achromatic response of the white point.
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400f * factor / (factor + 27.13f);
        }
        aw = (2f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
    }

    public float getAw() { return aw; }

    public float getN() { return n; }

    public float getNbb() { return nbb; }

    public float getNcb() { return ncb; }

    public float getC() { return c; }

    public float getNc() { return nc; }

    public float[] getRgbD() { return rgbD; }

    public float getFl() { return fl; }

    public float getFlRoot() { return flRoot; }

    public float getZ() { return z; }
}
