package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** Gson types of the lists the app reads from JSON. */
public class JsonTypes {
    public static Type listTypeOf(Class<?> elementType) {
        return TypeToken.getParameterized(List.class, elementType).getType();
    }
}
