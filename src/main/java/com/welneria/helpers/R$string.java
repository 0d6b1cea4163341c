/*
 * Fourteen static final int constants with distinct values, one per string name: app_name, six
 * store_ entries, and seven button and paused-text entries.
 */
package com.welneria.helpers;

public final class R$string {
	public static final int app_name=0x7f040006;
	public static final int store_amazon=0x7f040001;
	public static final int store_gp=0x7f040000;
	public static final int store_none=0x7f040005;
	public static final int store_nook=0x7f040002;
	public static final int store_other=0x7f040003;
	public static final int store_pixtel=0x7f040004;
	public static final int text_button_cancel=0x7f04000d;
	public static final int text_button_pause=0x7f04000b;
	public static final int text_button_resume=0x7f04000c;
	public static final int text_button_resume_cellular=0x7f040009;
	public static final int text_button_wifi_settings=0x7f04000a;
	public static final int text_paused_cellular=0x7f040007;
	public static final int text_paused_cellular_2=0x7f040008;

}
