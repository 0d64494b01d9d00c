package com.example.mycardsdk;

public final class R {
	public static final class array {
		public static final int planets_array = 0x7f0d0000;
	}

	public static final class attr {
		public static final int leftText = 0x7f010095;
		public static final int middleText = 0x7f010096;
		public static final int rightText = 0x7f010097;
		public static final int values = 0x7f010098;
	}

	public static final class color {
		public static final int red = 0x7f09001a;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0c0015;
		public static final int activity_vertical_margin = 0x7f0c0016;
	}

	public static final class drawable {
		public static final int blue_shape_bg = 0x7f020062;
		public static final int button_not_pressed = 0x7f02006c;
		public static final int button_pressed = 0x7f02006d;
		public static final int button_section_shape = 0x7f02006e;
		public static final int button_states = 0x7f02006f;
		public static final int facebook = 0x7f0200d5;
		public static final int facebook_bind = 0x7f0200d6;
		public static final int google = 0x7f0200eb;
		public static final int google_bind = 0x7f0200ec;
		public static final int gray_shape_bg = 0x7f0200ed;
		public static final int guest = 0x7f0200ee;
		public static final int guest_login_button_bg_selector = 0x7f0200ef;
		public static final int ic_launcher = 0x7f0200fb;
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
		public static final int mstb_button_view = 0x7f0801a7;
	}

	public static final class layout {
		public static final int activity_main = 0x7f03001f;
		public static final int dialog_module_zenranex_bind_view = 0x7f03003c;
		public static final int dialog_module_zenranex_login_and_bind = 0x7f03003d;
		public static final int dialog_module_zenranex_login_landscape_view = 0x7f03003e;
		public static final int dialog_module_zenranex_login_view = 0x7f03003f;
		public static final int dialog_module_zenranex_token_login = 0x7f030040;
		public static final int dialog_progress_view = 0x7f030041;
		public static final int view_center_toggle_button = 0x7f03005a;
		public static final int view_left_toggle_button = 0x7f03005b;
		public static final int view_multi_state_toggle_button = 0x7f03005c;
		public static final int view_right_toggle_button = 0x7f03005d;
		public static final int view_single_toggle_button = 0x7f03005e;
	}

	public static final class menu {
		public static final int main = 0x7f0f0001;
	}

	public static final class string {
		public static final int Amount_HINT = 0x7f060058;
		public static final int Currency_HINT = 0x7f06004c;
		public static final int FacServiceId_HINT = 0x7f06004e;
		public static final int ItemCode_HINT = 0x7f060053;
		public static final int Key_HINT = 0x7f060056;
		public static final int PaymentType_HINT = 0x7f060055;
		public static final int ProductName_HINT = 0x7f060051;
		public static final int amount = 0x7f060057;
		public static final int app_name = 0x7f060046;
		public static final int bind_toast_text = 0x7f060004;
		public static final int bt_facebook_text = 0x7f060001;
		public static final int bt_google_text = 0x7f060000;
		public static final int bt_guest_text = 0x7f060002;
		public static final int bt_login_text = 0x7f060003;
		public static final int currency = 0x7f06004b;
		public static final int customerId = 0x7f06004a;
		public static final int facServiceId = 0x7f06004d;
		public static final int facTradeSeq = 0x7f06004f;
		public static final int itemCode = 0x7f060052;
		public static final int options = 0x7f060048;
		public static final int paybtn = 0x7f06005a;
		public static final int paymentType = 0x7f060054;
		public static final int productName = 0x7f060050;
		public static final int purc_Title = 0x7f060059;
		public static final int sandBoxMode = 0x7f060049;
		public static final int title = 0x7f060047;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f070090;
		public static final int AppTheme = 0x7f070091;
		public static final int BlackNormalText = 0x7f070095;
		public static final int WhiteBoldText = 0x7f070094;
		public static final int inputview_edittext_style = 0x7f070093;
		public static final int textview_style = 0x7f070092;
	}

	public static final class styleable {
		public static final int[] MultiStateToggleButton = { 0x7f010098 };
		public static final int MultiStateToggleButton_values = 0;
		public static final int[] ThreeStateToggleButton = { 0x7f010095,
				0x7f010096, 0x7f010097 };
		public static final int ThreeStateToggleButton_leftText = 0;
		public static final int ThreeStateToggleButton_middleText = 1;
		public static final int ThreeStateToggleButton_rightText = 2;
	}
}
