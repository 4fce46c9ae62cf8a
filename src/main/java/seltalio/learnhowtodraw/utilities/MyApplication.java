/*
 * Application subclass that keeps a static reference to itself and an in-memory click counter and
 * threshold for the whole process.
 */
package seltalio.learnhowtodraw.utilities;

import android.app.Application;

public class MyApplication  extends Application {

    private static MyApplication mInstance;

    /**
     * Held only in memory, so it starts again at zero in each new process.
     */
    private int clickCounter = 0;
    private int clickThreshold = 5;

    @Override
    public void onCreate() {

        super.onCreate();
        mInstance = this;


    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Assigns a static field on ConnectivityReceiver, so only the most recently set listener is
     * held.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    public int getClickCounter() {
        return clickCounter;
    }

    public void setClickCounter(int clickCounter) {
        this.clickCounter = clickCounter;
    }

    public int getClickThreshold() {
        return clickThreshold;
    }
}
