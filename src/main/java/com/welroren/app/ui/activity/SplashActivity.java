/*
 * Launch screen that shows the app's logo, name, tagline and version, then on each resume checks
 * permissions and asks a remote service whether an update is required. A JSON reply whose
 * getIsUpdate is 1 opens the given URL, in the browser when getIsWap is 1 and otherwise in
 * NewWebViewActivity. Any other reply, a parse failure or a network error shows the protocol
 * dialog instead. Confirming that dialog stores IS_FIRST_COME as false, starts LaunchActivity and
 * finishes this screen.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.welroren.app.bean.UpdataBean;
import com.panda.basework.activity.NewWebViewActivity;
import com.panda.basework.dialog.ProtocolDialog;
import com.panda.basework.utils.AppUtils;
import com.panda.basework.utils.SharePreferencesUtil;
import com.yifayoudian.R;

public class SplashActivity extends AppCompatActivity{
    private ProtocolDialog protocolDialog;
    /**
     * Request code that ties the permission result in onRequestPermissionsResult back to the
     * request made in initPermissions.
     */
    private static final int OPEN_SET_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        setContentView(R.layout.activity_splash2);
        ((ImageView)findViewById(R.id.iv_logo)).setImageBitmap(AppUtils.getBitmap(this));
        ((TextView)findViewById(R.id.tv_app_name)).setText(AppUtils.getAppName(this));
        ((TextView)findViewById(R.id.tv_splash_desc)).setText("给您一个舒适的家");
        ((TextView)findViewById(R.id.tv_version_name)).setText("v_" +AppUtils.getVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the permission check and the update request repeat each time
        // this screen comes back to the front.
        initPermissions();
    }

    private void initPermissions() {
        if (lacksPermission()) {
            // The result arrives in onRequestPermissionsResult, which calls checkUpdate only when
            // every permission was granted.
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        } else {
            checkUpdate();
        }
    }

    /**
     * Builds a new Volley queue on each call, sends one GET to the chosen URL, and stops the queue
     * in whichever callback fires.
     */
    private void checkUpdate(){
        // 获取RequestQueue对象
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The system property "update.url" points a run at another update service (e.g. the local stand-in).
        String url = System.getProperty("update.url", "https://console-mock.apipost.cn/app/mock/project/YOUR_PROJECT_ID/yifawandoujia");
        // 创建一个Get请求
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // 请求成功时返回数据的回调
                        requestQueue.stop();
                        try {
                            // Any exception while parsing the reply or reading its fields lands in
                            // the catch below and shows the protocol dialog.
                            UpdataBean updataBean=new Gson().fromJson(response, UpdataBean.class);
                            if (updataBean.getIsUpdate()==1){
                                // When an update is required, the protocol dialog is not shown and
                                // this screen stays open beneath the page that opens.
                                if (updataBean.getIsWap()==1){
                                    //浏览器
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(updataBean.getWapUrl()));
                                    startActivity(intent);
                                }else {
                                    //webview
                                    Intent intent1 = new Intent(SplashActivity.this, NewWebViewActivity.class);
                                    intent1.putExtra("Title_Name","");
                                    intent1.putExtra("WebViewUrl",updataBean.getWapUrl());
                                    startActivity(intent1);
                                }
                            }else {
                                showYinsiDialog();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            showYinsiDialog();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 请求失败时返回错误的回调
                Log.e("=======",error.getMessage(),error);
                requestQueue.stop();
                // A failed request is handled like a reply with no update, so the user still
                // reaches the protocol dialog.
                showYinsiDialog();
            }
        });
        // 将请求添加到请求队列中
        requestQueue.add(stringRequest);
    }

    /**
     * Permissions that are checked and requested at startup; with none listed, lacksPermission
     * returns false and initPermissions goes straight to checkUpdate.
     */
    private final String[] permissions = new String[]{
    };

    /**
     * Returns true as soon as one listed permission is not granted, and false once all have been
     * checked.
     */
    public boolean lacksPermission() {
        for (String permission : permissions) {
            int mPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), permission);
            if (mPermissionResult != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐私政策弹窗
     */
    private void showYinsiDialog(){
        // Reuses one dialog instance, so repeated calls show the same dialog instead of creating a
        // new one each time.
        if (protocolDialog == null) {
            protocolDialog = new ProtocolDialog(this);
        }
        protocolDialog.show();
        // The confirm listener is set again on each call, which replaces the previous one, so a
        // repeat call still leaves a single handler.
        protocolDialog.getCustomView().findViewById(R.id.confirm).setOnClickListener(v -> {
            protocolDialog.dismiss();
            // IS_FIRST_COME is written before LaunchActivity starts, and finish removes the splash
            // from the back stack.
            SharePreferencesUtil.addBoolean(this, "IS_FIRST_COME",false);
            startActivity(new Intent(this, LaunchActivity.class));
            finish();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            // An empty result array, which the system can deliver when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0) {
                for (int mGrantResult : grantResults) {
                    if (mGrantResult != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "未拥有相应权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "未拥有相应权限", Toast.LENGTH_LONG).show();
                return;
            }
            // Reached only when every result was granted; a denial shows a toast and returns,
            // leaving the user on the splash screen.
            checkUpdate();
        }
    }
}
