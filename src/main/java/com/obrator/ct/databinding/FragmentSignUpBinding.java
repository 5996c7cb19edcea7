/*
 * Ties the sign-up layout to typed fields. inflate builds the views from R.layout.fragment_sign_up
 * and may add them to a parent, and bind wraps the root LinearLayout and the tv_google_login
 * TextView.
 */
package com.obrator.ct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.obrator.ct.R;

/**
 * View binding of layout fragment_sign_up (SignUp_Fragment): the Google sign-in button.
 */
public final class FragmentSignUpBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvGoogleLogin;

    private FragmentSignUpBinding(LinearLayout root, TextView tvGoogleLogin) {
        this.root = root;
        this.tvGoogleLogin = tvGoogleLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentSignUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards means the binding
        // always wraps the inflated root, not the parent; parent must be non-null whenever
        // attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentSignUpBinding bind(View view) {
        // The root must be a LinearLayout or the cast throws, and if tv_google_login is missing,
        // tvGoogleLogin is null.
        return new FragmentSignUpBinding((LinearLayout) view, view.findViewById(R.id.tv_google_login));
    }
}
