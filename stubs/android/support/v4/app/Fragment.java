// Stand-in for the support library's android.support.v4.app.Fragment (shrunk member names kept
// beside the real ones). It hands on to android.app.Fragment: each framework callback first runs
// the framework's own code, then the obfuscated hook of the same callback, so a fragment may
// override either name and each callback still runs once, in Android's order.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {
    /** Inlined getters of the library: retain instance, view, arguments, target, manager. */
    public boolean J;
    public View P;
    public Bundle p;
    public Fragment q;
    public z z_2;

    public Fragment() {
    }

    /** Refreshes the inlined fields from the framework fragment. */
    private void sync() {
        J = getRetainInstance();
        P = getView();
        p = getArguments();
        q = (Fragment) getTargetFragment();
        z_2 = z.of(getFragmentManager());
    }

    public Activity g() {
        return getActivity();
    }

    public Resources h() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public String a(int resId, Object... args) {
        return getString(resId, args);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    /** setHasOptionsMenu(true). */
    public void k() {
        setHasOptionsMenu(true);
    }

    /** setArguments. */
    public void e(Bundle args) {
        setArguments(args);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        p = args;
    }

    /** setTargetFragment. */
    public void a(Fragment target, int requestCode) {
        setTargetFragment(target, requestCode);
        q = target;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        sync();
        a(activity);
    }

    public void a(Activity activity) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sync();
        a(savedInstanceState);
    }

    public void a(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sync();
        P = onCreateView(inflater, container);
        return P;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return a(inflater, container);
    }

    public View a(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sync();
        a(view, savedInstanceState);
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sync();
        c(savedInstanceState);
    }

    public void c(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        sync();
        c();
    }

    public void c() {
    }

    @Override
    public void onResume() {
        super.onResume();
        sync();
        p();
    }

    public void p() {
    }

    @Override
    public void onPause() {
        super.onPause();
        q();
    }

    public void q() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        d(outState);
    }

    public void d(Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        e();
        P = null;
    }

    public void e() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        r();
    }

    public void r() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        a();
        z_2 = null;
    }

    public void a() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
