/*
 * Stand-in for the BASS audio library, libbass.so, which is not rebuilt here. JSNativeActivity loads
 * it before the engine; the Java side calls nothing in it, so it is empty.
 */
