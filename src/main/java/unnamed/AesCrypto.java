package unnamed;

/** The same prefs cipher as CodeCipher. */
public class AesCrypto extends CodeCipher {
}
