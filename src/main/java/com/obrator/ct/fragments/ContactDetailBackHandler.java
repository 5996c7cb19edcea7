/*
 * Callback taking a Boolean. On true it closes the contact detail screen by sending the host
 * activity back; on false it does nothing.
 */
package com.obrator.ct.fragments;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ContactDetailBackHandler extends Lambda implements Function1 {
    public final ContactDetail_Fragment fragment;

    public ContactDetailBackHandler(ContactDetail_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object deleted) {
        if (((Boolean) deleted).booleanValue()) {
            this.fragment.requireActivity().onBackPressed();
        }
        return Unit.INSTANCE;
    }
}
