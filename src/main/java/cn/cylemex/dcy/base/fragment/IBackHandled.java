/*
 * Contract for handling a back press, where the boolean result reports whether it was handled.
 */
package cn.cylemex.dcy.base.fragment;

public interface IBackHandled {
    boolean onBackPressed();
}
