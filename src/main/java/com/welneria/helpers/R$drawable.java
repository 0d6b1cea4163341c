/*
 * Declares one static final int, local_notification_icon.
 */
package com.welneria.helpers;

public final class R$drawable {
	public static final int local_notification_icon=0x7f020003;

}
