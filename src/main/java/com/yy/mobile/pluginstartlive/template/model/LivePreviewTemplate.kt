package com.yy.mobile.pluginstartlive.template.model

import com.duowan.mobile.entlive.domain.ComponentInfo

/**
 * 模板：开播预览
 */
class LivePreviewTemplate : ComponentInfo()
