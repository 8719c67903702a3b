/*
 * Fragment base that inflates its layout once and reuses the same root view whenever the
 * fragment's view is recreated. It then runs initView and initData each time the view is created.
 */
package com.vallavo.refuseapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Class: BaseFragment 当fragment重复创建的时候使用
 */

public abstract class BaseFragment extends Fragment {

    private View rootView;

    public abstract void initView();

    public abstract void initData();

    protected abstract int getLayoutId();

    /**
     * A wrong type fails at the caller's assignment. Only valid after onCreateView.
     */
    protected <T extends View> T findView(int rid) {
        return rootView.findViewById(rid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On reuse, the cached root is detached by clearing its old parent, which removes all of
        // that parent's children, not only this view.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both run again on every view creation, even with a reused root, so subclasses must
        // tolerate repeated setup.
        initView();
        initData();
    }
}
