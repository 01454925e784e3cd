/*
 * Plays a 200 ms shrink on a view and then fires a click callback. Callers use the shared
 * singleton and chain initData, onAnimationListClick and SetAnimation. The view, activity and
 * listener live in fields of that one instance, so a later call replaces them for every user.
 */
package com.yd.hday.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.yd.hday.interfaces.OnAnimationListClick;

public class ScaleImgAnimation {

    public static  ScaleImgAnimation mAnimation;

    private View view;

    private OnAnimationListClick listClick;

    private Activity activity;

    public static  ScaleImgAnimation   getInstance () {
        if (mAnimation==null){
            synchronized (ScaleImgAnimation.class){
                if (mAnimation==null){
                    mAnimation=new ScaleImgAnimation ();
                }
            }
        }
        return mAnimation;
    }


    public     ScaleImgAnimation initData(View imageView,Activity activity){
        this.view=imageView;
        this.activity=activity;
        return mAnimation;
    }


    public  void  SetAnimation(){
        // Scales from full size to half size on both axes, pivoting on the view's centre (0.5
        // relative to itself).
        ScaleAnimation anim = new ScaleAnimation(
                1f,
                0.5f,
                1f,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        anim.setDuration(200);
        view.startAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            //动画结束后回调点击事件
            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
                // The listener is read from the shared field when the animation ends, so
                // onAnimationListClick must have set it by then; if a newer listener was set in
                // the meantime, that newer one is called.
                listClick.animationListClick();

            }

        });
    }



    public    ScaleImgAnimation  onAnimationListClick(OnAnimationListClick listClick){
        this.listClick=listClick;
        return mAnimation;
    }



}
