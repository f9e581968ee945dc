/*
 * Passes all five constructor arguments unchanged to MemberReference and adds no behavior of its
 * own.
 */
package unnamed;

public class TaggedInfo
extends MemberReference {
    public TaggedInfo(int n, Object object, Class clazz, String string, String string2) {
        super(n, object, clazz, string, string2);
    }
}
