/*
 * Adapts an android.os.LocaleList, received as a plain Object, to LocaleListInterface by
 * forwarding each query to the list. Equality compares the wrapped objects through CompatUtils,
 * while hashCode and toString come from the list itself.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListWrapper(Object localeList) {
        // The cast throws ClassCastException at construction if the argument is not a LocaleList.
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public final boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public final int size() {
        return localeList.size();
    }

    @Override
    public final String getLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public final Object getWrappedObject() {
        return localeList;
    }

    @Override
    public final boolean equals(Object other) {
        return CompatUtils.areLocalesEqual(((LocaleListInterface) other).getWrappedObject(), localeList);
    }

    @Override
    public final int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public final String toString() {
        return localeList.toString();
    }
}
