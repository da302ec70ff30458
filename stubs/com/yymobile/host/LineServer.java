package com.yymobile.host;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.contract.LineService;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineAccept;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineOver;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineSeatInfo;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.establish.LineType;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.exception.LineNetworkException;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResult;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.AcceptResultCode;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitee.InvitationLetter;
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviteResult;
import com.yymobile.core.ServiceManager;
import com.yymobile.core.channel.ChannelInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * Stand-in for the host's line (连麦) service and the server behind it: seats per channel, pending
 * invitations, answers, line over and heartbeats. This client is the signed-in user (LoginUtil) in
 * the host's current channel (ServiceManager.getChannelCore()). Invitations are delivered to the
 * invitee and answers to the inviter when that is this client; a test plays the other party with
 * invite/answer/lineOver/dropSeat. The inviter takes seat 1, the invitee the seat it was invited to.
 */
public class LineServer implements LineService {

    private static final long INVITER_SEAT = 1L;
    private static final long INVITEE_SEAT = 2L;

    private static final class Invitation {
        final long sid, ssid, inviterUid, inviteeUid, seatId, time;

        Invitation(long sid, long ssid, long inviterUid, long inviteeUid, long seatId) {
            this.sid = sid;
            this.ssid = ssid;
            this.inviterUid = inviterUid;
            this.inviteeUid = inviteeUid;
            this.seatId = seatId;
            this.time = System.currentTimeMillis();
        }
    }

    private final Map<String, List<LineSeatInfo>> seats = new HashMap<>();
    private final List<Invitation> invitations = new ArrayList<>();
    private final Set<Long> notRealName = new HashSet<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private boolean networkAvailable = true;
    private int failures;

    private final FlowableProcessor<InvitationLetter> invitationStream = PublishProcessor.<InvitationLetter>create().toSerialized();
    private final FlowableProcessor<InviteResult> resultStream = PublishProcessor.<InviteResult>create().toSerialized();
    private final FlowableProcessor<LineOver> lineOverStream = PublishProcessor.<LineOver>create().toSerialized();

    // ---- LineService: requests of this client ----

    @Override
    public Single<List<LineSeatInfo>> loadSeats(long sid, long ssid) {
        return Single.fromCallable(() -> {
            synchronized (this) {
                request("loadSeats");
                return new ArrayList<>(seatsOf(sid, ssid));
            }
        });
    }

    @Override
    public Completable inviteSeats(List<LineSeatInfo> who, LineType type) {
        return Completable.fromAction(() -> {
            List<Invitation> sent = new ArrayList<>();
            synchronized (this) {
                request("inviteSeats");
                ChannelInfo channel = currentChannel();
                for (LineSeatInfo seat : who) {
                    sent.add(addInvitation(channel.topSid, channel.subSid, self(), seat.getUid(), seat.getSeatId()));
                }
            }
            for (Invitation invitation : sent) {
                deliverInvitation(invitation);
            }
        });
    }

    @Override
    public Flowable<InvitationLetter> observeInvitations() {
        return invitationStream;
    }

    /** The plug-in passes the inviter's uid as invitationId. */
    @Override
    public Single<AcceptResult> acceptInvitation(boolean accept, long invitationId, LineAccept answer) {
        return Single.fromCallable(() -> {
            Invitation invitation;
            synchronized (this) {
                request("acceptInvitation");
                invitation = findInvitation(self(), invitationId);
                if (invitation == null) {
                    throw new IllegalStateException("no invitation from " + invitationId + " to " + self());
                }
            }
            return decide(invitation, accept);
        });
    }

    @Override
    public Flowable<InviteResult> observeInviteResults() {
        return resultStream;
    }

