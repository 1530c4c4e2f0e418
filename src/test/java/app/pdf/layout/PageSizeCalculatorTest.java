/*
 * Checks PageSizeCalculator's three fit modes, which scale pages to the view width, the view
 * height or both. The constructor takes the mode, a widest page, a tallest page, the view size and
 * a flag, and derives the scaled widest and tallest pages from them. With the flag false,
 * computeSize scales every page by one shared factor taken from those reference pages; with it
 * true, each page is fitted to the view on its own.
 */
package app.pdf.layout;

import static org.junit.Assert.assertEquals;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

import org.junit.Test;

public class PageSizeCalculatorTest {
    // A portrait widest page, a landscape tallest page and a portrait view.
    private static final Size PORTRAIT = new Size(600, 800);
    private static final Size LANDSCAPE = new Size(1200, 900);
    private static final Size VIEW = new Size(300, 500);

    private static void assertSize(float width, float height, SizeF size) {
        assertEquals(width, size.getWidth(), 0.001f);
        assertEquals(height, size.getHeight(), 0.001f);
    }

    @Test
    public void widthFitScalesPagesToTheViewWidth() {
        PageSizeCalculator calculator = new PageSizeCalculator(ScaleMode.WIDTH, PORTRAIT, LANDSCAPE, VIEW, false);
        // The factor is view width 300 over widest width 600, which is 0.5, so 600x800 becomes
        // 300x400 and the 1200x900 page becomes 600x450 by the same factor.
        assertSize(300, 400, calculator.getScaledWidestPage());
        assertSize(600, 450, calculator.getScaledTallestPage());
        assertSize(300, 400, calculator.computeSize(PORTRAIT));
        assertSize(600, 450, calculator.computeSize(LANDSCAPE));
        // A page of zero width comes back as 0 by 0, not as 0 by 5 as the 0.5 factor would give.
        assertSize(0, 0, calculator.computeSize(new Size(0, 10)));
    }

    @Test
    public void heightFitScalesPagesToTheViewHeight() {
        PageSizeCalculator calculator = new PageSizeCalculator(ScaleMode.HEIGHT, PORTRAIT, LANDSCAPE, VIEW, false);
        // The factor is 500/900, about 0.5556, from the tallest page, so 1200 gives 666.67,
        // asserted as 666. Widths come out rounded down, while the height 444.44446 keeps its
        // fraction.
        assertSize(666, 500, calculator.getScaledTallestPage());
        assertSize(333, 444.44446f, calculator.getScaledWidestPage());
        assertSize(666, 500, calculator.computeSize(LANDSCAPE));
        // Each page on its own fills the view height.
        assertSize(375, 500, new PageSizeCalculator(ScaleMode.HEIGHT, PORTRAIT, LANDSCAPE, VIEW, true).computeSize(PORTRAIT));
    }

    @Test
    public void bothFitKeepsPagesInsideTheView() {
        PageSizeCalculator calculator = new PageSizeCalculator(ScaleMode.BOTH, new Size(1000, 2000), LANDSCAPE, new Size(500, 800), false);
        // 800/2000 = 0.4 is smaller than 500/1000 = 0.5, so the height bound wins, and the same
        // 0.4 scales the 1200x900 page to 480x360.
        assertSize(400, 800, calculator.getScaledWidestPage());
        assertSize(480, 360, calculator.getScaledTallestPage());
        assertSize(480, 360, calculator.computeSize(LANDSCAPE));
        assertSize(400, 800, calculator.computeSize(new Size(1000, 2000)));
        // On its own, the landscape page takes the smaller of 500/1200 and 800/900, which is about
        // 0.4167, giving 500x375.
        assertSize(500, 375, new PageSizeCalculator(ScaleMode.BOTH, PORTRAIT, LANDSCAPE, new Size(500, 800), true).computeSize(LANDSCAPE));
    }
}
