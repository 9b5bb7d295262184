package com.evvevex.enterprise.comm;

import android.support.v4.app.Fragment;

/**
 * BaseFragment基类
 *
 */
public abstract class BaseFragment
        extends Fragment {

}
