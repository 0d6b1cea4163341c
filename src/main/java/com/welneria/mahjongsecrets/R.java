package com.welneria.mahjongsecrets;

public final class R {
	public static final class attr {
	}

	public static final class drawable {
		public final static int background_launch=0x7f020000;
		public final static int ic_launcher=0x7f020001;
		public final static int launch_image=0x7f020002;
		public final static int local_notification_icon=0x7f020003;
	}

	public static final class id {
		public final static int approveCellular=0x7f060009;
		public final static int buttonRow=0x7f06000c;
		public final static int cancelButton=0x7f060008;
		public final static int downloaderDashboard=0x7f060001;
		public final static int pauseButton=0x7f060007;
		public final static int progressAsFraction=0x7f060002;
		public final static int progressAsPercentage=0x7f060003;
		public final static int progressAverageSpeed=0x7f060005;
		public final static int progressBar=0x7f060004;
		public final static int progressTimeRemaining=0x7f060006;
		public final static int resumeOverCellular=0x7f06000d;
		public final static int splashscreen=0x7f06000f;
		public final static int statusText=0x7f060000;
		public final static int textPausedParagraph1=0x7f06000a;
		public final static int textPausedParagraph2=0x7f06000b;
		public final static int wifiSettingsButton=0x7f06000e;
	}

	public static final class layout {
		public final static int downloader=0x7f030000;
		public final static int splashscreen=0x7f030001;
	}

	public static final class string {
		public final static int app_name=0x7f040006;
		public final static int store_amazon=0x7f040001;
		public final static int text_button_cancel=0x7f04000d;
		public final static int text_button_pause=0x7f04000b;
		public final static int text_button_resume=0x7f04000c;
		public final static int text_button_resume_cellular=0x7f040009;
		public final static int text_button_wifi_settings=0x7f04000a;
		public final static int text_paused_cellular=0x7f040007;
		public final static int text_paused_cellular_2=0x7f040008;
		public final static int store_gp=0x7f040000;
		public final static int store_none=0x7f040005;
		public final static int store_nook=0x7f040002;
		public final static int store_other=0x7f040003;
		public final static int store_pixtel=0x7f040004;
	}

	public static final class style {
		public final static int Theme_LaunchImage=0x7f050000;
	}
}
