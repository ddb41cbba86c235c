package io.thebackend.unity;

public final class R {
    private R() {}

    public static final class color {
        public static final int background_color = 0x7f06003b,
                black = 0x7f060040,
                button_color = 0x7f06004c,
                button_text_color = 0x7f06004f,
                content_color = 0x7f060075,
                indate_color = 0x7f06009d,
                indate_text_color = 0x7f06009e,
                list_dividing_line_color = 0x7f06009f,
                list_row_color = 0x7f0600a0,
                none = 0x7f0600ad,
                pre_indate_color = 0x7f0600b1,
                title_color = 0x7f0600c7,
                top_color = 0x7f0600ca,
                top_text_color = 0x7f0600cb,
                white = 0x7f060103;

        private color() {}
    }

    public static final class drawable {
        public static final int app_icon = 0x7f08008f,
                notification = 0x7f08013f;

        private drawable() {}
    }

    public static final class string {
        public static final int app_name = 0x7f120059,
                facebook_app_id = 0x7f120093;

        private string() {}
    }
}
