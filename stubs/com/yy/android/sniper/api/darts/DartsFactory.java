package com.yy.android.sniper.api.darts;

import java.util.Map;

/**
 * Stand-in for sniper's Darts factory: a plug-in's map from service interface to Darts.
 */
public interface DartsFactory {
    Map<Class, Darts> getDartsMap();

    String getDartsFactoryName();
}
