package com.malinskiy.materialicons;

public final class R {
    public static final class attr {
        public static final int hacky_preview = 2130771981;
    }

    public static final class styleable {
        public static final int[] IconButton;
        public static final int IconButton_hacky_preview = 0;
        public static final int[] IconTextView;
        public static final int IconTextView_hacky_preview = 0;

        static {
            IconButton = new int[]{2130771981};
            IconTextView = new int[]{2130771981};
        }
    }
}
