/*
 * Callback contract for reporting loading text, progress, completion, an error or a failure
 * message.
 */
package com.welroren.app.bean;

public class Resource<T> {

    public interface OnHandleCallback<T> {
        void onLoading(String text);

        void onProgress(int current, long total);

        void onCompleted();

        void onError(Throwable e);

        void onFailure(String message);
    }
}
