package com.yymobile.core;

import com.yy.android.sniper.api.darts.DartsApi;
import com.yymobile.core.channel.ChannelLinkCore;
import com.yymobile.core.ent.EntCore;
import com.yymobile.core.ent.ProtocolService;
import com.yymobile.core.media.MediaCore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host's service registry: the host's own services are registered here; any other
 * class is handed on to the plug-in's Darts registry. It also hands out the host's built-in cores
 * (ent protocol server, protocol broadcasts, channel link).
 */
public class ServiceManager {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();
    private static final EntCore ENT_CORE = new EntCore();
    private static final ProtocolService PROTOCOL_SERVICE = new ProtocolService();
    private static final ChannelLinkCore CHANNEL_LINK_CORE = new ChannelLinkCore();

    static {
        registerService(MediaCore.class, new MediaCore());
    }

    public static <T> void registerService(Class<T> cls, T service) {
        SERVICES.put(cls, service);
    }

    public static <T> T getService(Class<T> cls) {
        Object service = SERVICES.get(cls);
        return service != null ? cls.cast(service) : DartsApi.getDartsNullable(cls);
    }

    public static <T> T getCore(Class<T> cls) {
        return getService(cls);
    }

    public static EntCore getEntCore() {
        return ENT_CORE;
    }

    public static ProtocolService getProtocolService() {
        return PROTOCOL_SERVICE;
    }

    public static ChannelLinkCore getChannelLinkCore() {
        return CHANNEL_LINK_CORE;
    }

    /** The host's channel core reads the same channel state as the link core. */
    public static ChannelLinkCore getChannelCore() {
        return CHANNEL_LINK_CORE;
    }
}
