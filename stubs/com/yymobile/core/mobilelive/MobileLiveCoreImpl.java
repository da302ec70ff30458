package com.yymobile.core.mobilelive;

/** Stand-in for the host's mobile-live core base class. */
public class MobileLiveCoreImpl implements MeipaiMobileLiveCore {
}
