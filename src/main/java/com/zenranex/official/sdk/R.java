package com.zenranex.official.sdk;

public final class R {
	public static final class drawable {
		public static final int blue_shape_bg = 0x7f020062;
		public static final int facebook = 0x7f0200d5;
		public static final int facebook_bind = 0x7f0200d6;
		public static final int google = 0x7f0200eb;
		public static final int google_bind = 0x7f0200ec;
		public static final int gray_shape_bg = 0x7f0200ed;
		public static final int guest = 0x7f0200ee;
		public static final int guest_login_button_bg_selector = 0x7f0200ef;
		public static final int lj_zenranex = 0x7f020108;
		public static final int login_button_bg_selector = 0x7f020116;
		public static final int login_button_text_selector = 0x7f020117;
		public static final int module_login_bg = 0x7f020179;
		public static final int module_shape_bg = 0x7f02017a;
	}

	public static final class id {
		public static final int loginLayout = 0x7f080170;
		public static final int module_bind_facebook_bt = 0x7f08016c;
		public static final int module_bind_google_bt = 0x7f08016b;
		public static final int module_login_facebook_bt = 0x7f08016f;
		public static final int module_login_google_bt = 0x7f08016e;
		public static final int module_login_guest_bt = 0x7f08016d;
		public static final int module_login_token_bt = 0x7f080171;
	}

	public static final class layout {
		public static final int dialog_module_zenranex_bind_view = 0x7f03003c;
		public static final int dialog_module_zenranex_login_and_bind = 0x7f03003d;
		public static final int dialog_module_zenranex_login_landscape_view = 0x7f03003e;
		public static final int dialog_module_zenranex_login_view = 0x7f03003f;
		public static final int dialog_module_zenranex_token_login = 0x7f030040;
		public static final int dialog_progress_view = 0x7f030041;
	}

	public static final class string {
		public static final int bind_toast_text = 0x7f060004;
		public static final int bt_facebook_text = 0x7f060001;
		public static final int bt_google_text = 0x7f060000;
		public static final int bt_guest_text = 0x7f060002;
		public static final int bt_login_text = 0x7f060003;
	}
}
