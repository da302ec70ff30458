/*
 * Request operation that asks the live service to prepare a broadcast and routes the reply to a
 * Callback. It supplies the service type, timeout and retry count. packRequest serialises the
 * session id, the address and a flat string map of device, location, channel and anchor fields.
 * handleResponse treats a reply with code 2 as a result code that becomes onSuccess or onFailure;
 * any other code is read as a channel list for onChannelList.
 */
package com.yy.mobile.pluginstartlive.startlivecore.yyimpl;

import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.yy.mobile.pluginstartlive.demoanchor.AppIdHolder;
import com.yy.mobile.pluginstartlive.demoanchor.LocationHelper;
import com.yy.yylivekit.model.ChannelInfo2;
import com.yy.yylivekit.services.Service;
import com.yy.yylivekit.services.core.PacketBuilder;
import com.yy.yylivekit.services.core.PacketUtil;
import com.yy.yylivekit.services.core.ResponseParser;
import com.yy.yylivekit.services.core.Response;
import com.yy.yylivekit.services.core.Uint32;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 准备直播的网络请求操作实体类，负责准备直播的业务处理，发出准备直播可能直播失败，成功的返回的回调，屏蔽底层数据等的耦合细节
 */
public class OpPrepareLive implements Service.Operation {
	private final LocationHelper.LocationInfo locationInfo;
	/**
	 * Packed first in every request; it stays empty unless setSessionId is called.
	 */
	private String sessionId = "";
	private final ChannelInfo2 channelInfo;
	private final int videoQuality;
	private final Callback callback;

	/**
	 * locationInfo and callback are dereferenced without checks when packing and handling replies,
	 * so they must be non-null; channelInfo may be null.
	 */
	public OpPrepareLive(int videoQuality, ChannelInfo2 channelInfo, LocationHelper.LocationInfo locationInfo, Callback callback) {
		this.videoQuality = videoQuality;
		this.channelInfo = channelInfo;
		this.locationInfo = locationInfo;
		this.callback = callback;
	}

	@Override
	public int getServiceType() {
		return AppIdHolder.INSTANCE.getAppId();
	}

	@Override
	public int getTimeout() {
		return 9000;
	}

	@Override
	public int getRetryCount() {
		return 1;
	}

	public ChannelInfo2 getChannelInfo(){
		return channelInfo;
	}

	@Override
	public PackType getPackType() {
		return PackType.Normal;
	}

	@Override
	public void packRequest(PacketBuilder packetBuilder) {
		// Field order is part of the wire format: session id, then address, then the parameter
		// map.
		packetBuilder.putString(sessionId)
			.putString(locationInfo.address);
		PacketUtil.packStringMap(packetBuilder, buildParams());
	}

	/**
	 * 准备直播的业务逻辑数据处理
	 */
	private Map<String, String> buildParams() {
		Map<String, String> map = new HashMap<>();
		putDeviceInfo(map);
		putTimestamp(map);
		putBindingChannel(map);
		putLoginType(map);
		putAnchorExtra(map);
		putLocationInfo(map);
		// Fixed flags sent with every request regardless of input.
		map.put("mobileLiveReplay", "true");
		map.put("ow", "1");
		map.put("videoQuality", getVideoQuality());
		map.put("continue_flag", "0");
		map.put("enable_location", "0");
		return map;
	}

	/**
	 * 获取视频质量标识
	 */
	private String getVideoQuality() {
		return String.valueOf(videoQuality);
	}

	/**
	 * 在网络请求数据中填入数据
	 */
	private void putDeviceInfo(Map<String, String> map) {
		map.put("imei", "");
		map.put("mac", "");
		map.put("osVersionExpired", "0");
	}

	/**
	 * 获取运营商标识
	 */
	private String getIspType() {
		// Maps a carrier name to the live library's code, falling back to "4" for names not
		// listed; the lookup key is fixed, so this returns "2".
		final HashMap<String, String> androidISPToLiveLibISP = new HashMap<String, String>() {
			{
				put("CMCC", "1");
				put("UNICOM", "2");
				put("CTL", "3");
			}
		};

		String androidISPType = "UNICOM";
		String liveISPType = androidISPToLiveLibISP.get(androidISPType);
		return liveISPType == null ? "4" : liveISPType;
	}

	/**
	 * 获取网络类型
	 */
	private String getNetType() {
		return "2";
	}

	/**
	 * 在请求数据中配置位置信息
	 */
	private void putLocationInfo(Map<String, String> map) {
		map.put("country", locationInfo.country);
		map.put("province", locationInfo.province);
		map.put("city", locationInfo.city);
		// The district is sent under the key department.
		map.put("department", locationInfo.district);
		// Coordinates are sent only when the location result code equals CODE_666; otherwise both
		// fields are empty strings, while the error code is always sent.
		if (locationInfo.errorCode == LocationHelper.CODE_666) {
			map.put("longitude", String.valueOf(locationInfo.longitude));
			map.put("latitude", String.valueOf(locationInfo.latitude));
		} else {
			map.put("longitude", "");
			map.put("latitude", "");
		}
		map.put("LBSErrorCode", String.valueOf(locationInfo.errorCode));
		// errorMsg is a number code, sent as its decimal text.
		map.put("LBSErrorMsg", String.valueOf(locationInfo.errorMsg));
	}

