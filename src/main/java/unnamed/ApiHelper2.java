package unnamed;

import android.app.Notification;
import android.graphics.ImageDecoder;

public final class ApiHelper2 {

    public static void setSoftwareAllocator(ImageDecoder decoder) {
        // 3 is ImageDecoder.ALLOCATOR_HARDWARE. ImageDecoder needs API 28.
        decoder.setAllocator(3);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder decoder) {
        // 0 is ImageDecoder.MEMORY_POLICY_LOW_RAM.
        decoder.setMemorySizePolicy(0);
    }

    /**
     * This setter also needs API 28.
     */
    public static void setGroupConversation(Notification.MessagingStyle messagingStyle, boolean isGroupConversation) {
        messagingStyle.setGroupConversation(isGroupConversation);
    }
}
