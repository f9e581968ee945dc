/*
 * Lets an object receive a ShapeAppearanceModel through one setter.
 */
package unnamed;

public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
