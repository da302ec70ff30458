package com.yymobile.core.mobilelive;

/** Stand-in for the host's Meipai mobile-live core key (the plug-in registers its implementation). */
public interface MeipaiMobileLiveCore {
}
