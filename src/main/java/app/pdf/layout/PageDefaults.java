/*
 * Groups static page settings and limits that start at Java defaults, false and zero. The outer
 * class and each nested class run StringTable.init for themselves at class initialization, so
 * loading one doesn't initialize the others.
 */
package app.pdf.layout;

import app.net.StringTable;

public class PageDefaults {
    public static boolean enabled;
    public static float minZoom;
    public static float maxZoom;
    public static int pageIndex;

    static {
        StringTable.init(PageDefaults.class, 21919, 21922);
    }

    public static class PageLimits {
        public static int minPage;
        public static int maxPage;

        static {
            StringTable.init(PageLimits.class, 22499, 22500);
        }
    }

    public static class ScaleLimits {
        public static float minScale;
        public static float maxScale;

        static {
            StringTable.init(ScaleLimits.class, 22497, 22498);
        }
    }
}
