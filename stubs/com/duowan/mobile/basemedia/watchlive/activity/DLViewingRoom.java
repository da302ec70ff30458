package com.duowan.mobile.basemedia.watchlive.activity;

/** Stand-in for the host's dynamically loaded room type; only named as a room class here. */
public class DLViewingRoom {
}
