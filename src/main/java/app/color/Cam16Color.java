package app.color;

import typeface.compat.ColorSpaces;

/**
 * CAM16 is a color appearance model. Colors are not just defined by their hex code, but
 * through a viewing environment. A color could appear drastically different under different
 * colored lighting.
 *
 * <p>CAM16 is used in the HCT color space, a color space that takes hue and chroma from CAM16, and
 * L* from L*a*b*, to ensure perceived colorfulness is very close to the input requested colorfulness.
 */
public class Cam16Color {

    // A hue measured in degrees
    public final float hue;

    // CAM16 chroma.
    public final float chroma;

    // Lightness relative to white.
    public final float lightness;

    // Brightness.
    public final float brightness;

    // Colorfulness in canonical units.
    public final float colorfulness;

    // Colorfulness proportional to brightness.
    public final float saturation;

    // CAM16-UCS coordinates.
    public final float lightnessPrime;
    public final float aPrime;
    public final float bPrime;

    /**
     * Stores the values as given with no checks, so callers must keep them consistent; fromRgbWith
     * and fromJchWith derive them together.
     */
    public Cam16Color(
            float hue,
            float chroma,
            float lightness,
            float brightness,
            float colorfulness,
            float saturation,
            float lightnessPrime,
            float aPrime,
            float bPrime) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.colorfulness = colorfulness;
        this.saturation = saturation;
        this.lightnessPrime = lightnessPrime;
        this.aPrime = aPrime;
        this.bPrime = bPrime;
    }

    /**
     * AKA Hue.
     *
     * @return degrees CAM16 hue
     */
    public float getHue() {
        return hue;
    }

    /**
     * AKA Chroma.
     *
     * @return CAM16 chroma
     */
    public float getChroma() {
        return chroma;
    }

    /**
     * AKA J.
     *
     * @return CAM16 lightness
     */
    public float getLightness() {
        return lightness;
    }

    /**
     * AKA J', CAM16 lightness transformed into perceptually accurate color space.
     *
     * @return CAM16 lightness in L*a*b*-esque color space.
     */
    public float getLightnessPrime() {
        return lightnessPrime;
    }

    /**
     * AKA a', CAM16 a* transformed into perceptually accurate color space.
     *
     * @return CAM16 a* in L*a*b*-esque color space.
     */
    public float getAPrime() {
        return aPrime;
    }

    /**
     * AKA b', CAM16 b* transformed into perceptually accurate color space.
     *
     * @return CAM16 b* in L*a*b*-esque color space.
     */
    public float getBPrime() {
        return bPrime;
    }

    /**
     * Searches CAM16 lightness for a color with the given hue and chroma whose L* is close to the
     * target L*, and whose on-screen appearance stays close to the requested hue.
     *
     * @param hue The target hue
     * @param chroma The target chroma
     * @param lstar The target L*
     * @return The last accepted candidate, or null if none was accepted
     */
    public static Cam16Color solve(float hue, float chroma, float lstar) {
        // Pivot around 50 to take care of bright and dark sRGB colors approaching infinite distance
        // from origin.
        float high = 100f;
        float low = 0f;
        // Lightness J is bisected over 0 to 100 starting at 50; with tolerance 0.01 the loop runs
        // at most 14 times, since 100 / 2^14 is about 0.006.
        float mid = (high - low) / 2f + low;

        Cam16Color potentialSolutionCam16 = null;
        // These feed only the exact-match exit below; they are overwritten, not compared, when a
        // candidate is accepted.
        float bestStarDiff = 1000f;
        float bestM16Diff = 1000f;

        float tolerance = 0.01f;
        while (Math.abs(low - high) > tolerance) {
            // Search for a roughly achievable chroma at the target lightness.
            int colorArgb = Cam16Color.fromJch(mid, chroma, hue).toArgb();
            float colorLstar = ColorUtils.argbToLstar(colorArgb);
            float starDiff = Math.abs(lstar - colorLstar);
            float lstarEpsilon = 0.2f;
            if (starDiff < lstarEpsilon) {
                // Measure the actual colorfulness of this in the CAM16 space as it'll show on
                // screen.
                Cam16Color potentialSolutionCam16Actual = Cam16Color.fromRgb(colorArgb);
                // Round trip through the displayed color: a large distance means the screen color
                // drifted from the requested hue or chroma.
                Cam16Color potentialSolutionCam16Restored =
                        Cam16Color.fromJch(
                                potentialSolutionCam16Actual.getLightness(),
                                potentialSolutionCam16Actual.getChroma(),
                                hue);
                float m16Diff = potentialSolutionCam16Actual.distance(potentialSolutionCam16Restored);

                // Accept the candidate only if it is perceptually close to the color restored
                // at the target hue.
                float m16Epsilon = 1f;
                if (m16Diff <= m16Epsilon) {
                    // Later accepted candidates replace earlier ones, so the result is the last
                    // match, not the closest.
                    potentialSolutionCam16 = potentialSolutionCam16Actual;
                    bestStarDiff = starDiff;
                    bestM16Diff = m16Diff;
                }
            }
            // Exact match in both L* and distance, stop searching.
            if (bestStarDiff == 0f && bestM16Diff == 0f) {
                // Reached only after an accepted candidate hit both diffs exactly; the starting
                // values of 1000 never qualify.
                break;
            }
            // Move the lightness bounds toward the target L*.
            if (colorLstar < lstar) {
                // Too dark at this J, so search higher lightness; otherwise search lower.
                low = mid;
            } else {
                high = mid;
            }
            mid = low + (high - low) / 2f;
        }

        return potentialSolutionCam16;
    }

    /**
     * Create a CAM16 color from a color defined in the sRGB color space.
     *
     * @param argb A color as an integer in ARGB8 representation, in sRGB.
     * @return A color, represented as a CAM16 color appearance model color.
     */
    public static Cam16Color fromRgb(int argb) {
        return fromRgbWith(argb, ViewingConditions.DEFAULT);
    }

    /**
     * Create a CAM16 color from a color in defined in the sRGB color space.
     *
     * @param argb A color as an integer in ARGB8 representation, in sRGB.
     * @param viewingConditions The conditions the color is viewed in.
     * @return A color, represented as a CAM16 color appearance model color.
     */
    public static Cam16Color fromRgbWith(int argb, ViewingConditions viewingConditions) {

        float[] xyz = ColorUtils.argbToXyz(argb);
        float[][] matrix = ColorUtils.cat16;
        // Each row of cat16 is dotted with (X, Y, Z); inverseCat16 in toArgbWith undoes this step.
        float rT = xyz[0] * matrix[0][0] + xyz[1] * matrix[0][1] + xyz[2] * matrix[0][2];
        float gT = xyz[0] * matrix[1][0] + xyz[1] * matrix[1][1] + xyz[2] * matrix[1][2];
        float bT = xyz[0] * matrix[2][0] + xyz[1] * matrix[2][1] + xyz[2] * matrix[2][2];

        float rD = viewingConditions.getRgbD()[0] * rT;
        float gD = viewingConditions.getRgbD()[1] * gT;
        float bD = viewingConditions.getRgbD()[2] * bT;

        // The absolute value avoids NaN from a fractional power of a negative number; signum
        // restores the sign below.
        float rAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(rD) / 100.0, 0.42);
        float gAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(gD) / 100.0, 0.42);
        float bAF = (float) Math.pow(viewingConditions.getFl() * Math.abs(bD) / 100.0, 0.42);
        // The response stays below 400 in magnitude; at rAF = 27.13 it is exactly 200.
        float rA = Math.signum(rD) * 400f * rAF / (rAF + 27.13f);
        float gA = Math.signum(gD) * 400f * gAF / (gAF + 27.13f);
        float bA = Math.signum(bD) * 400f * bAF / (bAF + 27.13f);

        // redness-greenness
        float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;
        // yellowness-blueness
        float b = (float) (rA + gA - 2.0 * bA) / 9.0f;
        // auxiliary components
        float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;
        float p2 = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

        // hue
        float atanDegrees = (float) Math.atan2(b, a) * 180.0f / (float) Math.PI;
        // atan2 yields -180 to 180 degrees; -90 becomes 270, giving a hue in [0, 360).
        float hue =
                atanDegrees < 0
                        ? atanDegrees + 360.0f
                        : atanDegrees >= 360 ? atanDegrees - 360.0f : atanDegrees;
        double hueRadians = (float) Math.PI * hue / 180.0f;

        // achromatic response to color
        float ac = p2 * viewingConditions.getNbb();

        // CAM16 lightness and brightness
        float J = 100.0f * (float) Math.pow(ac / viewingConditions.getAw(), viewingConditions.getC() * viewingConditions.getZ());
        float Q = (4.0f / viewingConditions.getC()) * (float) Math.sqrt(J / 100.0f) * (viewingConditions.getAw() + 4.0f) * viewingConditions.getFlRoot();

        // CAM16 chroma, colorfulness, and saturation.
        float huePrime = hue < 20.14 ? hue + 360 : hue;
        // Ranges from 0.25 * 2.8 = 0.7 to 0.25 * 4.8 = 1.2.
        float eHue = (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f;
        float marginErrorBelowA = 3846.1538f;
        float p1 = eHue * marginErrorBelowA * viewingConditions.getNc() * viewingConditions.getNcb();
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305f);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73) * (float) Math.pow(t, 0.9);
        // CAM16 chroma, colorfulness, saturation
        float C = alpha * (float) Math.sqrt(J / 100.0);
        float M = C * viewingConditions.getFlRoot();
        float s =
                50.0f * (float) Math.sqrt((alpha * viewingConditions.getC()) / (viewingConditions.getAw() + 4.0f));

        // CAM16-UCS components
        float jPrime = (1.7f * J) / (1 + (0.007f * J));
        // 43.85965 is about 1 / 0.0228, so M' stays close to M for small M; M = 0 gives 0.
        float mPrime = (float) Math.log(0.0228f * M + 1.0f) * 43.85965f;
        float aPrime = mPrime * (float) Math.cos(hueRadians);
        float bPrime = mPrime * (float) Math.sin(hueRadians);

        return new Cam16Color(hue, C, J, Q, M, s, jPrime, aPrime, bPrime);
    }

    /**
     * @param lightness CAM16 lightness
     * @param chroma CAM16 chroma
     * @param hue CAM16 hue
     * @return CAM16 color, assuming the color was viewed in default viewing conditions.
     */
    public static Cam16Color fromJch(float lightness, float chroma, float hue) {
        return fromJchWith(lightness, chroma, hue, ViewingConditions.DEFAULT);
    }

    /**
     * @param lightness CAM16 lightness
     * @param chroma CAM16 chroma
     * @param hue CAM16 hue
     * @return CAM16 color
     */
    public static Cam16Color fromJchWith(
            float lightness, float chroma, float hue, ViewingConditions viewingConditions) {
        float brightnessFactor = 4.0f / viewingConditions.getC();
        double lightnessRatio = lightness / 100.0;
        float Q = brightnessFactor * (float) Math.sqrt(lightnessRatio) * (viewingConditions.getAw() + 4.0f) * viewingConditions.getFlRoot();
        float M = chroma * viewingConditions.getFlRoot();
        // At lightness 0 the division by sqrt(0) makes s infinite, or NaN when chroma is also 0.
        float s = (float) Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * viewingConditions.getC() / (viewingConditions.getAw() + 4.0f)) * 50.0f;

        // CAM16-UCS components
        float mPrime = (float) Math.log(M * 0.0228 + 1.0) * 43.85965f;
        double hueRadians = (float) Math.PI * hue / 180.0f;
        float aPrime = mPrime * (float) Math.cos(hueRadians);
        float bPrime = mPrime * (float) Math.sin(hueRadians);

        // Same J' formula as fromRgbWith, so distance compares like with like; J = 100 gives 170 /
        // 1.7 = 100.
        return new Cam16Color(hue, chroma, lightness, Q, M, s, 1.7f * lightness / (0.007f * lightness + 1.0f), aPrime, bPrime);
    }

    /**
     * @param hue CAM16 hue
     * @param chroma CAM16 chroma
     * @param lstar L*
     * @return ARGB representation of color, assuming the color was viewed in default viewing
     *     conditions.
     */
    public static int argbFromJch(float hue, float chroma, float lstar) {
        return argbFromJchWith(hue, chroma, lstar, ViewingConditions.DEFAULT);
    }

    /**
     * @param hue cam16 hue
     * @param chroma cam16 chroma
     * @param lstar L*
     * @return int ARGB representation of a color in the given viewing conditions
     */
    public static int argbFromJchWith(
            float hue, float chroma, float lstar, ViewingConditions viewingConditions) {
        // Low chroma or extreme L*: the color is gray.
        if (chroma < 1.0 || Math.round(lstar) <= 0.0 || Math.round(lstar) >= 100.0) {
            // Also reached when L* rounds to 0 or 100, that is below 0.5 or at least 99.5.
            return ColorUtils.lstarToArgb(lstar);
        }

        // Hue is clamped, not wrapped: -10 becomes 0 and 370 becomes 360.
        hue = hue < 0 ? 0 : Math.min(360, hue);
        float high = chroma;
        float mid = chroma;
        float low = 0;
        boolean isFirstLoop = true;
        Cam16Color answer = null;

        float accuracyThreshold = 0.4f;
        // The first pass tries the full chroma; after that chroma is bisected over [0, chroma]
        // until the gap is under 0.4. Chroma 48 takes at most 8 solve calls.
        while (Math.abs(low - high) >= accuracyThreshold) {
            Cam16Color possibleAnswer = solve(hue, mid, lstar);
            if (isFirstLoop) {
                if (possibleAnswer != null) {
                    // solve always searches under default viewing conditions; only this final
                    // conversion uses viewingConditions.
                    return possibleAnswer.toArgbWith(viewingConditions);
                }
                // The requested chroma is not achievable, bisect chroma from here on.
                isFirstLoop = false;
            } else if (possibleAnswer == null) {
                high = mid;
            } else {
                // low rises only on success, so answer holds the highest achievable chroma seen so
                // far.
                answer = possibleAnswer;
                low = mid;
            }

            mid = low + (high - low) / 2.0f;
        }

        // No achievable chroma was found, fall back to gray.
        if (answer == null) {
            return ColorUtils.lstarToArgb(lstar);
        } else {
            return answer.toArgbWith(viewingConditions);
        }
    }

    /** Distance in CAM16-UCS space. */
    public float distance(Cam16Color other) {
        float dJ = getLightnessPrime() - other.getLightnessPrime();
        float dA = getAPrime() - other.getAPrime();
        float dB = getBPrime() - other.getBPrime();
        double dEPrime = Math.sqrt(dJ * dJ + dA * dA + dB * dB);
        // Compresses large distances: dE' = 1 gives 1.41, and the threshold of 1 in solve matches
        // a dE' of about 0.58.
        double dE = 1.41 * Math.pow(dEPrime, 0.63);
        return (float) dE;
    }

    /** Produces an ARGB int from a CAM16 color, viewing it on the sRGB color space. */
    public int toArgb() {
        return toArgbWith(ViewingConditions.DEFAULT);
    }

    public int toArgbWith(ViewingConditions viewingConditions) {
        // Zero chroma or lightness gives alpha 0 and avoids a division by sqrt(0).
        double alpha = getChroma() != 0.0 && getLightness() != 0.0 ? getChroma() / (float) Math.sqrt(getLightness() / 100.0) : 0.0;
        // Inverts alpha = k * t^0.9 from fromRgbWith, where k depends on n.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73), 1.0 / 0.9);
        double hRad = getHue() * (float) Math.PI / 180.0f;

        float eHue = (0.25f * (float) (Math.cos(hRad + 2.0) + 3.8));
        float marginErrorBelowA = 3846.1538f;
        float p1 = eHue * marginErrorBelowA * viewingConditions.getNc() * viewingConditions.getNcb();

        // Inverse of the J formula in fromRgbWith: A = Aw * (J / 100)^(1 / (c * z)).
        float ac = viewingConditions.getAw() * (float) Math.pow(getLightness() / 100.0, 1.0 / viewingConditions.getC() / viewingConditions.getZ());
        float p2 = ac / viewingConditions.getNbb();
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);

        float gamma = 23 * (p2 + 0.305f) * t / (23 * p1 + 11 * t * hCos + 108 * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        // Solves the opponent equations of fromRgbWith back to the three adapted responses.
        float rA = (460.0f * p2 + 451.0f * a + 288.0f * b) / 1403.0f;
        float gA = (460.0f * p2 - 891.0f * a - 261.0f * b) / 1403.0f;
        float bA = (460.0f * p2 - 220.0f * a - 6300.0f * b) / 1403.0f;

        // When |rA| exceeds 400 the denominator turns negative and the base is clamped to 0, so
        // the channel becomes 0 rather than NaN.
        float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(rCBase, 1.0 / 0.42);
        float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(gCBase, 1.0 / 0.42);
        float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0f / viewingConditions.getFl()) * (float) Math.pow(bCBase, 1.0 / 0.42);
        // Undoes the per-channel rgbD scaling applied in fromRgbWith.
        float rF = rC / viewingConditions.getRgbD()[0];
        float gF = gC / viewingConditions.getRgbD()[1];
        float bF = bC / viewingConditions.getRgbD()[2];

        float[][] matrix = ColorUtils.inverseCat16;
        float x = (matrix[0][0] * rF) + (matrix[0][1] * gF) + (matrix[0][2] * bF);
        float y = (matrix[1][0] * rF) + (matrix[1][1] * gF) + (matrix[1][2] * bF);
        float z = (rF * matrix[2][0]) + (gF * matrix[2][1]) + (bF * matrix[2][2]);

        return ColorSpaces.xyzToArgb(x, y, z);
    }
}
