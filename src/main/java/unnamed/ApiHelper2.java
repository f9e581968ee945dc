package unnamed;

import android.app.Notification;
import android.graphics.ImageDecoder;

public final class ApiHelper2 {

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE. ImageDecoder needs API 28.
        decoder.setAllocator(1);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder decoder) {
        // 1 is ImageDecoder.MEMORY_POLICY_DEFAULT.
        decoder.setMemorySizePolicy(1);
    }

    /**
     * This setter also needs API 28.
     */
    public static void setGroupConversation(Notification.MessagingStyle messagingStyle, boolean isGroupConversation) {
        messagingStyle.setGroupConversation(isGroupConversation);
    }
}
