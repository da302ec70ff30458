package com.yy.mediaframework;

/** Stand-in for the media SDK's picture-in-picture layout (a type only). */
public class PictureInPictureDisplayInfo {
}
