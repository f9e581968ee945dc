package unnamed;

/** Resolves a name for the authentication manager. */
public interface AuthenticationCallback {
    Object invoke(String str);
}
