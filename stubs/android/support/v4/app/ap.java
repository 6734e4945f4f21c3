// Stand-in for the support library's FragmentTransaction under its shrunk name ap: the same
// transaction as FragmentTransaction, with the chained calls typed ap.
package android.support.v4.app;

public class ap extends FragmentTransaction {
    ap(android.app.FragmentTransaction transaction) {
        super(transaction);
    }

    @Override
    public ap a(int containerViewId, Fragment fragment) {
        super.a(containerViewId, fragment);
        return this;
    }

    @Override
    public ap a(Fragment fragment) {
        super.a(fragment);
        return this;
    }

    @Override
    public ap b(int containerViewId, Fragment fragment) {
        super.b(containerViewId, fragment);
        return this;
    }
}
