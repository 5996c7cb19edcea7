/*
 * A zero-argument function object whose invoke builds a new AppServices on every call; INSTANCE is
 * one shared, stateless copy of it.
 */
package com.obrator.ct.classes;

import functions.Function0;

import internal.Lambda;

import services.AppServices;

// Creates the AppServices instance behind ApplicationClass.appServices
public final class AppServicesFactory extends Lambda implements Function0 {
    public static final AppServicesFactory INSTANCE = new AppServicesFactory();

    public AppServicesFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AppServices();
    }
}
