/*
 * ViewModel with no added state, for screens that need none.
 */
package com.welroren.app.base;

public class NormalViewModel extends BaseViewModel {
    public NormalViewModel() {
    }
}
