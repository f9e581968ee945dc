/*
 * Static wrappers that each make one platform call: one forces an ImageDecoder onto the software
 * allocator, one restores its default memory size policy, and one marks a messaging-style
 * notification as a group conversation.
 */
package unnamed;

import android.app.Notification;
import android.graphics.ImageDecoder;

public final class ApiHelper2 {

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        // ImageDecoder needs API 28.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /**
     * The default policy lets the decoder pick its own output size, so this undoes any earlier
     * memory-saving setting on the same decoder.
     */
    public static void setDefaultMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static void setGroupConversation(Notification.MessagingStyle messagingStyle, boolean isGroupConversation) {
        messagingStyle.setGroupConversation(isGroupConversation);
    }
}
