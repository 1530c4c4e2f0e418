/*
 * Builds a PageSizeCalculator for every ScaleMode with a 600×800 page and a 1200×900 page in a
 * 300×500 view. For each mode it prints the scaled widest and tallest pages and the computed size
 * of each page.
 */
package app.examples;

import app.pdf.layout.PageSizeCalculator;
import app.pdf.layout.ScaleMode;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

/** Page sizes of a portrait and a landscape page in a 300×500 view, for each fit mode. */
public final class PageLayoutExample {
    public static void run() {
        Size portrait = new Size(600, 800);
        Size landscape = new Size(1200, 900);
        for (ScaleMode mode : ScaleMode.values()) {
            // Every mode gets the same pages, view and final false argument, so the mode is the
            // only thing that differs between the printed lines.
            PageSizeCalculator calculator = new PageSizeCalculator(mode, portrait, landscape, new Size(300, 500), false);
            System.out.println("page layout " + mode + ": widest page " + text(calculator.getScaledWidestPage())
                    + ", tallest page " + text(calculator.getScaledTallestPage())
                    + ", 600×800 -> " + text(calculator.computeSize(portrait))
                    + ", 1200×900 -> " + text(calculator.computeSize(landscape)));
        }
    }

    private static String text(SizeF size) {
        return size.getWidth() + "×" + size.getHeight();
    }
}
