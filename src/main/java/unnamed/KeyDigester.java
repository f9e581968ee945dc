/*
 * Turns a CacheKey into a hex string of its SHA-256 digest and keeps results in a Pool created
 * with 1000. getDigest reads the cache, falls back to computeDigest on a miss and stores the
 * result. computeDigest borrows a Digester from a pool of 10 built by DigesterFactory and writes
 * hex into one char buffer that all callers share, guarded by that buffer's lock.
 */
package unnamed;

import java.security.MessageDigest;

public final class KeyDigester {

    public final Pool<CacheKey, String> cache = new Pool<>(1000L);
    public final ObjectPools.FactoryPool digesterPool = ObjectPools.create(10, new DigesterFactory());

    // Hex-encodes the SHA-256 digest of the key using a pooled MessageDigest.
    public final String computeDigest(CacheKey key) {
        Digester digester = (Digester) digesterPool.acquire();
        String result;
        try {
            key.updateDigest(digester.messageDigest);
            // digest() also resets the MessageDigest, so the instance released below starts clean
            // for the next borrower.
            byte[] bytes = digester.messageDigest.digest();
            char[] chars = Hex.digestBuffer;
            // Every caller shares this buffer, so both filling it and copying it into the String
            // happen under its lock; without the lock, another thread could overwrite it mid-copy.
            synchronized (chars) {
                for (int i = 0; i < bytes.length; i++) {
                    byte value = bytes[i];
                    // Each byte fills two chars, high nibble first: byte i goes to positions 2i
                    // and 2i+1.
                    int index = i * 2;
                    char[] digits = Hex.hexDigits;
                    chars[index] = digits[(value & 0xff) >>> 4];
                    chars[index + 1] = digits[value & 0xf];
                }
                result = new String(chars);
            }
        } finally {
            digesterPool.release(digester);
        }
        return result;
    }

    // Returns the cached digest for the key, computing it on a cache miss.
    public final String getDigest(CacheKey key) {
        String digest;
        synchronized (cache) {
            digest = cache.get(key);
        }
        // The cache lock is not held while computing, so two threads can digest the same key at
        // once; both then put the same value.
        if (digest == null) {
            digest = computeDigest(key);
        }
        synchronized (cache) {
            cache.put(key, digest);
            return digest;
        }
    }

    public static final class Digester implements ObjectPools.Poolable {

        public final MessageDigest messageDigest;
        public final PoolStates.ReleasableState stateHolder = new PoolStates.ReleasableState();

        public Digester(MessageDigest messageDigest) {
            this.messageDigest = messageDigest;
        }

        @Override
        public final PoolStates.ReleasableState getStateHolder() {
            return this.stateHolder;
        }
    }
}
