package unnamed;

/** Marks a class whose members native code reaches. */
public @interface UsedByNative {
}
