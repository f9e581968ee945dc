/*
 * Marker implementation that only holds an image host and an array pool reference.
 */
package unnamed;

public final class ResultCallback implements BitmapSource.Marker {
    public final ImageHost host;
    public final ArrayPool listener;

    public ResultCallback(ImageHost host, ArrayPool listener) {
        this.host = host;
        this.listener = listener;
    }
}