    /** Frees the given seats in the current channel and drops invitations to them; a line left with one seat is over. */
    @Override
    public Completable releaseSeats(List<LineSeatInfo> released) {
        return Completable.fromAction(() -> {
            synchronized (this) {
                request("releaseSeats");
                ChannelInfo channel = currentChannel();
                List<LineSeatInfo> list = seatsOf(channel.topSid, channel.subSid);
                list.removeAll(released);
                for (LineSeatInfo seat : released) {
                    removeInvitations(channel.topSid, channel.subSid, seat.getUid());
                }
                if (list.size() <= 1) {
                    list.clear();
                }
            }
        });
    }

    @Override
    public Flowable<LineOver> observeLineOver() {
        return lineOverStream;
    }

    /** Ends the line of the current channel: all its seats and invitations go. */
    @Override
    public Completable endLine() {
        return Completable.fromAction(() -> {
            synchronized (this) {
                request("endLine");
                ChannelInfo channel = currentChannel();
                seatsOf(channel.topSid, channel.subSid).clear();
                removeInvitations(channel.topSid, channel.subSid, null);
            }
        });
    }

    /** Accepted only while this client holds a seat in the current channel. */
    @Override
    public Completable heartBeat() {
        return Completable.fromAction(() -> {
            synchronized (this) {
                request("heartBeat");
                ChannelInfo channel = currentChannel();
                if (findSeat(seatsOf(channel.topSid, channel.subSid), self()) == null) {
                    throw new IllegalStateException("no line of " + self() + " in " + channel.topSid + "/" + channel.subSid);
                }
            }
        });
    }

    // ---- the other party (a test or the start) ----

    /** inviterUid invites inviteeUid in channel sid/ssid to seat 2; delivered if the invitee is this client. */
    public void invite(long inviterUid, long sid, long ssid, long inviteeUid) {
        Invitation invitation;
        synchronized (this) {
            invitation = addInvitation(sid, ssid, inviterUid, inviteeUid, INVITEE_SEAT);
        }
        deliverInvitation(invitation);
    }

    /** inviteeUid answers its oldest pending invitation; the answer reaches the inviter if that is this client. */
    public AcceptResult answer(long inviteeUid, boolean accept) {
        Invitation invitation = null;
        synchronized (this) {
            for (Invitation i : invitations) {
                if (i.inviteeUid == inviteeUid) {
                    invitation = i;
                    break;
                }
            }
        }
        if (invitation == null) {
            throw new IllegalStateException("no invitation to " + inviteeUid);
        }
        return decide(invitation, accept);
    }

    /** The other side ends the line of sid/ssid: seats and invitations go, and a LineOver is sent. */
    public void lineOver(long sid, long ssid) {
        LineOver over;
        synchronized (this) {
            List<LineSeatInfo> list = seatsOf(sid, ssid);
            over = new LineOver(sid, ssid, new ArrayList<>(list));
            list.clear();
            removeInvitations(sid, ssid, null);
        }
        lineOverStream.onNext(over);
    }

    /** uid's seat in sid/ssid disappears without a notice (a lost line); only a seat poll finds out. */
    public synchronized void dropSeat(long sid, long ssid, long uid) {
        List<LineSeatInfo> list = seatsOf(sid, ssid);
        list.remove(findSeat(list, uid));
    }

    /** Users are real-name verified unless set otherwise. */
    public synchronized void setRealName(long uid, boolean verified) {
        if (verified) {
            notRealName.remove(uid);
        } else {
            notRealName.add(uid);
        }
    }

    /** While false every request fails with LineNetworkException. */
    public synchronized void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    /** The next count requests fail with a server error. */
    public synchronized void failNextRequests(int count) {
        failures = count;
    }

    public synchronized List<LineSeatInfo> getSeats(long sid, long ssid) {
        return new ArrayList<>(seatsOf(sid, ssid));
    }

    /** How often a LineService call (loadSeats, inviteSeats, heartBeat, ...) reached the server, failed ones included. */
    public synchronized int getRequestCount(String name) {
        Integer count = requestCounts.get(name);
        return count == null ? 0 : count;
    }

    public synchronized void reset() {
        seats.clear();
        invitations.clear();
        notRealName.clear();
        requestCounts.clear();
        networkAvailable = true;
        failures = 0;
    }

