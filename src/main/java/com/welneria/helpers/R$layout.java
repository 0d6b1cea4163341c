/*
 * Declares one static final int, downloader.
 */
package com.welneria.helpers;

public final class R$layout {
	public static final int downloader=0x7f030000;

}