	/**
	 * 在请求数据中添加主播信息
	 */
	private void putAnchorExtra(Map<String, String> map) {
		HashMap<String, String> anchorExtra = new HashMap<String, String>() {
			{
				put("os", "android");
				put("manufacturer", Build.MANUFACTURER);
				put("model", Build.MODEL);
				put("osVersion", Build.VERSION.RELEASE);
				put("yyVersion", "7.18.35-mp-SNAPSHOT");
				put("ispType", getIspType());
				put("netType", getNetType());
				put("channelId", "Internal_Demo");
				put("imei", "");
			}
		};

		// Copied into a plain HashMap because Gson skips anonymous classes and would serialise the
		// double-brace map as null.
		map.put("anchorExtra", new Gson().toJson(new HashMap<>(anchorExtra)));
	}

	/**
	 * 在请求数据中填入登录类型
	 */
	private void putLoginType(Map<String, String> map) {
		map.put("loginType", "0");
	}

	/**
	 * 在请求数据中添加时间戳（开机后经过的时间）
	 */
	private void putTimestamp(Map<String, String> map) {
		// Milliseconds since boot, not wall-clock time.
		map.put("timestamp", String.valueOf(SystemClock.elapsedRealtime()));
	}

	/**
	 * 在请求数据中添加绑定的频道
	 */
	private void putBindingChannel(Map<String, String> map) {
		// binding_ch is left out entirely when no channel was given.
		if (channelInfo != null) {
			map.put("binding_ch", String.valueOf(channelInfo.topSid));
		}
	}

	@Override
	public void handleResponse(int code, Response response) {
		// Only code 2 is treated as a result packet; every other code goes to channel-list
		// parsing.
		if (code == 2) {
			handleResultCode(response);
		} else {
			handleChannelList(response);
		}
	}

	/**
	 * 根据响应的code标识进行回调
	 */
	private void handleResultCode(Response response) {
		// Pop order must match the reply layout: result code, then top channel id, then the string
		// map.
		int code = response.popUint32().intValue();
		long topSid = response.popUint32().longValue();
		Map<String, String> result = new HashMap<>();
		ResponseParser.unpackStringMap(response, result);
		if (code == 0) {
			// The top channel id fills both ChannelInfo2 arguments.
			callback.onSuccess(new ChannelInfo2(topSid, topSid));
		} else {
			Failure failure;
			String message;

			SparseArray<Object[]> failureInfos = new SparseArray<Object[]>() {
				{
					put(1, new Object[]{Failure.Unknown, "发生了未知错误"});
					put(2, new Object[]{Failure.PhoneNumberNotBounded, "请先绑定手机号"});
					put(3, new Object[]{Failure.LiveForbidden, "禁止开播"});
					put(4, new Object[]{Failure.CouldNotAcquireLiveChannel, "开播频道处理失败"});
					put(5, new Object[]{Failure.VideoForbidden, "视频开播被禁止"});
					put(6, new Object[]{Failure.TitleForbidden, "标题包含违规内容"});
					put(7, new Object[]{Failure.AuditRequired, "实名认证后才可以开播"});
					put(8, new Object[]{Failure.Auditing, "实名认证审核中"});
					put(200, new Object[]{Failure.Unknown, "发生了未知错误"});
				}
			};
			// Codes not in the table fall back to entry 1, Unknown; 200 also maps to Unknown.
			Object[] info = failureInfos.get(code);
			if (info == null) {
				info = failureInfos.get(1);
			}

			// A non-empty server message_anchor wins over the table text; for example, code 6
			// without it yields TitleForbidden with the table's title message, and code 9 yields
			// Unknown.
			message = result.get("message_anchor");
			failure = (Failure) info[0];
			if (message == null || message.isEmpty()) {
				message = (String) info[1];
			}

			callback.onFailure(failure, message);
		}
	}

	/**
	 * 根据响应中的频道列表进行回调
	 */
	private void handleChannelList(Response response) {
		// Only the keys of the uint32 map are used as channel ids, and the list follows HashMap
		// iteration order, not reply order; the string map after it is read into a throwaway map
		// to consume the rest of the reply.
		Map<Uint32, Uint32> map = new HashMap<>();
		ResponseParser.unpackUint32Map(response, map);
		ResponseParser.unpackStringMap(response, new HashMap<String, String>());
		List<Long> channelList = new ArrayList<>();
		for (Uint32 chl : map.keySet()) {
			channelList.add(chl.longValue());
		}

		callback.onChannelList(channelList);
	}

	private OpPrepareLive setSessionId(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}

	/**
	 * Each handleResponse call reaches exactly one of these three methods.
	 */
	public interface Callback {
		void onSuccess(ChannelInfo2 channelInfo);

		void onChannelList(List<Long> channelList);

		void onFailure(Failure reason, String message);
	}


	public enum Failure {
		/**
		 * 手机号未绑定
		 */
		PhoneNumberNotBounded,
		/**
		 * 获取开播频道失败
		 */
		CouldNotAcquireLiveChannel,
		/**
		 * 禁止开播
		 */
		LiveForbidden,
		/**
		 * 视频开播被禁止
		 */
		VideoForbidden,
		/**
		 * 标题含不合规词汇
		 */
		TitleForbidden,
		/**
		 * 需要实名认证
		 */
		AuditRequired,
		/**
		 * 实名认证审核中
		 */
		Auditing,
		/**
		 * Used for result codes 1 and 200 and for any code missing from the failure table.
		 */
		Unknown,
	}
}
