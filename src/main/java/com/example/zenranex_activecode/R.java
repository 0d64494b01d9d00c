package com.example.zenranex_activecode;

public final class R
{
        public static final class string
        {
                public static final int bt_facebook_text = 0x7f060001;
                public static final int bt_google_text = 0x7f060000;
                public static final int bt_guest_text = 0x7f060002;
                public static final int bt_login_text = 0x7f060003;
                public static final int dialog_active_content = 0x7f060139;
                public static final int dialog_active_name = 0x7f060138;
                public static final int dialog_btn_ok = 0x7f06013a;
                public static final int dialog_error_tip = 0x7f06013b;
                public static final int dialog_error_tip_01 = 0x7f06013c;
                public static final int dialog_error_tip_02 = 0x7f06013d;
                public static final int dialog_title = 0x7f060137;
                public static final int http_connection = 0x7f060136;
                public static final int http_connection_failed = 0x7f060135;
                public static final int http_connection_timed_out = 0x7f060134;
        }

        public static final class layout
        {
                public static final int dialog_active_code = 0x7f03003b;
        }

        public static final class id
        {
                public static final int dialog_active_code = 0x7f080167;
                public static final int dialog_active_error = 0x7f080169;
                public static final int dialog_active_ok = 0x7f08016a;
                public static final int dialog_btn_back = 0x7f080166;
                public static final int dialog_btn_clear = 0x7f080168;
        }

        public static final class drawable
        {
                public static final int dialog_background = 0x7f0200c4;
                public static final int dialog_btn_back = 0x7f0200c5;
                public static final int dialog_btn_blue_style = 0x7f0200c6;
                public static final int dialog_btn_clean = 0x7f0200c7;
                public static final int dialog_title_background = 0x7f0200c8;
        }

        public static final class style
        {
                public static final int activecode_dialog = 0x7f0700c7;
        }
}
