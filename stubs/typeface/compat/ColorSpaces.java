package typeface.compat;

/**
 * Stand-in for the XYZ to sRGB conversion of a support library that ships only as an AAR: CIE
 * XYZ on a 0 to 100 scale with a D65 white, to an opaque sRGB color.
 */
public final class ColorSpaces {
    private ColorSpaces() {}

    public static int xyzToArgb(float x, float y, float z) {
        double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100.0;
        double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100.0;
        double b = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100.0;
        return 0xFF000000 | (channel(r) << 16) | (channel(g) << 8) | channel(b);
    }

    // Linear light to a gamma-encoded 0 to 255 channel, clamped.
    private static int channel(double linear) {
        double encoded = linear > 0.0031308 ? 1.055 * Math.pow(linear, 1 / 2.4) - 0.055 : 12.92 * linear;
        return (int) Math.max(0, Math.min(255, Math.round(encoded * 255)));
    }
}