    // ---- server side ----

    /**
     * Not real-name verified: the invitation stays open and both sides hear NOT_REALNAME.
     * Accepted: both take their seats. Rejected: the invitation goes.
     */
    private AcceptResult decide(Invitation invitation, boolean accept) {
        AcceptResultCode code;
        String reason;
        boolean connected = false;
        synchronized (this) {
            boolean realName = !notRealName.contains(invitation.inviteeUid);
            code = realName ? AcceptResultCode.RESULT_AUTH_MP_SUCCESS : AcceptResultCode.RESULT_AUTH_MP_NOT_REALNAME;
            if (!accept) {
                invitations.remove(invitation);
                reason = "拒绝连麦";
            } else if (!realName) {
                reason = "未实名认证";
            } else {
                invitations.remove(invitation);
                List<LineSeatInfo> list = seatsOf(invitation.sid, invitation.ssid);
                addSeat(list, new LineSeatInfo(invitation.inviterUid, INVITER_SEAT));
                addSeat(list, new LineSeatInfo(invitation.inviteeUid, invitation.seatId));
                connected = true;
                reason = "连麦成功";
            }
        }
        if (invitation.inviterUid == self()) {
            resultStream.onNext(new InviteResult(accept, code, reason));
        }
        return new AcceptResult(connected, code, reason);
    }

    private void request(String name) {
        requestCounts.put(name, getRequestCount(name) + 1);
        if (!networkAvailable) {
            throw new LineNetworkException("网络异常", new IOException("network unavailable"));
        }
        if (failures > 0) {
            failures--;
            throw new IllegalStateException("server error on " + name);
        }
    }

    private void deliverInvitation(Invitation invitation) {
        if (invitation.inviteeUid == self()) {
            invitationStream.onNext(new InvitationLetter(invitation.sid, invitation.ssid, invitation.inviterUid, invitation.time));
        }
    }

    /** A new invitation from the same inviter to the same invitee replaces the old one. */
    private Invitation addInvitation(long sid, long ssid, long inviterUid, long inviteeUid, long seatId) {
        Invitation old = findInvitation(inviteeUid, inviterUid);
        if (old != null) {
            invitations.remove(old);
        }
        Invitation invitation = new Invitation(sid, ssid, inviterUid, inviteeUid, seatId);
        invitations.add(invitation);
        return invitation;
    }

    private Invitation findInvitation(long inviteeUid, long inviterUid) {
        for (Invitation i : invitations) {
            if (i.inviteeUid == inviteeUid && i.inviterUid == inviterUid) {
                return i;
            }
        }
        return null;
    }

    /** inviteeUid null removes every invitation of the channel. */
    private void removeInvitations(long sid, long ssid, Long inviteeUid) {
        for (Iterator<Invitation> it = invitations.iterator(); it.hasNext(); ) {
            Invitation i = it.next();
            if (i.sid == sid && i.ssid == ssid && (inviteeUid == null || i.inviteeUid == inviteeUid)) {
                it.remove();
            }
        }
    }

    private List<LineSeatInfo> seatsOf(long sid, long ssid) {
        String key = sid + "/" + ssid;
        List<LineSeatInfo> list = seats.get(key);
        if (list == null) {
            list = new ArrayList<>();
            seats.put(key, list);
        }
        return list;
    }

    private static void addSeat(List<LineSeatInfo> list, LineSeatInfo seat) {
        list.remove(findSeat(list, seat.getUid()));
        list.add(seat);
    }

    private static LineSeatInfo findSeat(List<LineSeatInfo> list, long uid) {
        for (LineSeatInfo seat : list) {
            if (seat.getUid() == uid) {
                return seat;
            }
        }
        return null;
    }

    private static long self() {
        return LoginUtil.getUid();
    }

    private static ChannelInfo currentChannel() {
        ChannelInfo channel = ServiceManager.getChannelCore().getCurrentChannelInfo();
        if (channel == null) {
            throw new IllegalStateException("not in a channel");
        }
        return channel;
    }
}
