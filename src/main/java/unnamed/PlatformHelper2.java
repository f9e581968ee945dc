/*
 * Static wrappers around single Android platform calls: a job's required network, a software
 * allocator for ImageDecoder, short-edge cutout layout, and messaging-style notifications with
 * people.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.app.job.JobInfo;
import android.graphics.ImageDecoder;
import android.net.NetworkRequest;
import android.view.WindowManager;

public final class PlatformHelper2 {
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }

    public static void configureAllocator(ImageDecoder decoder) {
        // The software allocator makes the decoder produce bitmaps in regular memory rather than
        // hardware bitmaps.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void enableDisplayCutout(WindowManager.LayoutParams layoutParams) {
        // Short-edges mode lets the window extend into a cutout on the short edges of the screen.
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static Notification.MessagingStyle createMessagingStyle(Person user) {
        return new Notification.MessagingStyle(user);
    }

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }
}
