// Stand-in for the design library's SnackbarManager.Callback (shrunk name bo): how the manager
// shows (a()) and dismisses (a(event)) one snackbar.
package android.support.design.widget;

public interface bo {
    void a();

    void a(int event);
}
