/*
 * Checks the CAM16 colour model and the tone helpers of ColorUtils on known colours. It covers a
 * round trip from ARGB to lightness, chroma and hue and back, and the fallback when a requested
 * chroma lies outside sRGB. It also covers the distance between colours and the conversions
 * between L*, Y, linear channels and XYZ.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Cam16ColorTest {

    @Test
    public void colorRoundTripsThroughItsAttributes() {
        int argb = 0xFF3366CC;
        Cam16Color cam = Cam16Color.fromRgb(argb);
        // A blue: hue between 240 and 300 degrees, clearly chromatic, mid lightness.
        assertTrue(cam.getHue() > 240 && cam.getHue() < 300);
        assertTrue(cam.getChroma() > 40);
        assertTrue(cam.getLightness() > 30 && cam.getLightness() < 60);
        // Exact equality: rebuilding from the three floats must round to the same 8-bit channels
        // as the input.
        assertEquals(argb, Cam16Color.fromJch(cam.getLightness(), cam.getChroma(), cam.getHue()).toArgb());
        // White is J 100 with nearly no chroma.
        Cam16Color white = Cam16Color.fromRgb(0xFFFFFFFF);
        assertEquals(100f, white.getLightness(), 0.1f);
        assertTrue(white.getChroma() < 3);
    }

    @Test
    public void unreachableChromaFallsBackToTheNearestReachableColor() {
        // No sRGB color has chroma 150 at hue 140 (green) and L* 50.
        int argb = Cam16Color.argbFromJch(140f, 150f, 50f);
        Cam16Color got = Cam16Color.fromRgb(argb);
        // The fallback keeps the tone within 1 L* and the hue within 3 degrees; only chroma gives
        // way, to somewhere between 30 and 150.
        assertEquals(50f, ColorUtils.argbToLstar(argb), 1f);
        assertEquals(140f, got.getHue(), 3f);
        assertTrue(got.getChroma() > 30 && got.getChroma() < 150);
        // A reachable request keeps its chroma, and chroma under 1 gives the gray of that tone.
        assertEquals(20f, Cam16Color.fromRgb(Cam16Color.argbFromJch(140f, 20f, 50f)).getChroma(), 1.5f);
        // The gray for L* 50 is the same 0xFF777777 that lstarToArgb(50) gives.
        assertEquals(0xFF777777, Cam16Color.argbFromJch(140f, 0.5f, 50f));
    }

    @Test
    public void distanceIsZeroToItselfAndGrowsWithDifference() {
        Cam16Color red = Cam16Color.fromRgb(0xFFFF0000);
        assertEquals(0f, red.distance(Cam16Color.fromRgb(0xFFFF0000)), 0f);
        float near = red.distance(Cam16Color.fromRgb(0xFFF00000));
        float far = red.distance(Cam16Color.fromRgb(0xFF0000FF));
        assertTrue(near > 0 && near < far);
        // Distance is symmetric within 1e-4, so the order of the two colours does not matter.
        assertEquals(far, Cam16Color.fromRgb(0xFF0000FF).distance(red), 1e-4f);
    }

    @Test
    public void toneAndLuminanceConversions() {
        assertEquals(0xFF777777, ColorUtils.lstarToArgb(50f));
        // Tones within half a step of 0 or 100 give pure black and pure white.
        assertEquals(0xFF000000, ColorUtils.lstarToArgb(0.5f));
        assertEquals(0xFFFFFFFF, ColorUtils.lstarToArgb(99.5f));
        // Y runs from 0 to 100 here, since white gives 100 below, so L* 50 sits at about 18.42
        // percent of white's luminance.
        assertEquals(18.42f, ColorUtils.lstarToY(50f), 0.01f);
        assertEquals(50f, ColorUtils.yToLstar(18.42f), 0.01f);
        // The linear branch below L* 8.
        assertEquals(5f, ColorUtils.yToLstar(ColorUtils.lstarToY(5f)), 0.01f);
        // Channel 128 of 255 linearizes to about 21.6 on the same 0 to 100 scale, well under half
        // because of the sRGB curve.
        assertEquals(21.6f, ColorUtils.linearizedChannel(128), 0.05f);
        assertEquals(100f, ColorUtils.argbToY(0xFFFFFFFF), 0.01f);
        assertEquals(50f, ColorUtils.argbToLstar(0xFF777777), 0.5f);
        float[] xyz = ColorUtils.argbToXyz(0xFFFFFFFF);
        // White converts to the white point on X and Z, so the two share one scale.
        assertEquals(ColorUtils.whitePoint[0], xyz[0], 0.05f);
        assertEquals(ColorUtils.whitePoint[2], xyz[2], 0.05f);
        // 5 plus half of the 5 between 5 and 10 gives 7.5.
        assertEquals(7.5f, ColorUtils.lerp(5f, 10f, 0.5f), 0f);
    }
}
