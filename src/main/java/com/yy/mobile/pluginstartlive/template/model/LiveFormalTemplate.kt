package com.yy.mobile.pluginstartlive.template.model

import com.duowan.mobile.entlive.domain.ComponentInfo

/**
 * 模板：正式开播
 */
class LiveFormalTemplate : ComponentInfo()
