package unnamed;

/** Plain marker annotation. */
public @interface ClassMarker {
}
