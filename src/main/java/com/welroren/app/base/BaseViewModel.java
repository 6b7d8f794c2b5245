/*
 * Base ViewModel holding a raw RxLifecycle transformer for subclasses to apply; it stays null
 * until the setter runs.
 */
package com.welroren.app.base;

import androidx.lifecycle.ViewModel;

import com.trello.rxlifecycle2.LifecycleTransformer;

public class BaseViewModel extends ViewModel {
    protected LifecycleTransformer objectLifecycleTransformer;

    public void setObjectLifecycleTransformer(LifecycleTransformer objectLifecycleTransformer) {
        this.objectLifecycleTransformer = objectLifecycleTransformer;
    }
}
