package com.welneria.mahjongsecrets;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
