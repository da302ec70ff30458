/*
 * Defines protobuf-nano message classes for a live-streaming exchange: starting and stopping a
 * broadcast, popup and broadcast-finished notifications, share-info queries, and
 * violation-punishment notices. Each class extends EntProtoMessage and follows the same cycle.
 * clearFields sets defaults. writeTo and computeSerializedSize emit only non-default fields in
 * ascending field-number order, then defer to the base class. mergeFrom hands the input to
 * parseFields, which loops over wire tags until the input ends. The first seven classes report a
 * code pair through getMaxCode and getMinCode, made from the shared maxId and their own id
 * constant, while the two punishment classes also carry string-to-string maps encoded through
 * InternalNano.
 */
package protocol.server.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yymobile.core.ent.protos.EntProtoMessage;

import java.io.IOException;
import java.util.Map;

/**
 * The interface holds only constants and nested classes, so its int fields are implicitly public
 * static final. Each of the first seven nested classes copies maxId as its max and one of the ids
 * 1 to 7 as its min, so a new message type of that kind needs a fresh id here and a matching min
 * in its class.
 */
public interface MeipaiVideoStartLive
{
    /**
     * 大类型的空值
     */
    public static final int noneId = 0;
    /**
     * 大类型
     */
    public static final int maxId = 1028;
    /**
     * 小类型的空值
     */
    public static final int zeroId = 0;

    /**
     * 开始直播请求
     */
    public static final int startLivingReqId = 1;
    /**
     * 开始直播回复
     */
    public static final int startLivingRspId = 2;
    /**
     * 停止直播请求
     */
    public static final int stopLivingReqId = 3;
    /**
     * 停止直播回复
     */
    public static final int stopLivingRspId = 4;
    /**
     * 弹窗通知
     */
    public static final int popWinNotifyId = 5;
    /**
     * 直播结束通知
     */
    public static final int liveFinishNotifyId = 6;

    /**
     * 分享信息请求
     */
    public static final int qryShareInfoReqId = 7;
    /**
     * 分享信息响应
     */
    public static final int qryShareInfoRspId = 8;

    /**
     * Carries six fields under numbers 1 to 6: five strings and mpUid, which is sent as an
     * unsigned 32-bit varint under number 5.
     */
    public static final class StartLivingReq extends EntProtoMessage
    {
        /**
         * 开始直播
         * NONE代表0,MAX代表{@link #maxId}
         */
        public static final int none = noneId;
        /**
         * Every class here that defines max uses the same maxId, so among them only min tells
         * message types apart through getMaxCode and getMinCode.
         */
        public static final int max = maxId;
        /**
         * min is startLivingReqId, 1, while StartLivingRsp uses 2; the pair (maxId, 1) against
         * (maxId, 2) is what separates this request from its reply.
         */
        public static final int min = startLivingReqId;

        /**
         * volatile, so the array reference written inside the lock in emptyArray is fully visible
         * to threads that read it without taking the lock.
         */
        private static volatile StartLivingReq[] startLivingReqCache = null;

        /**
         * Returns one shared zero-length array, created on the first call. Callers can use it as
         * an empty array value without allocating, and because it has no slots, no caller can
         * change what another sees.
         */
        public static StartLivingReq[] emptyArray()
        {
            // This first check, without the lock, keeps every call after the first from
            // synchronizing at all.
            if ( startLivingReqCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    // The second check inside the lock stops two threads that both saw null from
                    // each creating an array. The lock is InternalNano's shared object, so every
                    // class in this file contends on the same monitor during first use.
                    if ( startLivingReqCache == null )
                    {
                        startLivingReqCache = new StartLivingReq[0];
                    }
                }
            }
            return startLivingReqCache;
        }

        /**
         * 直播标题
         */
        public String title;
        /**
         * 封面图片
         */
        public String photo;
        /**
         * 话题
         */
        public String tag;
        /**
         * 定位信息
         */
        public String local;
        /**
         * 美拍的uid
         */
        public int mpUid;
        /**
         * 终端信息
         */
        public String terminal;

