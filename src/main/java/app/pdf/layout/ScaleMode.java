package app.pdf.layout;

/** How PageSizeCalculator fits pages to the view: by width, by height, or inside both. */
public enum ScaleMode {
    WIDTH,
    HEIGHT,
    BOTH
}
