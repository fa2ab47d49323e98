/*
 * Declares a single refresh method with no arguments or result.
 */
package info.lanveno.bikini.bottom.mcpe.listeners;

public interface AdRefreshable {
    void refresh();
}
