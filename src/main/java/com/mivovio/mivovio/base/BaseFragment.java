package com.mivovio.mivovio.base;

import androidx.fragment.app.Fragment;

/**
 * 不带 loading dialog 的基类; BaseLoadingFragment is the one with the common loading dialog.
 */
public abstract class BaseFragment extends Fragment {
}
