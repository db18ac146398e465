/* Stand-in for the native library that MainActivity loads (System.loadLibrary("nativeBatterySupport")).
 * The Java code declares no native method, so the library is empty: it only has to load. */
