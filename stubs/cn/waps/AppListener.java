// Stand-in for the offers-wall points SDK (cn.waps), which cannot be had here.
package cn.waps;

/**
 * Told when the offers wall closes. Subclasses override what they need.
 */
public class AppListener {
    public void onOffersClose() {
    }
}
