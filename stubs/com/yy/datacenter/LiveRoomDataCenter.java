package com.yy.datacenter;

/** Stand-in for the host's live-room data center: the host's in-live-room state, set by the host. */
public enum LiveRoomDataCenter {
    INSTANCE;

    private final State state = new State();

    public State getState() {
        return state;
    }

    public static class State {
        private volatile boolean inLiveRoom;

        public boolean isInLiveRoom() {
            return inLiveRoom;
        }

        public void setInLiveRoom(boolean inLiveRoom) {
            this.inLiveRoom = inLiveRoom;
        }
    }
}
