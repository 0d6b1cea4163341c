/*
 * Fifteen static final int constants with distinct values, named for views such as progressBar,
 * pauseButton and statusText; being compile-time constants, their literal values are copied into
 * the code that uses them.
 */
package com.welneria.helpers;

public final class R$id {
	public static final int approveCellular=0x7f060009;
	public static final int buttonRow=0x7f06000c;
	public static final int cancelButton=0x7f060008;
	public static final int downloaderDashboard=0x7f060001;
	public static final int pauseButton=0x7f060007;
	public static final int progressAsFraction=0x7f060002;
	public static final int progressAsPercentage=0x7f060003;
	public static final int progressAverageSpeed=0x7f060005;
	public static final int progressBar=0x7f060004;
	public static final int progressTimeRemaining=0x7f060006;
	public static final int resumeOverCellular=0x7f06000d;
	public static final int statusText=0x7f060000;
	public static final int textPausedParagraph1=0x7f06000a;
	public static final int textPausedParagraph2=0x7f06000b;
	public static final int wifiSettingsButton=0x7f06000e;

}
