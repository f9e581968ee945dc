/*
 * Supplies Editables to Android text widgets: while editableClass holds a class, each new Editable
 * is a ClassAwareEditable built from that class and the source text, and while it is null the
 * platform default is used.
 */
package unnamed;

import android.text.Editable;

public final class ClassAwareEditableFactory extends Editable.Factory {

    public static volatile ClassAwareEditableFactory instance;
    public static final Object lock = new Object();
    public static Class<?> editableClass;

    @Override
    public final Editable newEditable(CharSequence source) {
        Class<?> clazz = editableClass;
        return clazz != null ? new ClassAwareEditable(clazz, source) : super.newEditable(source);
    }
}
