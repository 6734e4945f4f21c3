// Stand-in for the design library's SnackbarManager (shrunk name bm): shows one snackbar at a
// time, queues the next (d) behind the current one (c) and dismisses the current one when its
// duration is over. a is the lock, b the main-looper handler that times the snackbars out.
package android.support.design.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class bm {
    private static final int MSG_TIMEOUT = 0;
    private static bm instance;

    public final Object a = new Object();
    public final Handler b = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == MSG_TIMEOUT) {
                timeout((bp) message.obj);
                return true;
            }
            return false;
        }
    });
    public bp c;
    public bp d;

    /** getInstance. */
    public static synchronized bm a() {
        if (instance == null) {
            instance = new bm();
        }
        return instance;
    }

    /** scheduleTimeoutLocked: LENGTH_INDEFINITE (-2) never times out, LENGTH_SHORT (-1) 1.5 s, LENGTH_LONG (0) 2.75 s. */
    public void a(bp record) {
        if (record.b == -2) {
            return;
        }
        int millis = record.b > 0 ? record.b : record.b == -1 ? 1500 : 2750;
        b.removeCallbacksAndMessages(record);
        b.sendMessageDelayed(Message.obtain(b, MSG_TIMEOUT, record), millis);
    }

    /** cancelSnackbarLocked: asks the record's snackbar to go away. */
    public boolean a(bp record, int event) {
        if (record.a == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        record.a.a(event);
        return true;
    }

    /** showNextSnackbarLocked. */
    public void b() {
        if (d != null) {
            c = d;
            d = null;
            c.a.a();
        }
    }

    /** isCurrentSnackbarLocked. */
    public boolean d(bo callback) {
        return c != null && c.a == callback;
    }

    /** isNextSnackbarLocked. */
    public boolean e(bo callback) {
        return d != null && d.a == callback;
    }

    /** onShown: the current snackbar's time starts. */
    void b(bo callback) {
        synchronized (a) {
            if (d(callback)) {
                a(c);
            }
        }
    }

    /** onDismissed: the next one, if any, is shown. */
    void a(bo callback) {
        synchronized (a) {
            if (d(callback)) {
                c = null;
                b();
            }
        }
    }

    private void timeout(bp record) {
        synchronized (a) {
            if (c == record || d == record) {
                a(record, 2);
            }
        }
    }
}
