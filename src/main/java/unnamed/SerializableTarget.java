/*
 * Target subclass that fixes the resource type to LoadedImage and adds nothing else.
 */
package unnamed;

public final class SerializableTarget extends TargetBase<LoadedImage> {

}
