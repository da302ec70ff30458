/*
 * Maps seven service interface classes to Darts wrappers whose callbacks hand out one shared
 * implementation object per service. The constructor runs init, which fills mDartsMap, and
 * getDartsMap then returns that same map. Each callback calls a public static getter, and each
 * getter reads a static field of its own private holder class. As a result an implementation is
 * only constructed when its getter is first called, and every later call, through Darts or
 * directly, returns the same object.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiService;
import com.yy.mobile.pluginstartlive.lianmai.core.LianmaiServiceImpl;
import com.yy.mobile.pluginstartlive.media.filter.VideoFilterProvider;
import com.yy.mobile.pluginstartlive.media.filter.VideoFilterProviderImpl;
import com.yy.mobile.pluginstartlive.startlivecore.auth.impl.MpAuthCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.auth.AuthService;
import com.yy.mobile.pluginstartlive.startlivecore.LiveManager;
import com.yy.mobile.pluginstartlive.startlivecore.ChannelInfoSource;
import com.yy.mobile.pluginstartlive.startlivecore.livekit.LiveKitPublisher;
import com.yy.mobile.pluginstartlive.startlivecore.livekit.impl.LiveKitPublishImpl;
import com.yy.mobile.pluginstartlive.startlivecore.mobilelive.MeipaiMobileLiveCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.YYChannelCoreImpl;
import com.yy.mobile.pluginstartlive.startlivecore.yyimpl.StartLiveCoreImpl;
import com.yymobile.core.mobilelive.MeipaiMobileLiveCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class pluginstartlive$$$DartsFactory$$$proxy implements DartsFactory {
    private List<Darts> mDartsList;
    /**
     * Keyed by the interface class that callers look up, not the implementation class; filled once
     * in init.
     */
    private Map<Class, Darts> mDartsMap;

    public pluginstartlive$$$DartsFactory$$$proxy() {
        init();
    }

    private void init() {
        mDartsMap = new HashMap<>();
        // The callback defers work: nothing is constructed until getImplInstance is called.
        Darts AnchorLiveCoreDarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getAnchorLiveCoreImplInstance();
            }
        });
        // The LiveManager key resolves to a StartLiveCoreImpl instance.
        mDartsMap.put(LiveManager.class, AnchorLiveCoreDarts);
        Darts YYChannelCoreDarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getYYChannelCoreImplInstance();
            }
        });
        // ChannelInfoSource resolves to YYChannelCoreImpl.
        mDartsMap.put(ChannelInfoSource.class, YYChannelCoreDarts);
        Darts MPAuthCoreDarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMPAuthCoreImplInstance();
            }
        });
        // AuthService resolves to MpAuthCoreImpl.
        mDartsMap.put(AuthService.class, MPAuthCoreDarts);
        Darts MeipaiMobileLiveCoreDarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getMeipaiMobileLiveCoreImplInstance();
            }
        });
        // The MeipaiMobileLiveCore key resolves to MeipaiMobileLiveCoreImpl.
        mDartsMap.put(MeipaiMobileLiveCore.class, MeipaiMobileLiveCoreDarts);
        Darts LiveKitPublishImplDarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getLiveKitPublishImplInstance();
            }
        });
        // LiveKitPublisher resolves to LiveKitPublishImpl.
        mDartsMap.put(LiveKitPublisher.class, LiveKitPublishImplDarts);
        Darts LianMaiCoreImplDarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getLianMaiCoreImplInstance();
            }
        });
        // LianmaiService resolves to LianmaiServiceImpl.
        mDartsMap.put(LianmaiService.class, LianMaiCoreImplDarts);
        Darts VideoFilterProviderDarts = new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return getVideoDecorationImplInstance();
            }
        });
        // VideoFilterProvider resolves to the VideoFilterProviderImpl returned by
        // getVideoDecorationImplInstance. All seven keys are distinct, so no put replaces an
        // earlier one.
        mDartsMap.put(VideoFilterProvider.class, VideoFilterProviderDarts);
    }

    /**
     * Returns a fresh, empty map on each call and is unrelated to mDartsMap.
     */
    public static Map<Class, Darts> getStaticDartsMap() {
        Map<Class, Darts> darts = new HashMap<>();
        return darts;
    }

    @Override
    public final Map<Class, Darts> getDartsMap() {
        // Hands out the field itself rather than a copy, so a caller's changes to the map change
        // what this factory reports.
        return mDartsMap;
    }

    @Override
    public final String getDartsFactoryName() {
        // A fixed string equal to this class's simple name.
        return "pluginstartlive$$$DartsFactory$$$proxy";
    }

    /**
     * Reading the holder's field triggers that holder's class initialization on the first call,
     * which constructs the StartLiveCoreImpl once.
     */
    public static StartLiveCoreImpl getAnchorLiveCoreImplInstance() {
        return AnchorLiveCoreImplDartsInnerInstance.instance;
    }

    public static YYChannelCoreImpl getYYChannelCoreImplInstance() {
        return YYChannelCoreImplDartsInnerInstance.instance;
    }

    public static MpAuthCoreImpl getMPAuthCoreImplInstance() {
        return MPAuthCoreImplDartsInnerInstance.instance;
    }

    public static MeipaiMobileLiveCoreImpl getMeipaiMobileLiveCoreImplInstance() {
        return MeipaiMobileLiveCoreImplDartsInnerInstance.instance;
    }

    public static LiveKitPublishImpl getLiveKitPublishImplInstance() {
        return LiveKitPublishImplDartsInnerInstance.instance;
    }

    /**
     * Same holder pattern as the other getters; the returned LianmaiServiceImpl is the object the
     * LianmaiService entry hands out.
     */
    public static LianmaiServiceImpl getLianMaiCoreImplInstance() {
        return LianMaiCoreImplDartsInnerInstance.instance;
    }

    public static VideoFilterProviderImpl getVideoDecorationImplInstance() {
        return VideoDecorationImplDartsInnerInstance.instance;
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so builds the instance,
     * only on first access, and it runs that initialization once even when several threads arrive
     * together.
     */
    private static class AnchorLiveCoreImplDartsInnerInstance {
        private static final StartLiveCoreImpl instance = new StartLiveCoreImpl();
    }

    private static class YYChannelCoreImplDartsInnerInstance {
        private static final YYChannelCoreImpl instance = new YYChannelCoreImpl();
    }

    private static class MPAuthCoreImplDartsInnerInstance {
        private static final MpAuthCoreImpl instance = new MpAuthCoreImpl();
    }

    private static class MeipaiMobileLiveCoreImplDartsInnerInstance {
        private static final MeipaiMobileLiveCoreImpl instance = new MeipaiMobileLiveCoreImpl();
    }

    private static class LiveKitPublishImplDartsInnerInstance {
        private static final LiveKitPublishImpl instance = new LiveKitPublishImpl();
    }

    private static class LianMaiCoreImplDartsInnerInstance {
        private static final LianmaiServiceImpl instance = new LianmaiServiceImpl();
    }

    /**
     * Holds the VideoFilterProviderImpl returned by getVideoDecorationImplInstance.
     */
    private static class VideoDecorationImplDartsInnerInstance {
        private static final VideoFilterProviderImpl instance = new VideoFilterProviderImpl();
    }


}
