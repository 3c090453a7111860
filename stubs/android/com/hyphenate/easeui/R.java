// Stand-in for the chat UI kit's generated R class (com.hyphenate.easeui.R): each used member points at the app's resource of the same name.
package com.hyphenate.easeui;

public final class R {
	public static final class drawable {
		public static final int ease_chat_takepic_selector = com.PelvoDex.SchoolParents.R.drawable.ease_chat_takepic_selector;
		public static final int ease_chat_image_selector = com.PelvoDex.SchoolParents.R.drawable.ease_chat_image_selector;
		public static final int ease_chat_homework_select = com.PelvoDex.SchoolParents.R.drawable.ease_chat_homework_select;
		public static final int ease_chat_prisse_select = com.PelvoDex.SchoolParents.R.drawable.ease_chat_prisse_select;
		public static final int ease_chat_assess_select = com.PelvoDex.SchoolParents.R.drawable.ease_chat_assess_select;
		public static final int ease_chat_studayresult_select = com.PelvoDex.SchoolParents.R.drawable.ease_chat_studayresult_select;
	}

	public static final class id {
		public static final int time = com.PelvoDex.SchoolParents.R.id.time;
		public static final int title_bar = com.PelvoDex.SchoolParents.R.id.title_bar;
		public static final int list = com.PelvoDex.SchoolParents.R.id.list;
		public static final int input_menu = com.PelvoDex.SchoolParents.R.id.input_menu;
		public static final int et_sendmessage = com.PelvoDex.SchoolParents.R.id.et_sendmessage;
		public static final int btn_more = com.PelvoDex.SchoolParents.R.id.btn_more;
		public static final int btn_send = com.PelvoDex.SchoolParents.R.id.btn_send;
		public static final int extend_menu = com.PelvoDex.SchoolParents.R.id.extend_menu;
		public static final int tv_chatcontent = com.PelvoDex.SchoolParents.R.id.tv_chatcontent;
		public static final int image = com.PelvoDex.SchoolParents.R.id.image;
		public static final int iv_userhead = com.PelvoDex.SchoolParents.R.id.iv_userhead;
	}

	public static final class layout {
		public static final int send_homework = com.PelvoDex.SchoolParents.R.layout.send_homework;
	}

	public static final class string {
		public static final int attach_take_pic = com.PelvoDex.SchoolParents.R.string.attach_take_pic;
		public static final int attach_picture = com.PelvoDex.SchoolParents.R.string.attach_picture;
		public static final int attach_homework = com.PelvoDex.SchoolParents.R.string.attach_homework;
		public static final int attach_prisse = com.PelvoDex.SchoolParents.R.string.attach_prisse;
		public static final int attach_assess = com.PelvoDex.SchoolParents.R.string.attach_assess;
		public static final int attach_studayresult = com.PelvoDex.SchoolParents.R.string.attach_studayresult;
		public static final int button_send = com.PelvoDex.SchoolParents.R.string.button_send;
	}
}
