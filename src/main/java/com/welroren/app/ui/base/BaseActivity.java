/*
 * Base for data-bound activities: onCreate sets the layout through data binding, builds the
 * ViewModel named by the subclass's first type argument, then calls setListener and processLogic
 * in that order. One progress dialog, held in a field, is shared by showDialog, hideDialog and the
 * inner OnCallback, which turns a request's loading, completion and errors into dialog changes and
 * toasts. An HTTP 401 clears the stored token and mobile and restarts the app at LoginActivity in
 * a fresh task.
 */
package com.welroren.app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonSyntaxException;
import com.jaeger.library.StatusBarUtil;
import com.welroren.app.base.BaseViewModel;
import com.welroren.app.bean.Resource;
import com.welroren.app.ui.activity.LoginActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.utils.ToastUtils;
import com.welroren.app.utils.network.NetWorkUtils;
import com.welroren.app.weiget.CustomProgress;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.yifayoudian.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * VM must be the first type argument, because createViewModel reads index 0 of the declared
 * superclass by reflection to choose the ViewModel class.
 */
public abstract class BaseActivity<VM extends BaseViewModel, VDB extends ViewDataBinding> extends RxFragmentActivity {
    /**
     * 定义一个ViewDataBinding泛型
     */
    protected VDB dataBinding;
    /**
     * 定义一个ViewModel泛型
     */
    protected VM mViewModel;
    // 进度条类
    private CustomProgress dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content draw under the status bar and asks for dark status bar icons, which suits
        // the white bar set at the end of onCreate.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        dataBinding = DataBindingUtil.setContentView(this, getContentViewId());
        // With the activity as lifecycle owner, LiveData used in layout expressions updates the
        // views only while the activity is active.
        dataBinding.setLifecycleOwner(this);
        // The ViewModel is created before setListener and processLogic so that subclasses can use
        // mViewModel in both.
        createViewModel();
        setListener();
        processLogic();
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }

    /**
     * 初始化创建viewModel
     */
    private void createViewModel() {
        if (mViewModel == null) {
            Type type = getClass().getGenericSuperclass();
            // Only the direct superclass is read: for class FooActivity extends
            // BaseActivity<FooViewModel, FooBinding> this yields FooViewModel, but a subclass of
            // FooActivity sees a plain Class, not a ParameterizedType, and falls back to
            // BaseViewModel.
            Class modelClass = type instanceof ParameterizedType ? (Class) ((ParameterizedType) type).getActualTypeArguments()[0] : BaseViewModel.class;
            // ViewModelProvider scoped to this activity returns the same instance after a
            // configuration change instead of making a new one.
            mViewModel = (VM) new ViewModelProvider(this).get(modelClass);
            // Hands the ViewModel an RxLifecycle transformer so streams it builds are disposed at
            // the matching lifecycle event of this activity.
            mViewModel.setObjectLifecycleTransformer(bindToLifecycle());
        }
    }

    protected void showDialog() {
        // The dialog is built once and reused; later calls only show it again if it is hidden.
        if (dialog == null) {
            dialog = CustomProgress.show(this, "", true, null);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    protected void hideDialog() {
        // Does nothing before the dialog has ever been created.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog window from staying attached to an
        // activity that is being destroyed.
        hideDialog();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Non-static, so each instance belongs to an activity and shares its dialog field; it is
     * abstract, leaving the rest of Resource.OnHandleCallback to each request.
     */
    public abstract class OnCallback<T> implements Resource.OnHandleCallback<T> {

        @Override
        public void onLoading(String text) {
            if (dialog == null) {
                dialog = CustomProgress.show(BaseActivity.this, "", true, null);
            }
            // An empty or null text keeps the dialog's current message.
            if (!TextUtils.isEmpty(text)) {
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
                // A 401 signs the user out with no toast; any other HTTP status code shows nothing
                // at all.
                if (httpException.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    exitLogin();
                }
            } else {
                ToastUtils.showToast(getContext().getResources().getString(R.string.result_empty_error));
            }
        }

        @Override
        public void onFailure(String message) {
            // The server's message is shown as given, with no dialog change.
            ToastUtils.showToast(message);
        }
    }

    private void exitLogin() {
        // Drops the stored token and mobile so the next launch starts signed out.
        PreferenceUtil.remove("token");
        PreferenceUtil.remove("mobile");
        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
        // CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK; together they end this
        // task, this activity included, so back cannot return to signed-in screens.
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
    protected abstract void processLogic();

}
