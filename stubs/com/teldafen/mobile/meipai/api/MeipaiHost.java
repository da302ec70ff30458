package com.teldafen.mobile.meipai.api;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Meipai host's side of its APIs, registered by the host under
 * YY2MPAppSafeModelAction, YY2MPVerifiedAction and MP2YYCustomServicePageAction: safe mode is off
 * unless set; the pages the plug-in asks for are kept, in order, as {@link #PAGE_VERIFIED} or
 * {@link #PAGE_CUSTOM_SERVICE}, instead of opened.
 */
public class MeipaiHost implements YY2MPAppSafeModelAction, YY2MPVerifiedAction,
        MP2YYCustomServicePageAction {

    public static final String PAGE_VERIFIED = "verified";
    public static final String PAGE_CUSTOM_SERVICE = "customService";

    private static final MeipaiHost INSTANCE = new MeipaiHost();

    private final List<String> openedPages = new ArrayList<>();
    private volatile boolean appSafeModel;

    public static MeipaiHost getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isAppSafeModel() {
        return appSafeModel;
    }

    public void setAppSafeModel(boolean safeModel) {
        appSafeModel = safeModel;
    }

    @Override
    public synchronized void showVerifiedActivity(Activity activity, Bundle extras) {
        openedPages.add(PAGE_VERIFIED);
    }

    @Override
    public synchronized void toCustomServicePage(Activity activity) {
        openedPages.add(PAGE_CUSTOM_SERVICE);
    }

    public synchronized List<String> getOpenedPages() {
        return new ArrayList<>(openedPages);
    }
}
