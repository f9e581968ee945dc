/*
 * A BaseRegistry built with the shared KEY, a CoroutineContext key typed to DefaultConfig.
 */
package unnamed;

public final class DefaultConfig extends BaseRegistry {
    public static final Factory KEY = new Factory();

    public DefaultConfig() {
        super(KEY);
    }

    public static final class Factory implements CoroutineContext.Key<DefaultConfig> {
    }
}
