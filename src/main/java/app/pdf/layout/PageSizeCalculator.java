package app.pdf.layout;

import com.shockwave.pdfium.util.Size;
import com.shockwave.pdfium.util.SizeF;

/**
 * Scales an original page and a view grid to fit maxSize according to scaleMode; the scales are
 * fixed in the constructor.
 */
public class PageSizeCalculator {
    public float heightScale;
    public boolean useScreenSize;
    public float widthScale;
    public final Size originalSize;
    public final Size viewSize;
    public final Size maxSize;
    public SizeF gridSize;
    public SizeF pageSize;
    public ScaleMode scaleMode;

    public PageSizeCalculator(ScaleMode scaleMode, Size originalSize, Size viewSize, Size maxSize, boolean useScreenSize) {
        this.scaleMode = scaleMode;
        this.originalSize = originalSize;
        this.viewSize = viewSize;
        this.maxSize = maxSize;
        this.useScreenSize = useScreenSize;
        // Must run before computeSize. HEIGHT mode never sets widthScale and the default mode
        // never sets heightScale, so each mode reads only the scales it sets.
        computeScales();
    }

    public SizeF computeSize(Size pictureSize) {
        SizeF mSize;
        int mWidth = pictureSize.getWidth();
        int mHeight = pictureSize.getHeight();
        // Zero or negative sides give 0×0, which keeps the helpers from dividing by zero.
        if (mWidth <= 0 || mHeight <= 0) {
            return new SizeF(0.0f, 0.0f);
        }
        // useScreenSize ignores the picture's size and targets maxSize directly.
        float mWidth2 = this.useScreenSize ? this.maxSize.getWidth() : mWidth * this.widthScale;
        float mHeight2 = this.useScreenSize ? this.maxSize.getHeight() : mHeight * this.heightScale;
        switch (this.scaleMode) {
            case HEIGHT:
                mSize = sizeForHeight(pictureSize, mHeight2);
                break;
            case BOTH:
                mSize = fitInside(pictureSize, mWidth2, mHeight2);
                break;
            default:
                mSize = sizeForWidth(pictureSize, mWidth2);
                break;
        }
        return mSize;
    }

    public final void computeScales() {
        switch (this.scaleMode) {
            case HEIGHT:
                this.gridSize = sizeForHeight(this.viewSize, this.maxSize.getHeight());
                this.heightScale = this.gridSize.getHeight() / this.viewSize.getHeight();
                this.pageSize = sizeForHeight(this.originalSize, this.originalSize.getHeight() * this.heightScale);
                return;
            case BOTH:
                // E.g. original 1000×2000 within max 500×800 gives 400×800, so tempWidthScale =
                // 0.4.
                SizeF mTempSize = fitInside(this.originalSize, this.maxSize.getWidth(), this.maxSize.getHeight());
                float tempWidthScale = mTempSize.getWidth() / this.originalSize.getWidth();
                this.gridSize = fitInside(this.viewSize, this.viewSize.getWidth() * tempWidthScale, this.maxSize.getHeight());
                this.heightScale = this.gridSize.getHeight() / this.viewSize.getHeight();
                this.pageSize = fitInside(this.originalSize, this.maxSize.getWidth(), this.originalSize.getHeight() * this.heightScale);
                this.widthScale = this.pageSize.getWidth() / this.originalSize.getWidth();
                return;
            default:
                this.pageSize = sizeForWidth(this.originalSize, this.maxSize.getWidth());
                this.widthScale = this.pageSize.getWidth() / this.originalSize.getWidth();
                // E.g. original 600×800 with max width 300 gives page 300×400 and widthScale 0.5;
                // view 1200×900 then gives grid 600×450.
                this.gridSize = sizeForWidth(this.viewSize, this.viewSize.getWidth() * this.widthScale);
                return;
        }
    }

    /**
     * Keeps the aspect ratio, floors the derived side and never exceeds either limit; e.g.
     * 1000×2000 within 500×800 gives 400×800.
     */
    public final SizeF fitInside(Size pictureSize, float maxWidth, float maxHeight) {
        SizeF maxSize;
        float picRatio = (float) pictureSize.getWidth() / pictureSize.getHeight();
        float widthBasedOnHeight = (float) Math.floor(maxWidth / picRatio);
        if (widthBasedOnHeight > maxHeight) {
            widthBasedOnHeight = maxHeight;
            maxWidth = (float) Math.floor(maxHeight * picRatio);
        }
        maxSize = new SizeF(maxWidth, widthBasedOnHeight);
        return maxSize;
    }

    /**
     * Width is floor(height × w / h); e.g. 600×800 at height 400 gives 300×400.
     */
    public final SizeF sizeForHeight(Size pictureSize, float height) {
        float pictureWidth = pictureSize.getWidth();
        float widthAdjustment = pictureSize.getHeight() / pictureWidth;
        float width = (float) Math.floor(height / widthAdjustment);
        return new SizeF(width, height);
    }

    /**
     * Height is floor(width × h / w); e.g. 600×800 at width 300 gives 300×400.
     */
    public final SizeF sizeForWidth(Size pictureSize, float width) {
        int pictureWidth = pictureSize.getWidth();
        float heightAdjustment = (float) pictureWidth / pictureSize.getHeight();
        float height = (float) Math.floor(width / heightAdjustment);
        return new SizeF(width, height);
    }

    public SizeF getGridSize() {
        return this.gridSize;
    }

    public SizeF getPageSize() {
        return this.pageSize;
    }
}
