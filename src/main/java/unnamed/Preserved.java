package unnamed;

/** Marker annotation placed on classes. */
public @interface Preserved {
}
