/*
 * Shared stateless callback taking a non-null String. It removes every space by exact match and
 * trims the leading and trailing whitespace that remains, then returns Unit.
 */
package com.obrator.ct.fragments;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class SpaceStripHandler extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final SpaceStripHandler INSTANCE = new SpaceStripHandler();

    public SpaceStripHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        String text = (String) obj;
        Intrinsics.checkNotNullParameter(text, "it");
        StringsKt.trim((CharSequence) StringsKt.replace(text, " ", "", false)).toString();
        return Unit.INSTANCE;
    }
}
