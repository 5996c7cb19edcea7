/*
 * Contact permission result callback. A grant rebuilds the fragment's contact list, and a refusal
 * only shows a short "Permission Denied" toast.
 */
package com.obrator.ct.fragments;

import android.widget.Toast;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ContactPermissionHandler extends Lambda implements Function1 {
    public final Contact_Fragment fragment;

    public ContactPermissionHandler(Contact_Fragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object granted) {
        if (((Boolean) granted).booleanValue()) {
            // Emptying contacts first means entries from an earlier load are not kept alongside
            // the ones loadContacts adds.
            this.fragment.contacts.clear();
            this.fragment.loadContacts();
        } else {
            Toast.makeText(this.fragment.requireContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }
}
