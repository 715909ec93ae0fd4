package news.jaywei.com.pureverticalseekbar;

public final class R {
    private R() {}

    public static final class attr {
        public static final int circle_color=0x7f03007b;
        public static final int circle_radius=0x7f03007c;
        public static final int dragable=0x7f0300bb;
        public static final int image_background=0x7f03011b;
        public static final int vertical_color=0x7f030273;

        private attr() {}
    }

    public static final class string {
        public static final int app_name=0x7f0e001f;

        private string() {}
    }

    public static final class styleable {
        public static final int[] VerticalSeekBar={
                0x7f03007b, 0x7f03007c, 0x7f0300bb, 0x7f03011b,
                0x7f030273
        };
        public static final int VerticalSeekBar_circle_color=0;
        public static final int VerticalSeekBar_circle_radius=1;
        public static final int VerticalSeekBar_dragable=2;
        public static final int VerticalSeekBar_image_background=3;
        public static final int VerticalSeekBar_vertical_color=4;

        private styleable() {}
    }
}
