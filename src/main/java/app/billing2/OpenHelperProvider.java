/*
 * Exposes the underlying OpenHelper that a wrapping helper forwards to.
 */
package app.billing2;

import sqlite.OpenHelper;

public interface OpenHelperProvider
{
    OpenHelper getDelegate();
}
