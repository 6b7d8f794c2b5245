/*
 * Collects a booking and stores it locally. The user picks an address and a time slot in screens
 * started for a result, and the results are written back into labels under request codes 101 and
 * 102. The user also types a quantity and a remark. Submit reads those labels and fields,
 * validates them, stores a new OrderInfo row for the logged-in account through the greenDAO
 * session, posts an OrderEvent on EventBus and opens the finish screen.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.welroren.app.base.MyApplication;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dao.OrderInfo;
import com.welroren.app.entity.AddressEntity;
import com.welroren.app.entity.OrderEvent;
import com.welroren.app.entity.TimeItemEntity;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.utils.ToastUtils;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityCreateOrderBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class CreateOrderActivity extends BaseActivity<NormalViewModel, ActivityCreateOrderBinding> implements View.OnClickListener {
    private AddressEntity addressEntity;
    private TimeItemEntity timeItem;

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The service type comes from the "title" extra, and submit copies it into the order from
        // this label.
        dataBinding.tvType.setText(getIntent().getStringExtra("title"));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.tvAddress) {
            //选择地址
            Intent intent = new Intent(this, MyAddressActivity.class);
            intent.putExtra("openType", 1);
            // The chosen address comes back under request code 101.
            startActivityForResult(intent, 101);
        } else if (id == R.id.tvDate) {
            //选择时间
            Intent intent = new Intent(this, SelectDateActivity.class);
            startActivityForResult(intent, 102);
        } else if (id == R.id.btnYuyue) {
            //生成预约
            String address = dataBinding.tvAddress.getText().toString().trim();
            // Validation relies on the label text: while the address or date label still shows its
            // prompt wording, no choice has been made. Checks run address, then quantity, then
            // date, and the first failure shows its toast and stops.
            if (address.contains("请选择")) {
                ToastUtils.showToast("请选择地址");
            } else {
                // The quantity is only checked for being non-empty; it is not put into the order.
                String count = dataBinding.et4.getText().toString().trim();
                if (!TextUtils.isEmpty(count)) {
                    String date = dataBinding.tvDate.getText().toString().trim();
                    if (!date.contains("选择")) {
                        String type = dataBinding.tvType.getText().toString().trim();
                        String remark = dataBinding.etRemark.getText().toString().trim();
                        OrderInfo orderInfo = new OrderInfo();
                        // The order id is "J" followed by eight random digits, e.g. J04718293. Ids
                        // are not checked against existing rows.
                        orderInfo.setOrderId("J" + getOrderNum());
                        orderInfo.setRecycleType(type);
                        orderInfo.setOrderStatus("进行中");
                        orderInfo.setSTime(date);
                        orderInfo.setRemark(remark);
                        orderInfo.setAddress(address);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        orderInfo.setQTime(df.format(new Date(System.currentTimeMillis())));
                        // The stored "token" preference is used as the account value that links
                        // the order to the user.
                        orderInfo.setAccount((String) PreferenceUtil.get("token", ""));
                        MyApplication.daoSession.getOrderInfoDao().insertOrReplace(orderInfo);
                        // Posted after the insert, so any subscriber that requeries sees the new
                        // row.
                        EventBus.getDefault().post(new OrderEvent());
                        startActivity(new Intent(this, OrderFinishActivity.class));
                    } else {
                        ToastUtils.showToast("请选择时间");
                    }
                } else {
                    ToastUtils.showToast("请输入服务数量");
                }
            }
        }
    }

    private String getOrderNum() {
        Random random = new Random();
        char[] orderNumber = new char[8];
        orderNumber[1] = (char) (random.nextInt(9) + '1');
        // The loop writes a random digit from 0 to 9 into each of the eight positions, so the
        // number can start with zero.
        for (int i = 0; i < orderNumber.length; i++) {
            orderNumber[i] = (char) (random.nextInt(10) + '0');
        }
        return new String(orderNumber);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch also requires RESULT_OK, so a cancelled picker leaves the labels unchanged.
        if (resultCode == RESULT_OK && requestCode == 101) {
            addressEntity = (AddressEntity) data.getSerializableExtra("item");
            if (addressEntity != null) {
                // Area and detail are joined with no separator and passed through Html.fromHtml
                // before display.
                String address = addressEntity.getAddress() + addressEntity.getDetail();
                dataBinding.tvAddress.setText(Html.fromHtml(address));

            }
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            // "possss" is the chosen day's offset from today
            timeItem = (TimeItemEntity) data.getSerializableExtra("select");
            // Defaults to 0, meaning today, when the extra is absent.
            int dayOffset = data.getIntExtra("possss", 0);
            if (timeItem != null) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // For example, an offset of 2 moves the calendar two days past today. The label
                // then shows that day as yyyy-MM-dd, two spaces and the slot text, and submit
                // later stores this as the service time.
                String dayAndSlot = format.format(calendar.getTime()) + "  " + timeItem.getTime();
                dataBinding.tvDate.setText(Html.fromHtml(dayAndSlot));
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_order;
    }
}
