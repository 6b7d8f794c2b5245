/*
 * ViewModel subclass with no state beyond BaseViewModel's.
 */
package com.welroren.app.viewmodel;

import com.welroren.app.base.BaseViewModel;

public class HomeViewModel extends BaseViewModel {
    public HomeViewModel() {
    }
}
