/*
 * Declares a single no-argument load hook that returns nothing.
 */
package ixrano.platform6.modules.system.syslookup.service;

public abstract interface SysLookupLoader
{
    public abstract void load();
}
