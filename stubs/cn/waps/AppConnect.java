// Stand-in for the offers-wall points SDK (cn.waps), which cannot be had here.
package cn.waps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Answers as an unpaid account: the balance is 0 points unless a test sets it with
 * {@link #setPoints(int)}. Every answer is posted to the main looper, the way a network reply
 * would arrive, never delivered from inside the call.
 */
public class AppConnect {
    static final String CURRENCY_NAME = "积分";

    private static AppConnect instance;
    private static int points;

    private AppListener offersCloseListener;

    private AppConnect() {
    }

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    /** For tests only: sets the points balance. The app never calls this. */
    public static synchronized void setPoints(int value) {
        points = value;
    }

    public void setOffersCloseListener(AppListener listener) {
        offersCloseListener = listener;
    }

    public void close() {
        offersCloseListener = null;
    }

    public void getPoints(final UpdatePointsNotifier notifier) {
        final int balance;
        synchronized (AppConnect.class) {
            balance = points;
        }
        post(new Runnable() {
            public void run() {
                if (notifier != null) {
                    notifier.getUpdatePoints(CURRENCY_NAME, balance);
                }
            }
        });
    }

    public void spendPoints(int amount, final UpdatePointsNotifier notifier) {
        final boolean spent;
        final int balance;
        synchronized (AppConnect.class) {
            spent = amount >= 0 && points >= amount;
            if (spent) {
                points -= amount;
            }
            balance = points;
        }
        post(new Runnable() {
            public void run() {
                if (notifier == null) {
                    return;
                }
                if (spent) {
                    notifier.getUpdatePoints(CURRENCY_NAME, balance);
                } else {
                    notifier.getUpdatePointsFailed(CURRENCY_NAME + "不足");
                }
            }
        });
    }

    /** The wall cannot be shown here, so it is reported closed at once. */
    public void showAppOffers(Context context) {
        final AppListener listener = offersCloseListener;
        post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onOffersClose();
                }
            }
        });
    }

    public void showFeedback(Context context) {
        notAvailable(context, "意见反馈");
    }

    public void checkUpdate(Context context) {
        notAvailable(context, "检查更新");
    }

    public void showMore(Context context) {
        notAvailable(context, "更多应用");
    }

    /** Names the page that the SDK would open, which this stand-in cannot show. */
    private static void notAvailable(Context context, String page) {
        if (context != null) {
            Toast.makeText(context, page + "暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
