/*
 * Shows the profile page: a user label built from the stored "token" account, and seven buttons.
 * btn3 opens LianxikefuDialog, and each of the others starts an activity. Clicks reach onClick
 * through the binding listener set in setListener.
 */
package com.welroren.app.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dialog.LianxikefuDialog;
import com.welroren.app.ui.activity.FeedbackActivity;
import com.welroren.app.ui.activity.HelpActivity;
import com.welroren.app.ui.activity.LogoutActivity;
import com.welroren.app.ui.activity.MyAddressActivity;
import com.welroren.app.ui.activity.SettingActivity;
import com.welroren.app.ui.base.BaseFragment;
import com.welroren.app.utils.PreferenceUtil;
import com.panda.basework.activity.AboutmeActivity;
import com.yifayoudian.R;

import in.welroren.app.databinding.FragmentMinePageBinding;

public class MineFragment extends BaseFragment<NormalViewModel, FragmentMinePageBinding> {
    public static MineFragment newInstance(){
        return new MineFragment();
    }
    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        String account = (String) PreferenceUtil.get("token","");
        // Only accounts longer than four characters are shortened, to their last four: "abcdefgh"
        // shows "用户:efgh". Shorter accounts are shown whole.
        if(!TextUtils.isEmpty(account)&&account.length()>4){
            String lastFour = account.substring(account.length()-4,account.length());
            dataBinding.tvUserName.setText("用户:"+lastFour);
        }else{
            dataBinding.tvUserName.setText("用户:"+account);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine_page;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn1){
            startActivity(new Intent(getActivity(), MyAddressActivity.class));
        }else if(id == R.id.btn2){
            startActivity(new Intent(getActivity(),HelpActivity.class));
        }else if(id == R.id.btn3){
            LianxikefuDialog dialog = new LianxikefuDialog();
            // The dialog hands back a string, which becomes a "tel:" URI for ACTION_DIAL. That
            // action only fills in the dialer and doesn't place the call, so no call permission is
            // needed.
            dialog.setOkCallback(new LianxikefuDialog.OkCallback() {
                @Override
                public void OkClicked(String content) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + content));
                    startActivity(intent);
                }
            });
            dialog.show(getParentFragmentManager(),"aa");
        }else if(id == R.id.btn4){
            startActivity(new Intent(getActivity(),FeedbackActivity.class));
        }else if(id == R.id.btn5){
            startActivity(new Intent(getActivity(),SettingActivity.class));
        }else if(id == R.id.btn6){
            startActivity(new Intent(getActivity(),AboutmeActivity.class));
        }else if(id == R.id.btn7){
            startActivity(new Intent(getActivity(),LogoutActivity.class));
        }
    }
}
