package com.lanlatra.basic.bean;

import com.hwangjr.rxbus.RxBus;
import com.reader.basic.config.Global;

/** The signed-in user, held in Global; signing in or out also posts RxBus "login" / "logout". */
public class User {

    public long id;
    public String userId;
    public UserInfo userInfo;

    public static class UserInfo {
        public String nickname;
        public String avatar;
    }

    /** The signed-in user, or null. */
    public static User getInstance() {
        // Null when nobody is signed in.
        return Global.getInstance().get(User.class);
    }

    public static boolean isLogin() {
        return getInstance() != null;
    }

    public static void login(User user) {
        // The user is stored before the event is posted, so subscribers see the new state.
        Global.getInstance().set(User.class, user);
        RxBus.get().post("login", "login");
    }

    public static void logout() {
        Global.getInstance().set(User.class, null);
        RxBus.get().post("logout", "logout");
    }
}
