/*
 * Names the numeric auth failure codes, and fromCode maps a raw code back to its constant, falling
 * back to UNKNOWN_ERROR.
 */
package com.yy.mobile.pluginstartlive.startlivecore.auth

enum class AuthFailCode(val code: Int) {

    AUTH_YY_IS_IN_LIVE(2),

    AUTH_YY_A(1001),

    AUTH_YY_B(1002),

    AUTH_YY_C(1003),

    AUTH_YY_EXCEPTION(1004),

    AUTH_YY_REGION_LIMIT(2001),

    AUTH_MP_NOT_REALNAME_MSG(26003),

    AUTH_MP_ACCOUNT_IS_BANNED_MSG(11015),

    AUTH_MP_DEVICE_IS_BANNED_MSG(22602),

    AUTH_MP_LIVE_IS_BANNED_MSG(26013),

    AUTH_MP_ADDRESS_LIMIT_MSG(26105),

    UNKNOWN_ERROR(-1);

    companion object {
        /**
         * Linear scan over all values, e.g. fromCode(26003) gives AUTH_MP_NOT_REALNAME_MSG, while
         * fromCode(5) gives UNKNOWN_ERROR.
         */
        fun fromCode(code: Int) = AuthFailCode.values().firstOrNull { it.code == code } ?: UNKNOWN_ERROR
    }

}
