/*
 * Computes display sizes of pages for a view. The constructor derives scale factors from the
 * widest and tallest page for the chosen ScaleMode: the default branch scales by width, HEIGHT by
 * height, and BOTH fits inside the view. computeSize then applies them to each page, keeping its
 * aspect ratio and flooring the derived side.
 */
package app.pdf.layout;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

/**
 * Scales the widest and the tallest page to fit viewSize according to scaleMode; the scales are
 * fixed in the constructor.
 */
public class PageSizeCalculator {
    /**
     * Only the scale the mode uses is set: HEIGHT sets heightScale, the default branch widthScale,
     * BOTH both; the other keeps its earlier value, 0 on a new object.
     */
    public float heightScale;
    public boolean fitEachPage;
    public float widthScale;
    public final Size widestPageSize;
    public final Size tallestPageSize;
    public final Size viewSize;
    public SizeF scaledTallestPage;
    public SizeF scaledWidestPage;
    public ScaleMode scaleMode;

    public PageSizeCalculator(ScaleMode scaleMode, Size widestPageSize, Size tallestPageSize, Size viewSize, boolean fitEachPage) {
        this.scaleMode = scaleMode;
        this.widestPageSize = widestPageSize;
        this.tallestPageSize = tallestPageSize;
        this.viewSize = viewSize;
        this.fitEachPage = fitEachPage;
        computeScales();
    }

    public SizeF computeSize(Size pictureSize) {
        SizeF size;
        int width = pictureSize.getWidth();
        int height = pictureSize.getHeight();
        // Empty or negative pages get 0×0, which also keeps the ratio helpers from dividing by
        // zero.
        if (width <= 0 || height <= 0) {
            return new SizeF(0.0f, 0.0f);
        }
        // fitEachPage ignores the picture's size and targets viewSize directly.
        float targetWidth = this.fitEachPage ? this.viewSize.getWidth() : width * this.widthScale;
        float targetHeight = this.fitEachPage ? this.viewSize.getHeight() : height * this.heightScale;
        // E.g. default mode with widthScale 0.5 and a 400×200 page: target width 200, ratio 2,
        // height 100, giving 200×100.
        switch (this.scaleMode) {
            case HEIGHT:
                size = sizeForHeight(pictureSize, targetHeight);
                break;
            case BOTH:
                size = fitInside(pictureSize, targetWidth, targetHeight);
                break;
            default:
                size = sizeForWidth(pictureSize, targetWidth);
                break;
        }
        return size;
    }

    /**
     * Divides by the widest and tallest page sizes, so both must have positive sides.
     */
    public final void computeScales() {
        switch (this.scaleMode) {
            case HEIGHT:
                // The tallest page fills the view height and the widest page gets the same factor,
                // so all pages share one height scale.
                this.scaledTallestPage = sizeForHeight(this.tallestPageSize, this.viewSize.getHeight());
                this.heightScale = this.scaledTallestPage.getHeight() / this.tallestPageSize.getHeight();
                this.scaledWidestPage = sizeForHeight(this.widestPageSize, this.widestPageSize.getHeight() * this.heightScale);
                return;
            case BOTH:
                // E.g. view 300×400, widest 600×400, tallest 300×600: the widest fits as 300×200
                // (factor 0.5), the tallest as 150×300, so heightScale is 0.5; the widest refit
                // within 300×200 gives widthScale 0.5.
                SizeF tempSize = fitInside(this.widestPageSize, this.viewSize.getWidth(), this.viewSize.getHeight());
                float tempWidthScale = tempSize.getWidth() / this.widestPageSize.getWidth();
                // Caps the tallest page's scale at the widest page's factor; the view height may
                // shrink it further.
                this.scaledTallestPage = fitInside(this.tallestPageSize, this.tallestPageSize.getWidth() * tempWidthScale, this.viewSize.getHeight());
                this.heightScale = this.scaledTallestPage.getHeight() / this.tallestPageSize.getHeight();
                this.scaledWidestPage = fitInside(this.widestPageSize, this.viewSize.getWidth(), this.widestPageSize.getHeight() * this.heightScale);
                this.widthScale = this.scaledWidestPage.getWidth() / this.widestPageSize.getWidth();
                return;
            default:
                this.scaledWidestPage = sizeForWidth(this.widestPageSize, this.viewSize.getWidth());
                this.widthScale = this.scaledWidestPage.getWidth() / this.widestPageSize.getWidth();
                // E.g. original 600×800 with view width 300 gives page 300×400 and widthScale 0.5;
                // a tallest page of 1200×900 then gives 600×450.
                this.scaledTallestPage = sizeForWidth(this.tallestPageSize, this.tallestPageSize.getWidth() * this.widthScale);
                return;
        }
    }

    /**
     * Uses all of maxWidth unless that makes the picture taller than maxHeight, then derives width
     * from maxHeight instead. E.g. 600×800 in 300×300: height floor(300/0.75)=400 is too tall, so
     * the result is floor(300×0.75)=225 by 300.
     */
    public final SizeF fitInside(Size pictureSize, float maxWidth, float maxHeight) {
        float picRatio = (float) pictureSize.getWidth() / pictureSize.getHeight();
        float heightBasedOnWidth = (float) Math.floor(maxWidth / picRatio);
        if (heightBasedOnWidth > maxHeight) {
            heightBasedOnWidth = maxHeight;
            maxWidth = (float) Math.floor(maxHeight * picRatio);
        }
        return new SizeF(maxWidth, heightBasedOnWidth);
    }

    /**
     * E.g. a 400×800 picture at height 400: ratio 2, width floor(400/2)=200, giving 200×400.
     */
    public final SizeF sizeForHeight(Size pictureSize, float height) {
        float pictureWidth = pictureSize.getWidth();
        float widthAdjustment = pictureSize.getHeight() / pictureWidth;
        float width = (float) Math.floor(height / widthAdjustment);
        return new SizeF(width, height);
    }

    public final SizeF sizeForWidth(Size pictureSize, float width) {
        int pictureWidth = pictureSize.getWidth();
        float heightAdjustment = (float) pictureWidth / pictureSize.getHeight();
        float height = (float) Math.floor(width / heightAdjustment);
        return new SizeF(width, height);
    }

    public SizeF getScaledTallestPage() {
        return this.scaledTallestPage;
    }

    public SizeF getScaledWidestPage() {
        return this.scaledWidestPage;
    }
}
