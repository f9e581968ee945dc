/* libunitv-native: the app's JNI library (see README). */
