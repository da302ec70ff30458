/*
 * Single callback that receives a PublishStatus value from the publish flow.
 */
package com.yy.mobile.pluginstartlive.media.callback;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.PublishStatus;

public interface PublishStatusListener {

    void onPublishStatus(PublishStatus publishStatus);
}
