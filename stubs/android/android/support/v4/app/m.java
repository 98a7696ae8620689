// Stand-in for the support library's Fragment under its shortened name: the platform Fragment, whose
// lifecycle calls go through the short names, so a subclass may override either name.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class m extends android.app.Fragment {
    public Activity j() {
        return getActivity();
    }

    public Resources k() {
        return getResources();
    }

    public String a(int resId) {
        return getString(resId);
    }

    public Bundle i() {
        return getArguments();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public String h() {
        return getTag();
    }

    public void f(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public boolean n() {
        return isAdded();
    }

    public LoaderManager r() {
        return new LoaderManager(getLoaderManager());
    }

    public LayoutInflater b(Bundle savedInstanceState) {
        return onGetLayoutInflater(savedInstanceState);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    // Each platform call goes to its short name, whose default goes back to the platform.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        h(savedInstanceState);
    }

    public void h(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        t();
    }

    public void t() {
        super.onResume();
    }

    @Override
    public void onPause() {
        u();
    }

    public void u() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        e();
    }

    public void e() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        v();
    }

    public void v() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    public void a(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    public boolean a(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    public void a(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
