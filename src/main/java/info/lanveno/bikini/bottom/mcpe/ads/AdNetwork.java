/*
 * The ad network names that a Publicidad's network can hold.
 */
package info.lanveno.bikini.bottom.mcpe.ads;

public enum AdNetwork {
    ADMOB, STARTAPP, FACEBOOK, APPNEXT, DUMMY
}
