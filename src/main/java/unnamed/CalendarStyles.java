/*
 * Loads the calendar's cell styles through ac.a, one for each day and year state, and builds a
 * paint for range fill. All of this happens once, in the constructor, from the material calendar
 * style that the given context resolves.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.eaigo.tv.site.R;

public final class CalendarStyles {

    public final ac dayStyle;
    public final ac invalidDayStyle;
    public final ac selectedDayStyle;
    public final ac todayDayStyle;
    public final ac yearStyle;
    public final ac todayYearStyle;
    public final ac selectedYearStyle;
    public final Paint rangePaint;

    public CalendarStyles(Context context) {
        // The data of the value that zb0.c resolves for the materialCalendarStyle attribute serves
        // as the style resource id passed to obtainStyledAttributes.
        int themeAttrId = zb0.c(context, R.attr.materialCalendarStyle,
                com.google.android.material.datepicker.c.class.getCanonicalName()).data;
        // Attributes are read by index into the xm0.m array, and a missing resource id reaches
        // ac.a as 0.
        TypedArray attributes = context.obtainStyledAttributes(themeAttrId, xm0.m);
        this.dayStyle = ac.a(context, attributes.getResourceId(4, 0));
        this.yearStyle = ac.a(context, attributes.getResourceId(2, 0));
        this.selectedDayStyle = ac.a(context, attributes.getResourceId(3, 0));
        this.todayDayStyle = ac.a(context, attributes.getResourceId(5, 0));
        ColorStateList rangeFillColor = qc0.b(context, attributes, 7);
        this.invalidDayStyle = ac.a(context, attributes.getResourceId(9, 0));
        this.selectedYearStyle = ac.a(context, attributes.getResourceId(8, 0));
        this.todayYearStyle = ac.a(context, attributes.getResourceId(10, 0));
        Paint rangePaint = new Paint();
        this.rangePaint = rangePaint;
        // The paint takes only the default color of the color list, so state-specific colors of
        // the range fill never reach it.
        rangePaint.setColor(rangeFillColor.getDefaultColor());
        // Recycled after the last read, so the TypedArray must not be used again below this point.
        attributes.recycle();
    }
}
