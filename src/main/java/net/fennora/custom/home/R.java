package net.fennora.custom.home;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int radius = 2130970192;

        private attr() {
        }
    }

    public static final class color {
        public static final int black_50 = 2131099863;

        public static final int ripple_disable = 2131100975;

        public static final int ripple_pause = 2131100978;

        public static final int ripple_pressed = 2131100979;

        public static final int white_50 = 2131101338;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_close = 2131232741;

        public static final int shape_card_bg = 2131234635;

        public static final int theme_ivi_home_img_icmask_pause = 2131235589;

        public static final int theme_ivi_third_ic_delete = 2131235975;

        public static final int theme_ivi_third_ic_install = 2131235977;

        private drawable() {
        }
    }

    public static final class id {
        public static final int draggable_grid = 2131363118;

        public static final int iv_constraintLayout = 2131364593;

        public static final int iv_hint_point = 2131364691;

        public static final int iv_icon = 2131364701;

        public static final int iv_new_subscript = 2131364808;

        public static final int iv_pause = 2131364828;

        public static final int iv_progress = 2131364866;

        public static final int iv_subscript = 2131364961;

        public static final int tag_palace_grid = 2131367594;

        public static final int tv_title = 2131369951;

        public static final int v_click = 2131370257;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_palace_grid = 2131560234;

        public static final int palace_grid_item = 2131560493;

        public static final int palace_grid_item_custom = 2131560494;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int CornerRadiusImageView_radius = 0;

        public static final int[] CornerRadiusImageView = {
                2130970192
        };

        private styleable() {
        }
    }
}
