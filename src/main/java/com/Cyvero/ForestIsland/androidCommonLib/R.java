package com.Cyvero.ForestIsland.androidCommonLib;

public final class R {

    private R() {
    }

    public static final class raw {
        public static final int boing = 2131820547;

        private raw() {
        }
    }

    public static final class drawable {
        public static final int app_icon_large = 2131230864;
        public static final int app_icon_large_winter = 2131230865;
        public static final int app_icon_small = 2131230866;
        public static final int app_icon_small_default = 2131230867;
        public static final int app_icon_small_winter = 2131230868;
        public static final int notify_icon_small = 2131231051;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int file_provider = 2132082688;

        private xml() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886169;
        public static final int gcm_defaultSenderId = 2131886233;
        public static final int google_app_id = 2131886235;
        public static final int google_play_game_app_id = 2131886237;
        public static final int pp_app_id = 2131886258;
        public static final int pp_app_key = 2131886259;
        public static final int pp_app_secret = 2131886260;

        private string() {
        }
    }
}
