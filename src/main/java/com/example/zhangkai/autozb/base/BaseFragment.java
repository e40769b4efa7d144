/*
 * Gives fragments their host activity as a BaseActivity; any other host throws ClassCastException.
 */
package com.example.zhangkai.autozb.base;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {

    public BaseActivity getParentActivity() {
        return (BaseActivity) getActivity();
    }
}
