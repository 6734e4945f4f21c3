// Stand-in for the design library's SnackbarManager.SnackbarRecord (shrunk name bp): a snackbar's
// callback a and duration b.
package android.support.design.widget;

public class bp {
    public final bo a;
    public int b;

    public bp(int duration, bo callback) {
        a = callback;
        b = duration;
    }
}
