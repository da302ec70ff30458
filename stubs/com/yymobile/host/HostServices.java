/*
 * install() builds one instance of each host stub and maps it under its interface in a map that it
 * hands to DartsApi.init through a factory named "host". It also registers the MeipaiHost
 * singleton in ModuleServiceProvider for three Meipai action interfaces. Each Darts entry's
 * getImplInstance returns that same captured instance.
 */
package com.yymobile.host;

import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction;
import com.teldafen.mobile.meipai.api.MeipaiHost;
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction;
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.LineService;
import com.yy.mobile.pluginstartlive.startlivecore.LiveCallback;
import com.yy.mobile.pluginstartlive.startlivecore.agreement.LiveAgreementHost;
import com.yy.mobile.service.ModuleServiceProvider;
import com.yy.mobile.ui.dialog.DialogManagerApi;
import com.yymobile.core.channel.miccard.MiCardService;
import com.yymobile.core.statistic.StatisticService;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's own service registration: the host puts its services into the shared
 * Darts registry (where the plug-in's ServiceLocator and ServiceManager find them) and its Meipai
 * APIs into ModuleServiceProvider, as the host app does at start.
 */
public final class HostServices {

    public final HostDialogManager dialogs = new HostDialogManager();
    public final HostLiveAgreement agreement = new HostLiveAgreement();
    public final HostLiveCallback liveCallback = new HostLiveCallback();
    public final LineServer lineServer = new LineServer();
    public final HostStatisticService statistics = new HostStatisticService();
    public final HostMiCardService miCard = new HostMiCardService();

    private HostServices() {
    }

    /** Registers a new set of the host's services and returns it. */
    public static HostServices install() {
        final HostServices host = new HostServices();
        final Map<Class, Darts> services = new HashMap<>();
        put(services, DialogManagerApi.class, host.dialogs);
        put(services, LiveAgreementHost.class, host.agreement);
        put(services, LiveCallback.class, host.liveCallback);
        put(services, LineService.class, host.lineServer);
        put(services, StatisticService.class, host.statistics);
        put(services, MiCardService.class, host.miCard);
        DartsApi.init(new DartsFactory[]{new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return services;
            }

            @Override
            public String getDartsFactoryName() {
                return "host";
            }
        }});
        ModuleServiceProvider.registerService(YY2MPAppSafeModelAction.class, MeipaiHost.getInstance());
        ModuleServiceProvider.registerService(YY2MPVerifiedAction.class, MeipaiHost.getInstance());
        ModuleServiceProvider.registerService(MP2YYCustomServicePageAction.class, MeipaiHost.getInstance());
        return host;
    }

    private static void put(Map<Class, Darts> services, Class<?> type, final Object service) {
        services.put(type, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return service;
            }
        }));
    }
}
