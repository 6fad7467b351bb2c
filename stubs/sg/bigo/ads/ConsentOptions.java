// Stand-in for the Bigo Ads SDK's consent kinds, which can't be had here.
package sg.bigo.ads;

public enum ConsentOptions {
    GDPR,
    CCPA
}
