/*
 * Base fragment that, once its activity is created, loads the saved token into shared static
 * state, requests the user's profile, hands any arguments to the subclass and joins the default
 * EventBus before the subclass starts its logic. Subclasses supply argument handling and their own
 * setup through the abstract hooks. The EventBus registration lasts until onDestroy.
 */
package com.yd.hday.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yd.hday.R;
import com.yd.hday.SyConstants;
import com.yd.hday.entity.UserDataInfo;
import com.yd.hday.http.ApiClient;
import com.yd.hday.http.ResultListener;
import com.yd.hday.util.SPUtils;
import com.alsabex.base.entity.EventCenter;
import com.alsabex.base.json.FastJsonUtil;
import com.alsabex.base.util.BarUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The token must be in SyConstants before getUserInfo runs, because the request reads it
        // from there.
        SyConstants.mSyToken= SPUtils.getInstance(getContext()).getString("token", "");
        getUserInfo();
        Bundle bundle = getArguments();
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        // Registration is paired with unregister in onDestroy; a view recreated for the same
        // fragment finds it still registered. EventBus rejects a subscriber without an
        // @Subscribe method, so the empty handler below must stay.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs last, so subclass logic sees the token, the parsed arguments and an active EventBus
        // registration.
        initLogic();
    }

    @Subscribe
    public void onEventMainThread(EventCenter eventCenter) {
    }

    protected void initBar(){
        // getView() is only non-null after onCreateView has returned, so this must be called from
        // initLogic or later.
        View v=getView().findViewById(R.id.bar);

        if(v!=null){
            v.setBackgroundColor(getResources().getColor(R.color.gray_text_color));
            // The cast requires the bar's parent to be a RelativeLayout, otherwise it throws
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)v.getLayoutParams();
            layoutParams.height= BarUtils.getStatusBarHeight(getActivity());
            v.setLayoutParams(layoutParams);
        }
    }
    /**
     * Sends the token asynchronously and stores the parsed profile in shared static state;
     * failures are ignored.
     */
    private void getUserInfo(){
        Map<String, Object> m=new HashMap<>();
        m.put("token",SyConstants.mSyToken);
        ApiClient.requestNetHandle(getContext(), "",  "", m, new ResultListener() {
            @Override
            public void onSuccess(String jsonValues, String info) {
                // Only the first successful response is kept; later fragments leave an existing
                // profile untouched.
                if(SyConstants.mUserDataInfo==null){
                    SyConstants.mUserDataInfo= FastJsonUtil.getObject(jsonValues,UserDataInfo.class);
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
    /**
     * Same as initBar() but for a caller-supplied view, and it leaves the background colour
     * unchanged.
     */
    protected void initBar(View v){

        if(v!=null){
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)v.getLayoutParams();
            layoutParams.height= BarUtils.getStatusBarHeight(getActivity());
            v.setLayoutParams(layoutParams);
        }
    }
    public void toast(String s){
        // Skips null or empty text, and skips when the fragment is detached and has no activity to
        // show the toast in.
        if(s!=null&&!s.equals("")&&getActivity()!=null){
            Toast.makeText(getActivity(),s,Toast.LENGTH_SHORT).show();
        }
    }


    protected abstract void getBundleExtras(Bundle extras);


    protected abstract void initLogic();

    protected abstract void onEventComing(EventCenter eventCenter);

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
