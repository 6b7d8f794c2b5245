/*
 * Base for data-bound fragments: the first onCreateView inflates the layout, builds the ViewModel
 * named by the subclass's first type argument, then calls setListener and processLogic; later
 * calls return the same cached root view. A progress dialog field is shared with the inner
 * OnCallback, which turns request loading, completion and errors into dialog changes and toasts,
 * and an HTTP 401 clears the stored login and restarts at LoginActivity in a new task.
 */
package com.welroren.app.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonSyntaxException;
import com.welroren.app.base.BaseViewModel;
import com.welroren.app.bean.Resource;
import com.welroren.app.ui.activity.LoginActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.utils.ToastUtils;
import com.welroren.app.utils.network.NetWorkUtils;
import com.welroren.app.weiget.CustomProgress;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.yifayoudian.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * The class is abstract and defines no onClick, so each subclass supplies the click handler it
 * registers.
 */
public abstract class BaseFragment<VM extends BaseViewModel, VDB extends ViewDataBinding> extends RxFragment implements View.OnClickListener {
    //ViewDataBinding泛型
    protected VDB dataBinding;

    protected VM mViewModel;

    //当前的view
    protected View mContentView;

    private CustomProgress dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept for the life of the fragment instance, so the setup runs once; when the
        // view is recreated the cached root is detached from its old parent first, since a view
        // may have only one parent.
        if (mContentView == null) {
            // Inflated with no parent and not attached; the fragment manager adds the returned
            // root to the container itself.
            dataBinding = DataBindingUtil.inflate(inflater, getContentViewId(), null, false);
            mContentView = dataBinding.getRoot();
            // Uses the fragment's own lifecycle, not a separate view lifecycle, for the binding's
            // LiveData updates.
            dataBinding.setLifecycleOwner(this);
            createViewModel();
            setListener();
            // savedInstanceState reaches processLogic only on the first inflation; later
            // onCreateView calls do not pass it on.
            processLogic(savedInstanceState);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;
    }

    public void createViewModel() {
        if (mViewModel == null) {
            Type type = getClass().getGenericSuperclass();
            // As in the activity base, only the direct superclass is read, so a subclass of a
            // concrete subclass falls back to BaseViewModel.
            Class modelClass = type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getActualTypeArguments()[0] : BaseViewModel.class;
            // Scoped to this fragment, so the ViewModel is not shared with the host activity or
            // other fragments.
            mViewModel = (VM) new ViewModelProvider(this).get(modelClass);
            mViewModel.setObjectLifecycleTransformer(bindToLifecycle());
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed only if onLoading ever created it.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public abstract class OnCallback<T> implements Resource.OnHandleCallback<T> {

        @Override
        public void onLoading(String text) {
            if (dialog == null) {
                // The dialog is tied to the host activity, which must still be attached when
                // loading starts.
                dialog = CustomProgress.show(getActivity(), "", true, null);
            }
            if (!TextUtils.isEmpty(text)) {
                // An empty or null text keeps the dialog's current message.
                dialog.setMessage(text);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void onProgress(int current, long total) {

        }

        @Override
        public void onCompleted() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public void onError(Throwable e) {
            // The offline check comes first, so any error while the device has no network shows
            // the network message whatever its type.
            if (!NetWorkUtils.isNetworkConnected(getContext())) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.result_network_error));
            } else if (e instanceof ConnectException) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.result_server_error));
            } else if (e instanceof SocketTimeoutException) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.result_server_timeout));
            } else if (e instanceof JsonSyntaxException) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.result_data_json));
            } else if (e instanceof SSLHandshakeException) {
                ToastUtils.showToast(getContext().getResources().getString(R.string.result_verification_failed));
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // A 401 signs the user out with no toast; any other HTTP status code shows
                // nothing.
                if (httpException.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    exitLogin();
                }
            } else {
                ToastUtils.showToast(getContext().getResources().getString(R.string.result_empty_error));
            }
        }

        @Override
        public void onFailure(String message) {
            ToastUtils.showToast(message);
        }
    }

    private void exitLogin() {
        PreferenceUtil.remove("token");
        PreferenceUtil.remove("mobile");
        // Together these flags clear the host activity's whole task, so back cannot reach the
        // signed-in screens.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /*****************抽象方法******************/

    /**
     * xml占位布局
     */
    protected abstract int getContentViewId();

    /**
     * 事件监听
     */
    protected abstract void setListener();

    /**
     * 具体的执行逻辑
     */
    protected abstract void processLogic(Bundle savedInstanceState);
}
