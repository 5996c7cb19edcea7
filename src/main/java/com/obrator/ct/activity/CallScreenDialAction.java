/*
 * Callback that receives a Boolean and a dial code, turns the activity's current phone number into
 * an international number string and hands it to the activity's view model as a CallEntry event.
 */
package com.obrator.ct.activity;

import calls.CallEntry;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

import viewmodel.CallViewModel;

import kotlin.Unit;

/**
 * Looks up the current number in international form, with the selected dial code in place of its
 * first character.
 */
public final class CallScreenDialAction extends Lambda implements Function2 {
    public final CustomCallScreenActivity activity;

    public CallScreenDialAction(CustomCallScreenActivity activity) {
        super(2);

        this.activity = activity;

    }

    @Override
    public Object invoke(Object checked, Object code) {
        ((Boolean) checked).booleanValue();
        String dialCode = (String) code;

        Intrinsics.checkNotNullParameter(dialCode, "dailCode");
        // A number that already starts with "+" is treated as international and sent unchanged,
        // and the dial code is not used.
        if (String.valueOf(activity.phoneNumber).startsWith("+")) {
            activity.getViewModel().onEvent(new CallEntry(String.valueOf(activity.phoneNumber)));
        } else {
            CallViewModel viewModel = activity.getViewModel();
            // Example: number "0301234567" with dial code "92" gives "+92301234567". An empty
            // number skips the replacement and sends just "+".
            StringBuilder builder = new StringBuilder().append('+');
            String extractedCallNumber = String.valueOf(activity.phoneNumber);
            // Replaces the number's leading digit with the selected dial code.
            if (extractedCallNumber.length() > 0) {
                String prefix = String.valueOf(dialCode);
                String rest = extractedCallNumber.substring(1);
                Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                extractedCallNumber = prefix + rest;
            }

            viewModel.onEvent(new CallEntry(builder.append(extractedCallNumber).toString()));
        }

        return Unit.INSTANCE;
    }
}
