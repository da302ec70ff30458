package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for sniper's Darts annotation: marks the method that registers the plug-in's Darts
 * factories; {@code automatic = false} means the plug-in calls it itself.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface DartsInitialize {
    boolean automatic();
}
