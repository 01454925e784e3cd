/*
 * Lazily created singleton where the app stores its callbacks at startup. Library code reads them
 * back through the getters, which return null until the matching setter has run.
 */
package com.alsabex.base;

import com.alsabex.base.util.OnEventBusMassage;
import com.alsabex.base.util.ToRegister;

/**
 * 公共库与应用之间的桥梁: 应用启动时交入注册/登录回调和返回键处理
 */
public class SelfAppContext {
    /**
     * 登录成功后保存的token
     */
    public static String TOKEN = "";

    private static SelfAppContext instance;

    private ToRegister register;

    private OnEventBusMassage onEventBusMassage;

    public static SelfAppContext getInstance() {
        if (instance == null) {
            synchronized (SelfAppContext.class) {
                if (instance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each creating an instance.
                    instance = new SelfAppContext();
                }
            }
        }
        return instance;
    }

    public ToRegister getRegister() {
        return register;
    }

    public void setRegister(ToRegister register) {
        this.register = register;
    }

    public OnEventBusMassage getOnEventBusMassage() {
        return onEventBusMassage;
    }

    public void setOnEventBusMassage(OnEventBusMassage onEventBusMassage) {
        this.onEventBusMassage = onEventBusMassage;
    }
}
