package unnamed;

import com.example.unitv.model.LiveStream;

import java.util.function.ToIntFunction;

/**
 * Maps each element, cast to LiveStream, to its getNum() value. Any other element type fails the
 * cast.
 */
public final class StreamNumberKey implements ToIntFunction {
    @Override
    public final int applyAsInt(Object stream) {
        return ((LiveStream) stream).getNum();
    }
}
