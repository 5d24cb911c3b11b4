// Stand-in for the offers-wall points SDK (cn.waps), which cannot be had here.
package cn.waps;

/**
 * Receives the answer to a points request: the balance, or a failure message.
 */
public interface UpdatePointsNotifier {
    void getUpdatePoints(String currencyName, int points);

    void getUpdatePointsFailed(String message);
}
