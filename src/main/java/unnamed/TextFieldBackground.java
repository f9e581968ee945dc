/*
 * TextFieldDelegate subclass that passes the layout to its parent and adds nothing.
 */
package unnamed;

public final class TextFieldBackground extends TextFieldDelegate {
    public TextFieldBackground(com.google.android.material.textfield.a layout) {
        super(layout);
    }
}
