/*
 * Empty base fragment with no behavior of its own.
 */
package com.zenrobex.android.common.activity;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {}
