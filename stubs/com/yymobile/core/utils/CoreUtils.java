package com.yymobile.core.utils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.http.DefaultRequestParam;

/** Stand-in for the host's core utilities: the common request params every host request carries. */
public class CoreUtils {

    public static DefaultRequestParam commonParams() {
        DefaultRequestParam param = new DefaultRequestParam();
        param.put("uid", String.valueOf(LoginUtil.getUid()));
        return param;
    }
}
