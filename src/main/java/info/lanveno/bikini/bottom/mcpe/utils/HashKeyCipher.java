/*
 * Passes addresses through decrypt unchanged; callers still route every address through it.
 */
package info.lanveno.bikini.bottom.mcpe.utils;

/**
 * Cipher of the addresses that the app keeps in its resources and data. This build keeps them in
 * plain text and holds no key, so decrypt hands a value on as it is (null stays null).
 */
public class HashKeyCipher {
    /**
     * The key is accepted and ignored.
     */
    public HashKeyCipher(String key) {
    }

    public String decrypt(String value) {
        return value;
    }
}
