package com.yyproto.b;

/**
 * Stand-in for the protocol SDK's session messages: umg (20017, channel joined by another
 * client), umd (20001, join result), umh (20018, kicked out of the channel).
 */
public class uld {

    public static class umg {
        /** the app token to join again with */
        public byte[] cend;
    }

    public static class umd {
        /** success flag */
        public boolean cemi;
        /** result code: 200 ok, else the failure reason */
        public int cemj;
        /** top sid */
        public long cemk;
        /** sub sid */
        public long cemm;
    }

    public static class umh {
        private final long topSid;
        /** reason text */
        public byte[] cenh;
        /** uid */
        public long cene;
        /** channel kicked out from */
        public long cenf;
        /** channel moved to */
        public long ceng;

        public umh(long topSid) {
            this.topSid = topSid;
        }

        /** the session's top sid */
        public long celd() {
            return topSid;
        }
    }
}
