// Stand-in for the support library's DialogFragment (its shrunk name l is a subclass of this
// one): a support Fragment that shows the Dialog made by b() (onCreateDialog) while started and
// dismisses it with the fragment. Fields as the library's shrunk ones: a style, b theme,
// c cancelable, f the dialog.
package android.support.v4.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DialogFragment extends Fragment implements DialogInterface.OnDismissListener {
    private static final String SAVED_DIALOG_STATE = "android:savedDialogState";

    public int a;
    public int b;
    public boolean c = true;
    public Dialog f;
    private boolean dismissed;
    private boolean viewDestroyed;

    public void show(z manager, String tag) {
        a(manager, tag);
    }

    public void show(android.app.FragmentManager manager, String tag) {
        a(z.of(manager), tag);
    }

    /** show(FragmentManager, tag). */
    public void a(z manager, String tag) {
        dismissed = false;
        manager.fm.beginTransaction().add(this, tag).commit();
    }

    /** dismiss: closes the dialog and removes the fragment. */
    public void a(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (f != null) {
            f.dismiss();
        }
        viewDestroyed = true;
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction().remove(this);
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    /** onCreateDialog. */
    public Dialog b() {
        return new Dialog(getActivity(), b);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        f = b();
        // STYLE_NO_INPUT (3) also takes no input; it and STYLE_NO_TITLE/NO_FRAME (1, 2) drop the title.
        if (a == 3) {
            f.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        if (a >= 1 && a <= 3) {
            f.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return f.getLayoutInflater();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        if (f == null) {
            return;
        }
        View view = getView();
        if (view != null) {
            f.setContentView(view);
        }
        f.setOwnerActivity(getActivity());
        f.setCancelable(c);
        f.setOnDismissListener(this);
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE);
            if (dialogState != null) {
                f.onRestoreInstanceState(dialogState);
            }
        }
    }

    @Override
    public void c() {
        super.c();
        if (f != null) {
            viewDestroyed = false;
            f.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (f != null) {
            f.hide();
        }
    }

    @Override
    public void d(Bundle outState) {
        super.d(outState);
        if (f != null) {
            outState.putBundle(SAVED_DIALOG_STATE, f.onSaveInstanceState());
        }
    }

    @Override
    public void e() {
        super.e();
        if (f != null) {
            viewDestroyed = true;
            f.dismiss();
            f = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!viewDestroyed) {
            a(true);
        }
    }
}
