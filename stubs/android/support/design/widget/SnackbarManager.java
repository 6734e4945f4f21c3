// Stand-in for the design library's SnackbarManager: shows one snackbar at a time, queues the next
// one behind the current one and dismisses the current one when its duration is over.
package android.support.design.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SnackbarManager {
    private static final int MSG_TIMEOUT = 0;
    private static SnackbarManager instance;

    /** How the manager shows and dismisses one snackbar. */
    interface Callback {
        void show();

        void dismiss(int event);
    }

    private static class SnackbarRecord {
        /**
         * The record holds its callback directly, where the library's keeps a WeakReference to it.
         */
        final Callback callback;
        int duration;

        SnackbarRecord(int duration, Callback callback) {
            this.callback = callback;
            this.duration = duration;
        }
    }

    private final Object lock = new Object();
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_TIMEOUT) {
                timeout((SnackbarRecord) message.obj);
                return true;
            }
            return false;
        }
    });
    private SnackbarRecord currentSnackbar;
    private SnackbarRecord nextSnackbar;

    static synchronized SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /** Updates the duration of a current or queued snackbar, or queues it and shows it next. */
    void show(int duration, Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar.duration = duration;
                handler.removeCallbacksAndMessages(currentSnackbar);
                scheduleTimeoutLocked(currentSnackbar);
            } else {
                if (isNextSnackbarLocked(callback)) {
                    nextSnackbar.duration = duration;
                } else {
                    nextSnackbar = new SnackbarRecord(duration, callback);
                }
                // 4 is DISMISS_EVENT_CONSECUTIVE.
                if (currentSnackbar == null || !cancelSnackbarLocked(currentSnackbar, 4)) {
                    currentSnackbar = null;
                    showNextSnackbarLocked();
                }
            }
        }
    }

    /** LENGTH_INDEFINITE (-2) never times out, LENGTH_SHORT (-1) 1.5 s, LENGTH_LONG (0) 2.75 s. */
    private void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == Snackbar.LENGTH_INDEFINITE) {
            return;
        }
        int millis = record.duration > 0 ? record.duration : record.duration == Snackbar.LENGTH_SHORT ? 1500 : 2750;
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, record), millis);
    }

    /** Asks the record's snackbar to go away. */
    private boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        if (record.callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        record.callback.dismiss(event);
        return true;
    }

    private void showNextSnackbarLocked() {
        if (nextSnackbar != null) {
            currentSnackbar = nextSnackbar;
            nextSnackbar = null;
            currentSnackbar.callback.show();
        }
    }

    private boolean isCurrentSnackbarLocked(Callback callback) {
        return currentSnackbar != null && currentSnackbar.callback == callback;
    }

    private boolean isNextSnackbarLocked(Callback callback) {
        return nextSnackbar != null && nextSnackbar.callback == callback;
    }

    /** The current snackbar's time starts. */
    void onShown(Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                scheduleTimeoutLocked(currentSnackbar);
            }
        }
    }

    /** The next one, if any, is shown. */
    void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar = null;
                showNextSnackbarLocked();
            }
        }
    }

    private void timeout(SnackbarRecord record) {
        synchronized (lock) {
            if (currentSnackbar == record || nextSnackbar == record) {
                cancelSnackbarLocked(record, 2);
            }
        }
    }
}
