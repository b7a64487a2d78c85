/*
 * Wraps the SDK login in a static helper that turns empty credentials into error codes, so the SDK
 * is called only when both strings have at least one character.
 */
package com.dalrotor.happiness2.xiongmai.api;

import com.lib.funsdk.support.FunSupport;

public class Users {


    /**
     * 用户登录
     *
     * @param userName
     * @param password
     * @return 1：登陆成功；-1：用户名为空；-2：密码为空；-3：登录失败
     */
    public static int userLogin(String userName, String password) {
        if (userName == null || userName.length() == 0) {
            return -1;
        }

        if (password == null || password.length() == 0) {
            return -2;
        }

        // The name is checked first, so when both fields are empty the result is -1.
        if (FunSupport.getInstance().login(userName, password)) {
            return 1;
        } else {
            return -3;
        }
    }
}
