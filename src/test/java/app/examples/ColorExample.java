/*
 * Prints the CAM16 attributes of one blue and its round trip back from lightness, chroma and hue.
 * It also prints the colour chosen for an out-of-gamut green request together with the chroma
 * actually reached, two distances, and the L*, Y and gray of a tone.
 */
package app.examples;

import app.color.Cam16Color;
import app.color.ColorUtils;

/** The colour jobs of app.color on a few colours. */
public final class ColorExample {
    public static void run() {
        Cam16Color blue = Cam16Color.fromRgb(0xFF3366CC);
        System.out.println("color: 0xFF3366CC has hue " + blue.getHue() + ", chroma " + blue.getChroma()
                + ", J " + blue.getLightness() + ", J' " + blue.getLightnessPrime()
                + ", a' " + blue.getAPrime() + ", b' " + blue.getBPrime());
        int back = Cam16Color.fromJch(blue.getLightness(), blue.getChroma(), blue.getHue()).toArgb();
        // Integer.toHexString prints all eight digits, alpha included, as ff3366cc.
        System.out.println("color: back from J, C, h: " + Integer.toHexString(back));
        // Chroma 150 at hue 140 and L* 50 lies outside sRGB, so the reachable chroma printed comes
        // out lower.
        int green = Cam16Color.argbFromJch(140f, 150f, 50f);
        System.out.println("color: hue 140, chroma 150, L* 50 gives " + Integer.toHexString(green)
                + " (reachable chroma " + Cam16Color.fromRgb(green).getChroma() + ")");
        // The distance from the blue to an equal colour prints as 0.
        System.out.println("color: distance to itself " + blue.distance(Cam16Color.fromRgb(0xFF3366CC))
                + ", to red " + blue.distance(Cam16Color.fromRgb(0xFFFF0000)));
        System.out.println("color: L* 50 is Y " + ColorUtils.lstarToY(50f) + " and gray "
                + Integer.toHexString(ColorUtils.lstarToArgb(50f)) + "; 0xFF3366CC has L* "
                + ColorUtils.argbToLstar(0xFF3366CC));
    }
}
