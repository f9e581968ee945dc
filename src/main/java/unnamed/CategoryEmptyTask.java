package unnamed;

/**
 * Reports a failed series category fetch to the callback. A kind of 0 means an empty response, and
 * any other value means the list could not be parsed.
 */
public final class CategoryEmptyTask implements Runnable {
    public final CategoryLoader.CategoryCallback callback;
    public final int kind;

    public CategoryEmptyTask(CategoryLoader.CategoryCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.onError(new Exception("Empty response from native API"));
                break;
            default:
                callback.onError(new Exception("Failed to parse categories list"));
                break;
        }
    }
}