        /**
         * Construction goes through clearFields, so a new message starts with empty strings and
         * zero numbers rather than nulls, which writeTo relies on when it calls equals on each
         * string.
         */
        public StartLivingReq()
        {
            clearFields();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1, marking any stored
         * serialized size as unknown so the next size query recomputes it. It returns this so
         * calls can be chained, for example new StartLivingReq().clearFields().
         */
        public final StartLivingReq clearFields()
        {
            this.title = "";
            this.photo = "";
            this.tag = "";
            this.local = "";
            this.mpUid = 0;
            this.terminal = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Each string field is written only when non-empty, so an empty title and an absent
            // title look the same on the wire. The field must not be null, since equals is called
            // on it; a caller that assigns null must restore "" before serializing.
            if ( !this.title.equals("") )
            {
                //此字段不带默认值，只有当此字段不等于默认值时，才输出
                output.writeString(1, this.title);
            }
            if ( !this.photo.equals("") )
            {
                output.writeString(2, this.photo);
            }
            if ( !this.tag.equals("") )
            {
                output.writeString(3, this.tag);
            }
            if ( !this.local.equals("") )
            {
                output.writeString(4, this.local);
            }
            // mpUid goes out as an unsigned varint. A value such as 300 takes two bytes plus one
            // tag byte, while a negative Java int is treated as its unsigned 32-bit form and takes
            // five bytes.
            if (mpUid != 0)
            {
                output.writeUInt32(5, mpUid);
            }
            if ( !this.terminal.equals("") )
            {
                output.writeString(6, this.terminal);
            }

            // Base-class output is appended after this class's fields. computeSerializedSize
            // starts from the base size, so both methods count the same bytes.
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            // Size is built from the same conditions as writeTo, field by field. For title "abc"
            // alone it adds 1 tag byte, 1 length byte and 3 UTF-8 bytes, 5 in all, plus the base
            // size. Any change to a condition in writeTo must be mirrored here or the computed
            // length will not match the bytes written.
            int size = super.computeSerializedSize();

            if ( !this.title.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if ( !this.photo.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.photo);
            }
            if ( !this.tag.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.tag);
            }
            if ( !this.local.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.local);
            }
            if (mpUid != 0)
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, mpUid);
            }
            if ( !this.terminal.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.terminal);
            }

            return size;
        }

        /**
         * Delegates to parseFields without clearing first, so fields absent from the input keep
         * their earlier values; call clearFields before reusing an instance for a new message.
         */
        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        /**
         * Reads tags until readTag returns 0 at the end of input. Each known tag overwrites its
         * field, so when a field appears twice the later value wins; for example, two title
         * entries "a" then "b" leave title as "b".
         */
        public final StartLivingReq parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    // Tag 0 means the input is exhausted, which ends the parse and returns this
                    // same instance.
                    case 0:
                        return this;
                    case 10:
                        //10 == (1 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.title = input.readString();
                        break;
                    case 18:
                        //18 == (2 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.photo = input.readString();
                        break;
                    case 26://26 == (3 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.tag = input.readString();
                        break;
                    case 34://34 == (4 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.local = input.readString();
                        break;
                    case 40:
                        //40 == (5 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.mpUid = input.readUInt32();
                        break;
                    case 50:
                        //50 == (6 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.terminal = input.readString();
                        break;
                    // Unknown tags are skipped by parseUnknownField and the loop continues,
                    // including a known field number sent with another wire type, such as field 1
                    // arriving as a varint under tag 8. parseUnknownField returns false on an
                    // end-group tag, which stops the parse here.
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        /**
         * Both codes are built from this class's constants alone, so they never depend on field
         * values or parse state.
         */
        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        /**
         * Uses the base-class text when there is any, and falls back to the class name when that
         * text is null or empty.
         */
        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "StartLivingReq";
        }
    }

    /**
     * Holds result, topcid and subcid as unsigned 32-bit varints under numbers 1 to 3, then reason
     * and actid as strings under 4 and 5.
     */
    public static final class StartLivingRsp extends EntProtoMessage
    {
        /**
         * 开始直播
         * NONE代表0,MAX代表{@link #maxId}
         */
        public static final int none = noneId;
        public static final int max = maxId;
        /**
         * Id 2 pairs this reply with StartLivingReq's 1 under the same max.
         */
        public static final int min = startLivingRspId;

        private static volatile StartLivingRsp[] startLivingRspCache = null;

        public static StartLivingRsp[] emptyArray()
        {
            if ( startLivingRspCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( startLivingRspCache == null )
                    {
                        startLivingRspCache = new StartLivingRsp[0];
                    }
                }
            }
            return startLivingRspCache;
        }

        /**
         * 返回值
         */
        public int result;
        /**
         * 顶级频道
         */
        public int topcid;
        /**
         * 子频道
         */
        public int subcid;
        /**
         * 原因
         */
        public String reason;
        /**
         * 活动id
         */
        public String actid;

        public StartLivingRsp()
        {
            clearFields();
        }

        /**
         * Numeric fields default to 0 and strings to "", which are exactly the values writeTo
         * leaves out.
         */
        public final StartLivingRsp clearFields()
        {
            this.result = 0;
            this.topcid = 0;
            this.subcid = 0;
            this.reason = "";
            this.actid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // A result of 0 is not written at all, so a reader cannot tell a zero result from a
            // missing one; both parse back to 0 after clearFields.
            if ( this.result != 0 )
            {
                output.writeUInt32(1, this.result);
            }
            if ( this.topcid != 0 )
            {
                output.writeUInt32(2, this.topcid);
            }
            if ( this.subcid != 0 )
            {
                output.writeUInt32(3, this.subcid);
            }
            if ( !this.reason.equals("") )
            {
                output.writeString(4, this.reason);
            }
            if ( !this.actid.equals("") )
            {
                output.writeString(5, this.actid);
            }

            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. For example, result 1 and topcid 300 add 2 bytes and 3 bytes: one tag
         * byte each, plus a one-byte and a two-byte varint.
         */
        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if ( this.result != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if ( this.topcid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.topcid);
            }
            if ( this.subcid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.subcid);
            }
            if ( !this.reason.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }
            if ( !this.actid.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.actid);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        /**
         * Tags 8, 16 and 24 are varint fields 1 to 3, and 34 and 42 are the length-delimited
         * strings 4 and 5. Any other tag is skipped.
         */
        public final StartLivingRsp parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 8:
                        //8 == (1 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.result = input.readUInt32();
                        break;
                    // readUInt32 returns the raw 32 bits in a Java int, so a topcid or subcid at
                    // or above 2^31 arrives as a negative number; compare such ids as unsigned
                    // where that range matters.
                    case 16:
                        //16 == (2 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.topcid = input.readUInt32();
                        break;
                    case 24://24 == (3 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.subcid = input.readUInt32();
                        break;
                    case 34://34 == (4 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.reason = input.readString();
                        break;
                    case 42://42 == (5 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.actid = input.readString();
                        break;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "StartLivingRsp";
        }
    }

    /**
     * Declares no fields and does not override writeTo or computeSerializedSize, so its encoded
     * body is whatever the base class writes. Its type is told apart only by min, stopLivingReqId.
     */
    public static final class StopLivingReq extends EntProtoMessage
    {
        /**
         * 停止直播
         * NONE代表0,MAX代表{@link #maxId}
         */
        public static final int none = noneId;
        public static final int max = maxId;
        public static final int min = stopLivingReqId;

        /**
         * Same lazily created, shared empty-array pattern as the other classes, with its own cache
         * field.
         */
        private static volatile StopLivingReq[] stopLivingReqCache = null;

        public static StopLivingReq[] emptyArray()
        {
            if ( stopLivingReqCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( stopLivingReqCache == null )
                    {
                        stopLivingReqCache = new StopLivingReq[0];
                    }
                }
            }
            return stopLivingReqCache;
        }

        public StopLivingReq()
        {
            clearFields();
        }

        /**
         * Only cachedSize needs resetting, because the class has no fields of its own.
         */
        public final StopLivingReq clearFields()
        {
            this.cachedSize = -1;
            return this;
        }

        /**
         * Every tag other than 0 goes to the default branch, so any field data in the input is
         * skipped and nothing is stored.
         */
        public final StopLivingReq parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "StopLivingReq";
        }

        /**
         * Routes to parseFields like the other classes; placing it after toString does not change
         * behaviour.
         */
        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }
    }

    /**
     * Writes result under number 1, actid under 2 and reason under 4; number 3 is not used in this
     * class.
     */
    public static final class StopLivingRsp extends EntProtoMessage
    {
        /**
         * 停止直播
         * NONE代表0,MAX代表{@link #maxId}
         */
        public static final int none = noneId;
        public static final int max = maxId;
        public static final int min = stopLivingRspId;

        private static volatile StopLivingRsp[] stopLivingRspCache = null;

        public static StopLivingRsp[] emptyArray()
        {
            if ( stopLivingRspCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( stopLivingRspCache == null )
                    {
                        stopLivingRspCache = new StopLivingRsp[0];
                    }
                }
            }
            return stopLivingRspCache;
        }

        /**
         * 返回值
         */
        public int result;
        /**
         * 活动id
         */
        public String actid;
        /**
         * 原因
         */
        public String reason;

        public StopLivingRsp()
        {
            clearFields();
        }

        /**
         * Three fields to reset: result to 0 and both strings to "", matching what writeTo omits.
         */
        public final StopLivingRsp clearFields()
        {
            this.result = 0;
            this.actid = "";
            this.reason = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if ( this.result != 0 )
            {
                output.writeUInt32(1, this.result);
            }
            if ( !this.actid.equals("") )
            {
                output.writeString(2, this.actid);
            }
            // reason is written with field number 4, and parseFields reads it back under tag 34,
            // which is 4 << 3 | 2; a peer must use the same number for the field to arrive.
            if ( !this.reason.equals("") )
            {
                output.writeString(4, this.reason);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            // With result 0, actid "x" and reason "", only actid counts: 1 tag byte, 1 length byte
            // and 1 content byte, 3 bytes plus the base size.
            int size = super.computeSerializedSize();

            if ( this.result != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if ( !this.actid.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.actid);
            }
            if ( !this.reason.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        public final StopLivingRsp parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 8:
                        //8 == (1 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.result = input.readUInt32();
                        break;
                    case 18:
                        //18 == (2 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.actid = input.readString();
                        break;
                    // A field 3 in the input matches no case here and is skipped by the default
                    // branch.
                    case 34://34 == (4 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.reason = input.readString();
                        break;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "StopLivingRsp";
        }
    }

    /**
     * 弹窗通知
     */
    public static final class PopWinNotify extends EntProtoMessage
    {
        /**
         * 弹窗通知
         * NONE代表0,MAX代表{@link #maxId}
         */
        public static final int none = noneId;
        /**
         * All popup notifications share max with the other classes, and min is popWinNotifyId, 5.
         */
        public static final int max = maxId;
        public static final int min = popWinNotifyId;

        private static volatile PopWinNotify[] popWinNotifyCache = null;

        public static PopWinNotify[] emptyArray()
        {
            if ( popWinNotifyCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( popWinNotifyCache == null )
                    {
                        popWinNotifyCache = new PopWinNotify[0];
                    }
                }
            }
            return popWinNotifyCache;
        }

        /**
         * 通知类型
         */
        public int type;

        /**
         * 消息体
         */
        public String msg;

        public PopWinNotify()
        {
            clearFields();
        }

        /**
         * type starts at 0 and msg at "", so a fresh notification serializes to the base-class
         * bytes only.
         */
        public final PopWinNotify clearFields()
        {
            this.type = 0;
            this.msg = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // type goes out as an unsigned varint under number 1 and msg as a string under number
            // 2, each only when non-default.
            if ( this.type != 0 )
            {
                output.writeUInt32(1, this.type);
            }
            if ( !this.msg.equals("") )
            {
                output.writeString(2, this.msg);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            // For example, type 5 and msg "hi" add 1 + 1 for type and 1 + 1 + 2 for msg, 6 bytes
            // plus the base size. Multi-byte UTF-8 characters count by their encoded length, so
            // "直播" adds 8 rather than 4.
            int size = super.computeSerializedSize();

            if ( this.type != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
            }
            if ( !this.msg.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.msg);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        /**
         * Accepts type under tag 8 and msg under tag 18. Fields may arrive in any order, since the
         * switch does not depend on what came before.
         */
        public final PopWinNotify parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 8:
                        //8 == (1 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.type = input.readUInt32();
                        break;
                    case 18:
                        //18 == (2 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.msg = input.readString();
                        break;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "PopWinNotify";
        }
    }

    /**
     * 直播结束通知
     */
    public static final class LiveFinishNotify extends EntProtoMessage
    {
        /**
         * 直播结束通知结构
         * NONE代表0,MAX代表{@link #maxId}
         */
        public static final int none = noneId;
        public static final int max = maxId;
        /**
         * min is liveFinishNotifyId, 6.
         */
        public static final int min = liveFinishNotifyId;

        private static volatile LiveFinishNotify[] liveFinishNotifyCache = null;

        public static LiveFinishNotify[] emptyArray()
        {
            if ( liveFinishNotifyCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( liveFinishNotifyCache == null )
                    {
                        liveFinishNotifyCache = new LiveFinishNotify[0];
                    }
                }
            }
            return liveFinishNotifyCache;
        }

        /**
         * 直播的UID
         */
        public int uid;
        /**
         * 顶级频道
         */
        public int topcid;
        /**
         * 子频道
         */
        public int subcid;
        /**
         * 返回码
         */
        public int code;
        /**
         * 原因
         */
        public int reason;

        public LiveFinishNotify()
        {
            clearFields();
        }

        /**
         * All five fields are ints cleared to 0. Unlike the response classes, reason here is a
         * number, not a string.
         */
        public final LiveFinishNotify clearFields()
        {
            this.uid = 0;
            this.topcid = 0;
            this.subcid = 0;
            this.code = 0;
            this.reason = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            // Writes five unsigned varints under numbers 1 to 5 in order, leaving out any that are
            // 0.
            if ( this.uid != 0 )
            {
                output.writeUInt32(1, this.uid);
            }
            if ( this.topcid != 0 )
            {
                output.writeUInt32(2, this.topcid);
            }
            if ( this.subcid != 0 )
            {
                output.writeUInt32(3, this.subcid);
            }
            if ( this.code != 0 )
            {
                output.writeUInt32(4, this.code);
            }
            if ( this.reason != 0 )
            {
                output.writeUInt32(5, this.reason);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            // Each int field costs 1 tag byte plus 1 to 5 varint bytes, so the five fields add at
            // most 30 bytes to the base size.
            int size = super.computeSerializedSize();

            if ( this.uid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uid);
            }
            if ( this.topcid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.topcid);
            }
            if ( this.subcid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.subcid);
            }
            if ( this.code != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.code);
            }
            if ( this.reason != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.reason);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        /**
         * Each of tags 8 to 40 fills one int, and a repeated tag overwrites the earlier value.
         */
        public final LiveFinishNotify parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 8:
                        //8 == (1 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.uid = input.readUInt32();
                        break;
                    case 16:
                        //16 == (2 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.topcid = input.readUInt32();
                        break;
                    case 24://24 == (3 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.subcid = input.readUInt32();
                        break;
                    case 32://32 == (4 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.code = input.readUInt32();
                        break;
                    case 40://40 == (5 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.reason = input.readUInt32();
                        break;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "LiveFinishNotify";
        }
    }

    /**
     * 分享信息请求
     */
    public static final class QryShareInfoReq extends EntProtoMessage
    {
        public static final int none = noneId;
        public static final int max = maxId;
        /**
         * min is qryShareInfoReqId, 7; these constants carry no doc comments but follow the same
         * scheme as the earlier classes.
         */
        public static final int min = qryShareInfoReqId;

        private static volatile QryShareInfoReq[] qryShareInfoReqCache = null;

        public static QryShareInfoReq[] emptyArray()
        {
            if ( qryShareInfoReqCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( qryShareInfoReqCache == null )
                    {
                        qryShareInfoReqCache = new QryShareInfoReq[0];
                    }
                }
            }
            return qryShareInfoReqCache;
        }

        /**
         * 要查询分享信息的用户uid
         */
        public int uid;

        public QryShareInfoReq()
        {
            clearFields();
        }

        /**
         * uid is the only field, and a uid of 0 is never written.
         */
        public final QryShareInfoReq clearFields()
        {
            this.uid = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if ( this.uid != 0 )
            {
                output.writeUInt32(1, this.uid);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            // uid 1 adds 2 bytes, while uid 2097152 (2^21) needs 22 bits, so 4 varint bytes plus
            // the tag byte make 5.
            if ( this.uid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.uid);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        /**
         * Only tag 8 is stored; everything else is skipped.
         */
        public final QryShareInfoReq parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 8:
                        //8 == (1 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.uid = input.readUInt32();
                        break;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "QryShareInfoReq";
        }
    }

    /**
     * 分享信息响应
     */
    public static final class QryShareInfoRsp extends EntProtoMessage
    {
        public static final int none = noneId;
        public static final int max = maxId;
        /**
         * min is qryShareInfoRspId, 8, the reply code for QryShareInfoReq's 7.
         */
        public static final int min = qryShareInfoRspId;

        private static volatile QryShareInfoRsp[] qryShareInfoRspCache = null;

        public static QryShareInfoRsp[] emptyArray()
        {
            if ( qryShareInfoRspCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( qryShareInfoRspCache == null )
                    {
                        qryShareInfoRspCache = new QryShareInfoRsp[0];
                    }
                }
            }
            return qryShareInfoRspCache;
        }

        /**
         * 标题
         */
        public String title;
        /**
         * 图片
         */
        public String photo;
        /**
         * 分享链接
         */
        public String shareUrl;
        /**
         * 分享内容
         */
        public String content;
        /**
         * 被分享用户的uid
         */
        public long shareUid;
        /**
         * 美拍用户的id
         */
        public long mpUid;

        public QryShareInfoRsp()
        {
            clearFields();
        }

        /**
         * shareUid and mpUid are long here, unlike the int mpUid in StartLivingReq, so they use
         * the 64-bit unsigned writers and readers.
         */
        public final QryShareInfoRsp clearFields()
        {
            this.title = "";
            this.photo = "";
            this.shareUrl = "";
            this.content = "";
            this.shareUid = 0;
            this.mpUid = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if ( !this.title.equals("") )
            {
                output.writeString(1, this.title);
            }
            if ( !this.photo.equals("") )
            {
                output.writeString(2, this.photo);
            }
            if ( !this.shareUrl.equals("") )
            {
                output.writeString(3, this.shareUrl);
            }
            if ( !this.content.equals("") )
            {
                output.writeString(4, this.content);
            }
            // As a 64-bit unsigned varint, a negative long takes ten bytes, and 0 is not written.
            if ( this.shareUid != 0 )
            {
                output.writeUInt64(5, this.shareUid);
            }
            if ( this.mpUid != 0 )
            {
                output.writeUInt64(6, this.mpUid);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if ( !this.title.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }
            if ( !this.photo.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.photo);
            }
            if ( !this.shareUrl.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.shareUrl);
            }
            if ( !this.content.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
            }
            // For example, shareUid 1 adds 2 bytes, and mpUid 2^35 needs 36 bits, so 6 varint
            // bytes plus the tag byte make 7.
            if ( this.shareUid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, this.shareUid);
            }
            if ( this.mpUid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, this.mpUid);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        /**
         * Strings come under tags 10 to 34 and the two longs under 40 and 48; the blank line
         * before default has no effect.
         */
        public final QryShareInfoRsp parseFields(CodedInputByteBufferNano input) throws IOException
        {
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 10:
                        //10 == (1 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.title = input.readString();
                        break;
                    case 18:
                        //18 == (2 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.photo = input.readString();
                        break;
                    case 26://26 == (3 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.shareUrl = input.readString();
                        break;
                    case 34://34 == (4 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.content = input.readString();
                        break;
                    case 40://40 == (5 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        // readUInt64 returns the raw 64 bits in a long, so values above
                        // Long.MAX_VALUE arrive negative.
                        this.shareUid = input.readUInt64();
                        break;
                    case 48://48 == (6 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.mpUid = input.readUInt64();
                        break;

                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }

        }

        @Override
        public final Uint32 getMaxCode()
        {
            return Uint32.toUInt(max);
        }

        @Override
        public final Uint32 getMinCode()
        {
            return Uint32.toUInt(min);
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "QryShareInfoRsp";
        }
    }

    /**
     * 违规处罚通知
     */
    public static final class PViolatePunishNotify extends EntProtoMessage
    {
        /**
         * This class and PViolatePunishNotifyResp declare no none, max or min constants of their
         * own; they keep the shared empty-array cache.
         */
        private static volatile PViolatePunishNotify[] pViolatePunishNotifyCache = null;

        public static PViolatePunishNotify[] emptyArray()
        {
            if ( pViolatePunishNotifyCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( pViolatePunishNotifyCache == null )
                    {
                        pViolatePunishNotifyCache = new PViolatePunishNotify[0];
                    }
                }
            }
            return pViolatePunishNotifyCache;
        }

        /**
         * 处罚业务
         */
        public int punishBiz;
        /**
         * 被处罚用户的uid
         */
        public int uid;
        /**
         * 处罚类型
         */
        public int type;
        /**
         * 违规类别
         */
        public String vioClass;
        /**
         * 违规次数
         */
        public int vioCount;
        /**
         * 麦序
         */
        public int maixu;
        /**
         * 统计时间段与处罚时间段
         */
        public  String sticsTimeB;
        /**
         * The four time-range strings go under numbers 7 to 10 as plain text; the code does not
         * parse or check them.
         */
        public  String sticsTimeE;
        public  String punishTimeB;
        public  String punishTimeE;

        /**
         * 扩展map
         */
        public Map<String, String> extendData;

        public PViolatePunishNotify()
        {
            clearFields();
        }

        public final PViolatePunishNotify clearFields()
        {
            // extendData is reset to null, not to an empty map. writeTo and computeSerializedSize
            // test for null, and parseFields gets a map from mergeMapEntry only when tag 90
            // appears.
            punishBiz = 0;
            uid = 0;
            type = 0;
            vioClass = "";
            vioCount = 0;
            maixu = 0;
            sticsTimeB = "";
            sticsTimeE = "";
            punishTimeB = "";
            punishTimeE = "";
            extendData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if ( this.punishBiz != 0 )
            {
                output.writeUInt32(1, this.punishBiz);
            }
            if ( this.uid != 0 )
            {
                output.writeUInt32(2, this.uid);
            }
            if ( this.type != 0 )
            {
                output.writeUInt32(3, this.type);
            }
            // vioClass is the only string among the first six fields; like the others, it is
            // skipped when it holds its default.
            if ( !this.vioClass.equals("") )
            {
                output.writeString(4, this.vioClass);
            }
            if ( this.vioCount != 0 )
            {
                output.writeUInt32(5, this.vioCount);
            }
            if ( this.maixu != 0 )
            {
                output.writeUInt32(6, this.maixu);
            }
            if ( !this.sticsTimeB.equals("") )
            {
                output.writeString(7, this.sticsTimeB);
            }
            if ( !this.sticsTimeE.equals("") )
            {
                output.writeString(8, this.sticsTimeE);
            }
            if ( !this.punishTimeB.equals("") )
            {
                output.writeString(9, this.punishTimeB);
            }
            if ( !this.punishTimeE.equals("") )
            {
                output.writeString(10, this.punishTimeE);
            }
            // Each map entry is written as its own field-11 record holding a key and a value. The
            // two 0x09 arguments give InternalNano the key and value types and must match those
            // passed in computeSerializedSize and parseFields. An empty, non-null map writes no
            // entries.
            if ( this.extendData != null )
            {
                InternalNano.serializeMapField(output, this.extendData,
                        11, 0x09, 0x09);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if ( this.punishBiz != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.punishBiz);
            }
            if ( this.uid != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.uid);
            }
            if ( this.type != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
            }
            if ( !this.vioClass.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.vioClass);
            }
            if ( this.vioCount != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.vioCount);
            }
            if ( this.maixu != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.maixu);
            }
            if ( !this.sticsTimeB.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.sticsTimeB);
            }
            if ( !this.sticsTimeE.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.sticsTimeE);
            }
            if ( !this.punishTimeB.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.punishTimeB);
            }
            if ( !this.punishTimeE.equals("") )
            {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.punishTimeE);
            }
            // Map size comes from the InternalNano helper called with the same field number and
            // types as serializeMapField, so the total matches what writeTo emits.
            if ( this.extendData != null )
            {
                size += InternalNano.computeMapFieldSize(this.extendData,
                        11, 0x09, 0x09);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        public final PViolatePunishNotify parseFields(CodedInputByteBufferNano input) throws IOException
        {
            // Fetches one map factory per parse call and passes it to every mergeMapEntry call,
            // which uses it to build the map while the field is still null.
            MapFactories.MapFactory mf = MapFactories.getMapFactory();
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 8:
                        //8 == (1 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.punishBiz = input.readUInt32();
                        break;
                    case 16:
                        //16 == (2 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.uid = input.readUInt32();
                        break;
                    case 24://24 == (3 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.type = input.readUInt32();
                        break;
                    case 34://34 == (4 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.vioClass = input.readString();
                        break;
                    case 40://40 == (5 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.vioCount = input.readUInt32();
                        break;
                    case 48://48 == (6 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.maixu = input.readUInt32();
                        break;
                    case 58://58 == (7 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.sticsTimeB = input.readString();
                        break;
                    // Tags 66, 74 and 82 are 8, 9 and 10 shifted left by 3 with wire type 2,
                    // carrying sticsTimeE, punishTimeB and punishTimeE.
                    case 66:
                        this.sticsTimeE = input.readString();
                        break;
                    case 74:
                        this.punishTimeB = input.readString();
                        break;
                    case 82:
                        this.punishTimeE = input.readString();
                        break;
                    // Tag 90 is 11 << 3 | 2, the length-delimited field 11 holding one map entry.
                    // Inside it, 0x0a (10 = 1 << 3 | 2) tags the key and 0x12 (18 = 2 << 3 | 2)
                    // tags the value. The returned map is stored back, and a key seen again
                    // replaces its earlier value.
                    case 90:
                        this.extendData = InternalNano.mergeMapEntry(input, this.extendData, mf,
                                0x09, 0x09, null, 0x0a, 0x12);
                        break;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "PViolatePunishNotify";
        }
    }

    /**
     * 违规处罚通知回复
     */
    public static final class PViolatePunishNotifyResp extends EntProtoMessage
    {
        private static volatile PViolatePunishNotifyResp[] pViolatePunishNotifyRespCache = null;

        public static PViolatePunishNotifyResp[] emptyArray()
        {
            if ( pViolatePunishNotifyRespCache == null )
            {
                synchronized ( InternalNano.LAZY_INIT_LOCK )
                {
                    if ( pViolatePunishNotifyRespCache == null )
                    {
                        pViolatePunishNotifyRespCache = new PViolatePunishNotifyResp[0];
                    }
                }
            }
            return pViolatePunishNotifyRespCache;
        }

        /**
         * 返回码
         */
        public int result;

        /**
         * 扩展map
         */
        public Map<String, String> extraInfo;

        public PViolatePunishNotifyResp()
        {
            clearFields();
        }

        /**
         * extraInfo also defaults to null, so a fresh reply serializes only a non-zero result.
         */
        public final PViolatePunishNotifyResp clearFields()
        {
            result = 0;
            extraInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException
        {
            if ( this.result != 0 )
            {
                output.writeUInt32(1, this.result);
            }
            // Uses the same map encoding as extendData but under field number 2, with one record
            // per entry.
            if ( this.extraInfo != null )
            {
                InternalNano.serializeMapField(output, this.extraInfo,
                        2, 0x09, 0x09);
            }

            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize()
        {
            int size = super.computeSerializedSize();

            if ( this.result != 0 )
            {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.result);
            }
            if ( this.extraInfo != null )
            {
                size += InternalNano.computeMapFieldSize(this.extraInfo,
                        2, 0x09, 0x09);
            }

            return size;
        }

        @Override
        public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException
        {
            return parseFields(input);
        }

        public final PViolatePunishNotifyResp parseFields(CodedInputByteBufferNano input) throws IOException
        {
            MapFactories.MapFactory mf = MapFactories.getMapFactory();
            while (true)
            {
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 8:
                        //8 == (1 << 3 | WireFormatNano.WIRETYPE_VARINT)
                        this.result = input.readUInt32();
                        break;
                    // Tag 18 here is field 2 carrying a map entry, not a plain string as tag 18 is
                    // in other classes; each occurrence adds or replaces one key in extraInfo.
                    case 18://18 == (2 << 3 | WireFormatNano.WIRETYPE_LENGTH_DELIMITED)
                        this.extraInfo = InternalNano.mergeMapEntry(input, this.extraInfo, mf,
                                0x09, 0x09, null, 0x0a, 0x12);
                        break;
                    default:
                        if ( !WireFormatNano.parseUnknownField(input, tag) )
                        {
                            return this;
                        }
                }
            }
        }

        @Override
        public final String toString()
        {
            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "PViolatePunishNotifyResp";
        }
    }
}
