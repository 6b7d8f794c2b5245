/*
 * Drives the booking side of the app through Robolectric activities and the greenDAO session held
 * in MyApplication.daoSession. Each test first builds its data (a logged-in account with an
 * address, or orders for several accounts), then walks the screens. Picker activities are opened
 * and finished by hand, and their results are handed back with receiveResult. The assertions cover
 * the validation order of the booking and address forms, the stored order, the hours dialog, and
 * the orders tab. That tab filters by account, reloads on OrderEvent and leaves EventBus when its
 * activity is destroyed.
 */
package com.welroren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.welroren.app.base.MyApplication;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.dao.OrderInfo;
import com.welroren.app.entity.OrderEvent;
import com.welroren.app.ui.activity.CreateOrderActivity;
import com.welroren.app.ui.activity.EditAddressActivity;
import com.welroren.app.ui.activity.MainActivity;
import com.welroren.app.ui.activity.MyAddressActivity;
import com.welroren.app.ui.activity.OrderFinishActivity;
import com.welroren.app.ui.activity.SelectDateActivity;
import com.welroren.app.ui.fragment.OrderFragment;
import com.yifayoudian.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class BookingTest extends AppTest {
    /**
     * Writes a name, phone and two-part address onto the logged-in account with update, so the row
     * must already exist. bookAnOrder then expects tvAddress to show the two parts joined, "北京市" +
     * "朝阳路1号".
     */
    private static AccountInfo withAddress(AccountInfo info) {
        info.setName("张三");
        info.setPhone("13800001234");
        info.setAddress("北京市");
        info.setAddress2("朝阳路1号");
        MyApplication.daoSession.getAccountInfoDao().update(info);
        return info;
    }

    /** The first free slot (status 0) of the day shown after a tap on that day's button. */
    private static SelectDateActivity pickSlot(Intent intent, int day) {
        SelectDateActivity select = open(SelectDateActivity.class, intent);
        click(select, day);
        ViewPager2 days = select.findViewById(R.id.mainVp);
        // FragmentStateAdapter tags each page "f" plus its item id, which by default is the
        // position, so this finds the page of the day that is now selected.
        Fragment page = select.getSupportFragmentManager().findFragmentByTag("f" + days.getCurrentItem());
        // Row 2 is the row bookAnOrder relies on: the result carries "possss" 2 and the time ends
        // with "08:30-11:30".
        row(page.getView().findViewById(R.id.commonRv), 2).performClick();
        return select;
    }

    private OrderInfo order(String account, String type) {
        OrderInfo order = new OrderInfo();
        // The id comes from the type's hash, so two orders of the same type would share an id;
        // each test uses a different type per order.
        order.setOrderId("J" + type.hashCode());
        order.setRecycleType(type);
        order.setOrderStatus("进行中");
        order.setAccount(account);
        MyApplication.daoSession.getOrderInfoDao().insert(order);
        return order;
    }

    @Test
    public void bookAnOrder() {
        withAddress(login("alice"));
        CreateOrderActivity create = open(CreateOrderActivity.class, new Intent().putExtra("title", "擦玻璃"));
        // The form checks the address first, then the quantity, then the time, so each press of
        // btnYuyue before the next field is filled must show the next toast in that order.
        click(create, R.id.btnYuyue);
        assertEquals("请选择地址", toast());

        click(create, R.id.tvAddress);
        Intent toAddress = started(MyAddressActivity.class);
        assertEquals(1, toAddress.getIntExtra("openType", 0));
        MyAddressActivity addresses = open(MyAddressActivity.class, toAddress);
        row(addresses.findViewById(R.id.commonRv), 0).performClick();
        assertTrue(addresses.isFinishing());
        // Robolectric does not deliver results on its own; the finished picker's code and intent
        // are passed into create's result handling here.
        shadowOf(create).receiveResult(toAddress, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("北京市朝阳路1号", text(create.getWindow().getDecorView(), R.id.tvAddress));
        click(create, R.id.btnYuyue);
        assertEquals("请输入服务数量", toast());
        type(create, R.id.et4, "2");
        click(create, R.id.btnYuyue);
        assertEquals("请选择时间", toast());

        click(create, R.id.tvDate);
        Intent toDate = started(SelectDateActivity.class);
        SelectDateActivity select = pickSlot(toDate, R.id.rb3);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(2, shadowOf(select).getResultIntent().getIntExtra("possss", 0));
        shadowOf(create).receiveResult(toDate, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        String date = text(create.getWindow().getDecorView(), R.id.tvDate);
        // rb3 must pick the day two days after today: if today is the 30th of a 30-day month,
        // Calendar.add rolls over and the expected prefix is the 2nd of the next month.
        Calendar inTwoDays = Calendar.getInstance(Locale.CHINA);
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        assertTrue(date, date.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(inTwoDays.getTime())));
        assertTrue(date, date.endsWith("08:30-11:30"));
        type(create, R.id.etRemark, "带梯子");
        // With every field filled, this press stores the order. loadAll must return exactly one
        // row, which shows that none of the earlier refused presses stored anything.
        click(create, R.id.btnYuyue);

        List<OrderInfo> orders = MyApplication.daoSession.getOrderInfoDao().loadAll();
        assertEquals(1, orders.size());
        OrderInfo order = orders.get(0);
        assertEquals("alice", order.getAccount());
        assertEquals("擦玻璃", order.getRecycleType());
        assertEquals("进行中", order.getOrderStatus());
        // The stored start time is the exact text shown in tvDate, day and slot together.
        assertEquals(date, order.getSTime());
        assertEquals("带梯子", order.getRemark());
        started(OrderFinishActivity.class);
    }

    @Test
    public void addAndEditTheAddress() {
        login("bob");
        MyAddressActivity addresses = open(MyAddressActivity.class);
        // With no address saved for bob, the list shows its empty image.
        assertEquals(View.VISIBLE, addresses.findViewById(R.id.ivEmpty).getVisibility());
        click(addresses, R.id.btnAdd);
        EditAddressActivity edit = open(EditAddressActivity.class, started(EditAddressActivity.class));
        click(edit, R.id.btnSaveAddress);
        assertEquals("请输入收件人", toast());
        type(edit, R.id.et4, "李四");
        // A seven-digit phone is refused, while the eleven-digit one below passes to the next
        // check (city, then detail address).
        type(edit, R.id.et1, "1380000");
        click(edit, R.id.btnSaveAddress);
        assertEquals("请输入正确的手机号", toast());
        type(edit, R.id.et1, "13800001234");
        click(edit, R.id.btnSaveAddress);
        assertEquals("请输入所在城市", toast());
        type(edit, R.id.et2, "上海市");
        click(edit, R.id.btnSaveAddress);
        assertEquals("请输入详细地址", toast());
        type(edit, R.id.et3, "南京路2号");
        click(edit, R.id.btnSaveAddress);
        assertEquals("添加成功", toast());
        assertTrue(edit.isFinishing());

        // The list drops its empty image after the edit screen finishes, without being reopened.
        assertEquals(View.GONE, addresses.findViewById(R.id.ivEmpty).getVisibility());
        // Tapping a saved row opens the edit screen already filled in; saving there reports "修改成功"
        // and updates the row in place.
        row(addresses.findViewById(R.id.commonRv), 0).performClick();
        EditAddressActivity change = open(EditAddressActivity.class, started(EditAddressActivity.class));
        assertEquals("南京路2号", text(change.getWindow().getDecorView(), R.id.et3));
        type(change, R.id.et3, "南京路3号");
        click(change, R.id.btnSaveAddress);
        assertEquals("修改成功", toast());
        assertEquals("南京路3号", text(row(addresses.findViewById(R.id.commonRv), 0), R.id.tvDetail));
    }

    @Test
    public void hoursDialogAndFullSlots() {
        // Built with no intent and no login, which shows the date screen can open on its own.
        ActivityController<SelectDateActivity> controller = Robolectric.buildActivity(SelectDateActivity.class).setup();
        SelectDateActivity select = controller.get();
        click(select, R.id.btnSelect);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picking rbHours4 and confirming relabels btnSelect "4小时".
        dialog.findViewById(R.id.rbHours4).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals("4小时", text(select.getWindow().getDecorView(), R.id.btnSelect));
        Fragment page = select.getSupportFragmentManager().getFragments().get(0);
        // Tapping row 0 leaves the screen open, unlike the row 2 tap in pickSlot, which sets a
        // result.
        row(page.getView().findViewById(R.id.commonRv), 0).performClick();
        assertFalse(select.isFinishing());
        controller.destroy();
        // The page fragment must leave the default EventBus once its activity is destroyed;
        // otherwise a dead fragment would keep receiving events.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void ordersTabShowsOwnOrdersAndCancels() {
        login("carol");
        order("carol", "保姆");
        // dave's order must not appear: carol's list counts only her own one order.
        order("dave", "擦玻璃");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().get();
        View list = orders.getView().findViewById(R.id.commonRv);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount());
        // An order inserted straight into the database shows up only after OrderEvent is posted
        // and the fragment reloads.
        order("carol", "月嫂服务");
        EventBus.getDefault().post(new OrderEvent());
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.btnCancel).performClick();
        // The dialog's btnCancel closes it with the status unchanged; the second attempt uses
        // btnConfirm, which sets row 0 to "已取消" and leaves row 1 as it was.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertEquals("进行中", text(row(list, 0), R.id.tvOrderStatus));
        row(list, 0).findViewById(R.id.btnCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals("已取消", text(row(list, 0), R.id.tvOrderStatus));
        assertEquals("进行中", text(row(list, 1), R.id.tvOrderStatus));

        OrderFinishActivity finish = open(OrderFinishActivity.class);
        // btnLook starts MainActivity; handing that intent to the existing activity through
        // newIntent must switch its pager to page 2.
        click(finish, R.id.btnLook);
        controller.newIntent(started(MainActivity.class));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vpFragment)).getCurrentItem());
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(orders));
    }
}
