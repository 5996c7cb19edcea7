/*
 * Permission result callback for the block-contact screen. A granted result loads the blocked
 * numbers into the fragment's view binding through MethodsUtil. A refused result sends the host
 * activity back, leaving the screen.
 */
package com.obrator.ct.fragments;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.obrator.utils.MethodsUtil;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class BlockContactResultHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final BlockContact_Fragment fragment;

    public BlockContactResultHandler(BlockContact_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object granted) {
        // The argument must be a Boolean: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        if (((Boolean) granted).booleanValue()) {
            FragmentActivity hostActivity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(hostActivity, "requireActivity()");
            MethodsUtil.Companion.loadBlockedNumbers(hostActivity, fragment.getBinding());
        } else {
            this.fragment.requireActivity().onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
