/*
 * Keeps one lazily created instance whose constructor installs a callback on the main-looper
 * Handler. The callback handles only messages with what set to 0, requires each one to carry a
 * Token in obj, and checks this while holding lock. syncLock takes and releases the same lock, so
 * it waits for any callback holding it to finish.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SingletonHandler {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static SingletonHandler instance;
    /**
     * Shared by the message callback and syncLock.
     */
    public final Object lock = new Object();

    public SingletonHandler() {
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper, new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                boolean handled;
                // Returning false for other message kinds lets the Handler's own handleMessage
                // process them.
                if (msg.what != 0) {
                    handled = false;
                } else {
                    Token token = (Token) msg.obj;
                    synchronized (lock) {
                        // A message of this kind must carry its token.
                        if (token == null) {
                            throw new NullPointerException();
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * The check and the assignment are not synchronized.
     */
    public static SingletonHandler getInstance() {
        if (instance == null) {
            instance = new SingletonHandler();
        }
        return instance;
    }

    public final void syncLock() {
        // Blocks until no other thread holds lock, then releases it at once.
        synchronized (lock) {
            return;
        }
    }

    /**
     * A marker with no members that is only checked for presence in a message.
     */
    public static final class Token {
    }
}
