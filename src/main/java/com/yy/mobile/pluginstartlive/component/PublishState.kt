package com.yy.mobile.pluginstartlive.component

/**
 * 开播按钮看到的开播状态: Pending while a start is in flight (the button is disabled), Idle
 * before a start or after an error, Publishing once the live is up.
 */
enum class PublishState {
    Pending,
    Idle,
    Publishing
}
