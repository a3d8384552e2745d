/*
 * Holds a protocol-buffers-lite message with four fields: a nested pbbasecommand, two UTF-8 path
 * strings and a raw byte payload. Callers cannot change a message; field changes go through the
 * private setters, which only the Builder calls, and each Builder setter runs copyOnWrite first.
 * Parsing fills a mutable instance through the MERGE_FROM_STREAM loop in dynamicMethod. writeTo
 * and getSerializedSize skip a null nested message and empty strings or bytes, so a field at its
 * default costs no bytes. The static parseFrom overloads, newBuilder and parser() all start from
 * the single DEFAULT_INSTANCE built in the static initializer.
 */
package com.talvetra.luanative.codec.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * Serves only as a namespace for the message type, its read interface and the extension hook; the
 * private constructor keeps it from being instantiated.
 */
public final class PBCoverageSummaryCommand {
    private PBCoverageSummaryCommand() {
    }

    /**
     * Does nothing because no extension fields are declared here, so any registry passed in is
     * left unchanged.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite extensionRegistry) {
    }

    /**
     * Read-only view implemented by both the message and its Builder, so code that only reads
     * fields can accept either; the Builder versions read from its current working instance.
     */
    public interface pbcoveragesummarycommandOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        boolean hasBasecommand();

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        PBBaseCommand.pbbasecommand getBasecommand();

        /**
         * <pre>
         * 文件路径
         * </pre>
         *
         * <code>string filePath = 2;</code>
         */
        String getFilePath();

        /**
         * <pre>
         * 文件路径
         * </pre>
         *
         * <code>string filePath = 2;</code>
         */
        ByteString
        getFilePathBytes();

        /**
         * <pre>
         * 相对路径
         * </pre>
         *
         * <code>string relativeFilePath = 3;</code>
         */
        String getRelativeFilePath();

        /**
         * <pre>
         * 相对路径
         * </pre>
         *
         * <code>string relativeFilePath = 3;</code>
         */
        ByteString
        getRelativeFilePathBytes();

        /**
         * <pre>
         * 文件内容
         * </pre>
         *
         * <code>bytes fileData = 4;</code>
         */
        ByteString getFileData();
    }

    /**
     * Only basecommand has presence separate from its value; the other three fields are told apart
     * from unset only by being empty.
     */
    public static final class pbcoveragesummarycommand extends
            GeneratedMessageLite<
                    pbcoveragesummarycommand, pbcoveragesummarycommand.Builder> implements
            pbcoveragesummarycommandOrBuilder {
        /**
         * Starts every scalar field at its empty value so that writeTo, getSerializedSize and
         * VISIT can call isEmpty without null checks, while basecommand_ stays null, which means
         * absent.
         */
        private pbcoveragesummarycommand() {
            filePath_ = "";
            relativeFilePath_ = "";
            fileData_ = ByteString.EMPTY;
        }

        public static final int BASECOMMAND_FIELD_NUMBER = 1;
        /**
         * Null means absent; this is the only field whose presence is tracked apart from its
         * content.
         */
        private PBBaseCommand.pbbasecommand basecommand_;

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        @Override
        public boolean hasBasecommand() {
            return basecommand_ != null;
        }

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        @Override
        public PBBaseCommand.pbbasecommand getBasecommand() {
            // Never returns null: an absent field reads as the shared default instance, so callers
            // need hasBasecommand to tell absent from an empty nested message.
            return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
        }

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void setBasecommand(PBBaseCommand.pbbasecommand value) {
            // Rejects null so that only clearBasecommand can put the field back to absent.
            Objects.requireNonNull(value);
            basecommand_ = value;

        }

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void setBasecommand(
                PBBaseCommand.pbbasecommand.Builder builderForValue) {
            // Stores the message that build returns at the time of the call, not the builder
            // itself.
            basecommand_ = builderForValue.build();

        }

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
            // A null or default current value is replaced outright; otherwise value is merged over
            // a builder seeded from the current message, so fields set in value win and unset ones
            // keep their old content, and buildPartial skips the initialization check.
            if (basecommand_ != null
                    && basecommand_ != PBBaseCommand.pbbasecommand.getDefaultInstance()) {
                basecommand_ =
                        PBBaseCommand.pbbasecommand.newBuilder(basecommand_).mergeFrom(value).buildPartial();
            } else {
                basecommand_ = value;
            }

        }

        /**
         * <pre>
         * 基础命令
         * </pre>
         *
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void clearBasecommand() {
            // Returns the field to absent; getBasecommand then yields the default instance and
            // writeTo omits field 1.
            basecommand_ = null;

        }

        public static final int FILEPATH_FIELD_NUMBER = 2;
        /**
         * Never null: the constructor, setters and parser all store non-null strings, and the
         * empty string means unset.
         */
        private String filePath_;

        /**
         * <pre>
         * 文件路径
         * </pre>
         *
         * <code>string filePath = 2;</code>
         */
        @Override
        public String getFilePath() {
            return filePath_;
        }

        /**
         * <pre>
         * 文件路径
         * </pre>
         *
         * <code>string filePath = 2;</code>
         */
        @Override
        public ByteString
        getFilePathBytes() {
            // Encodes on every call, so each call allocates a new ByteString; a path of three
            // ASCII characters gives three bytes, while each non-ASCII character takes two to
            // four.
            return ByteString.copyFromUtf8(filePath_);
        }

        /**
         * <pre>
         * 文件路径
         * </pre>
         *
         * <code>string filePath = 2;</code>
         */
        private void setFilePath(
                String value) {
            // Null throws here; the empty string is accepted and means field 2 is left out of the
            // output.
            Objects.requireNonNull(value);
            filePath_ = value;

        }

        /**
         * <pre>
         * 文件路径
         * </pre>
         *
         * <code>string filePath = 2;</code>
         */
        private void clearFilePath() {

            // Resets to the default instance's value, which the constructor set empty, so writeTo
            // skips field 2 afterwards.
            filePath_ = getDefaultInstance().getFilePath();
        }

        /**
         * <pre>
         * 文件路径
         * </pre>
         *
         * <code>string filePath = 2;</code>
         */
        private void setFilePathBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Checks that the bytes are valid UTF-8 before decoding, so invalid input throws
            // instead of being stored as a different string.
            checkByteStringIsUtf8(value);
            filePath_ = value.toStringUtf8();

        }

        public static final int RELATIVEFILEPATH_FIELD_NUMBER = 3;
        /**
         * Same rules as filePath_: non-null, and empty means unset.
         */
        private String relativeFilePath_;

        /**
         * <pre>
         * 相对路径
         * </pre>
         *
         * <code>string relativeFilePath = 3;</code>
         */
        @Override
        public String getRelativeFilePath() {
            return relativeFilePath_;
        }

        /**
         * <pre>
         * 相对路径
         * </pre>
         *
         * <code>string relativeFilePath = 3;</code>
         */
        @Override
        public ByteString
        getRelativeFilePathBytes() {
            // Same per-call encoding and allocation as getFilePathBytes.
            return ByteString.copyFromUtf8(relativeFilePath_);
        }

        /**
         * <pre>
         * 相对路径
         * </pre>
         *
         * <code>string relativeFilePath = 3;</code>
         */
        private void setRelativeFilePath(
                String value) {
            Objects.requireNonNull(value);
            relativeFilePath_ = value;

        }

        /**
         * <pre>
         * 相对路径
         * </pre>
         *
         * <code>string relativeFilePath = 3;</code>
         */
        private void clearRelativeFilePath() {

            // Like clearFilePath, resets to empty so field 3 is skipped on write.
            relativeFilePath_ = getDefaultInstance().getRelativeFilePath();
        }

        /**
         * <pre>
         * 相对路径
         * </pre>
         *
         * <code>string relativeFilePath = 3;</code>
         */
        private void setRelativeFilePathBytes(
                ByteString value) {
            Objects.requireNonNull(value);
            // Invalid UTF-8 throws before the field is touched, so the old value stays.
            checkByteStringIsUtf8(value);
            relativeFilePath_ = value.toStringUtf8();

        }

        public static final int FILEDATA_FIELD_NUMBER = 4;
        /**
         * Raw payload that is never decoded or checked; ByteString.EMPTY means unset.
         */
        private ByteString fileData_;

        /**
         * <pre>
         * 文件内容
         * </pre>
         *
         * <code>bytes fileData = 4;</code>
         */
        @Override
        public ByteString getFileData() {
            return fileData_;
        }

        /**
         * <pre>
         * 文件内容
         * </pre>
         *
         * <code>bytes fileData = 4;</code>
         */
        private void setFileData(ByteString value) {
            Objects.requireNonNull(value);

            // ByteString cannot be changed after creation, so the stored value stays the same even
            // though the caller keeps the same reference.
            fileData_ = value;

        }

        /**
         * <pre>
         * 文件内容
         * </pre>
         *
         * <code>bytes fileData = 4;</code>
         */
        private void clearFileData() {

            // Resets to the default instance's payload, ByteString.EMPTY, which VISIT's identity
            // check then treats as unset.
            fileData_ = getDefaultInstance().getFileData();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            // Writes fields in ascending field-number order and skips defaults; these conditions
            // must match getSerializedSize exactly, or a length prefix computed from the size
            // would disagree with the bytes written.
            if (basecommand_ != null) {
                // Written with a length prefix taken from the nested message's getSerializedSize.
                output.writeMessage(1, getBasecommand());
            }
            if (!filePath_.isEmpty()) {
                output.writeString(2, getFilePath());
            }
            if (!relativeFilePath_.isEmpty()) {
                output.writeString(3, getRelativeFilePath());
            }
            if (!fileData_.isEmpty()) {
                output.writeBytes(4, fileData_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first call, after which the cached total
            // is returned; this relies on the fields not changing after that call.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (basecommand_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getBasecommand());
            }
            if (!filePath_.isEmpty()) {
                // For filePath "a/b" this adds 5: one tag byte (18), one length byte (3) and three
                // UTF-8 bytes.
                size += CodedOutputStream
                        .computeStringSize(2, getFilePath());
            }
            if (!relativeFilePath_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(3, getRelativeFilePath());
            }
            if (!fileData_.isEmpty()) {
                // Counts tag, length varint and payload; 200 payload bytes add 1 + 2 + 200 = 203,
                // since 200 needs a two-byte varint.
                size += CodedOutputStream
                        .computeBytesSize(4, fileData_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static pbcoveragesummarycommand parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Each parseFrom overload delegates to GeneratedMessageLite, which runs the
            // MERGE_FROM_STREAM case of dynamicMethod on a new instance; malformed input surfaces
            // as InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static pbcoveragesummarycommand parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // The registry is passed on to the nested read of basecommand in MERGE_FROM_STREAM.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static pbcoveragesummarycommand parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static pbcoveragesummarycommand parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end, so the stream should hold exactly one message;
         * parseDelimitedFrom handles several messages in a row.
         */
        public static pbcoveragesummarycommand parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static pbcoveragesummarycommand parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static pbcoveragesummarycommand parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            // Expects a varint length prefix and reads only that many bytes, so several messages
            // can follow one another on one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static pbcoveragesummarycommand parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the current position until tag 0 or an end-group tag and stops there.
         */
        public static pbcoveragesummarycommand parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static pbcoveragesummarycommand parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // toBuilder on the default instance yields an empty Builder; the cast narrows the
            // wider declared return type.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(pbcoveragesummarycommand prototype) {
            // Starts empty and merges prototype in, so the builder begins with every field that
            // prototype has set.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Wraps one mutable message held in instance; each setter first calls copyOnWrite so a
         * message already returned by build is copied rather than altered.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        pbcoveragesummarycommand, Builder> implements
                pbcoveragesummarycommandOrBuilder {
            private Builder() {
                // Hands the default instance to the superclass, which derives the builder's
                // working message from it.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 基础命令
             * </pre>
             *
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            @Override
            public boolean hasBasecommand() {
                // Getters read straight from instance without copying, so they see every change
                // made so far.
                return instance.hasBasecommand();
            }

            /**
             * <pre>
             * 基础命令
             * </pre>
             *
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            @Override
            public PBBaseCommand.pbbasecommand getBasecommand() {
                return instance.getBasecommand();
            }

            /**
             * <pre>
             * 基础命令
             * </pre>
             *
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder setBasecommand(PBBaseCommand.pbbasecommand value) {
                // copyOnWrite must come before the private setter; calling the setter first could
                // change a message already handed out by build.
                copyOnWrite();
                instance.setBasecommand(value);
                return this;
            }

            /**
             * <pre>
             * 基础命令
             * </pre>
             *
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder setBasecommand(
                    PBBaseCommand.pbbasecommand.Builder builderForValue) {
                copyOnWrite();
                // builderForValue is built now, so later changes to that builder do not show up
                // here.
                instance.setBasecommand(builderForValue);
                return this;
            }

            /**
             * <pre>
             * 基础命令
             * </pre>
             *
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value) {
                copyOnWrite();
                // The message's mergeBasecommand decides whether the existing nested value is
                // replaced or merged.
                instance.mergeBasecommand(value);
                return this;
            }

            /**
             * <pre>
             * 基础命令
             * </pre>
             *
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder clearBasecommand() {
                copyOnWrite();
                // After this, hasBasecommand on the builder returns false.
                instance.clearBasecommand();
                return this;
            }

            /**
             * <pre>
             * 文件路径
             * </pre>
             *
             * <code>string filePath = 2;</code>
             */
            @Override
            public String getFilePath() {
                return instance.getFilePath();
            }

            /**
             * <pre>
             * 文件路径
             * </pre>
             *
             * <code>string filePath = 2;</code>
             */
            @Override
            public ByteString
            getFilePathBytes() {
                return instance.getFilePathBytes();
            }

            /**
             * <pre>
             * 文件路径
             * </pre>
             *
             * <code>string filePath = 2;</code>
             */
            public Builder setFilePath(
                    String value) {
                copyOnWrite();
                // A null value throws from the message's setter after copyOnWrite has run, leaving
                // the builder's values unchanged.
                instance.setFilePath(value);
                return this;
            }

            /**
             * <pre>
             * 文件路径
             * </pre>
             *
             * <code>string filePath = 2;</code>
             */
            public Builder clearFilePath() {
                copyOnWrite();
                instance.clearFilePath();
                return this;
            }

            /**
             * <pre>
             * 文件路径
             * </pre>
             *
             * <code>string filePath = 2;</code>
             */
            public Builder setFilePathBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws from the message's check after copyOnWrite, leaving the
                // stored path as it was.
                instance.setFilePathBytes(value);
                return this;
            }

            /**
             * <pre>
             * 相对路径
             * </pre>
             *
             * <code>string relativeFilePath = 3;</code>
             */
            @Override
            public String getRelativeFilePath() {
                return instance.getRelativeFilePath();
            }

            /**
             * <pre>
             * 相对路径
             * </pre>
             *
             * <code>string relativeFilePath = 3;</code>
             */
            @Override
            public ByteString
            getRelativeFilePathBytes() {
                return instance.getRelativeFilePathBytes();
            }

            /**
             * <pre>
             * 相对路径
             * </pre>
             *
             * <code>string relativeFilePath = 3;</code>
             */
            public Builder setRelativeFilePath(
                    String value) {
                copyOnWrite();
                // A null value throws from the message's setter, leaving the stored value
                // unchanged.
                instance.setRelativeFilePath(value);
                return this;
            }

            /**
             * <pre>
             * 相对路径
             * </pre>
             *
             * <code>string relativeFilePath = 3;</code>
             */
            public Builder clearRelativeFilePath() {
                copyOnWrite();
                // Resets the builder's value to empty, so field 3 is omitted from the built
                // message's output.
                instance.clearRelativeFilePath();
                return this;
            }

            /**
             * <pre>
             * 相对路径
             * </pre>
             *
             * <code>string relativeFilePath = 3;</code>
             */
            public Builder setRelativeFilePathBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws from the message's check, leaving the stored path
                // unchanged.
                instance.setRelativeFilePathBytes(value);
                return this;
            }

            /**
             * <pre>
             * 文件内容
             * </pre>
             *
             * <code>bytes fileData = 4;</code>
             */
            @Override
            public ByteString getFileData() {
                return instance.getFileData();
            }

            /**
             * <pre>
             * 文件内容
             * </pre>
             *
             * <code>bytes fileData = 4;</code>
             */
            public Builder setFileData(ByteString value) {
                copyOnWrite();
                // The payload is stored by reference; the bytes are not copied.
                instance.setFileData(value);
                return this;
            }

            /**
             * <pre>
             * 文件内容
             * </pre>
             *
             * <code>bytes fileData = 4;</code>
             */
            public Builder clearFileData() {
                copyOnWrite();
                // Resets to ByteString.EMPTY, so field 4 is omitted when written.
                instance.clearFileData();
                return this;
            }
        }

        /**
         * Single dispatch point through which the lite runtime asks for new instances, builders,
         * visits, parsing, the default instance and the parser; any other request reaches the
         * UnsupportedOperationException at the end.
         */
        @Override
        protected final Object dynamicMethod(
                GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable message with empty fields, used as the target for parsing
                    // and for builders.
                    return new pbcoveragesummarycommand();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value without inspecting any field, because none of them
                    // is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing needs freezing here, since no field is a mutable collection.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Visits each field with the visitor, passing whether each side is set:
                    // strings count as set when non-empty, and the payload only when it is not the
                    // EMPTY instance itself, compared by reference.
                    Visitor visitor = (Visitor) arg0;
                    pbcoveragesummarycommand other = (pbcoveragesummarycommand) arg1;
                    // For the nested message the visitor judges presence from null.
                    basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
                    filePath_ = visitor.visitString(!filePath_.isEmpty(), filePath_,
                            !other.filePath_.isEmpty(), other.filePath_);
                    relativeFilePath_ = visitor.visitString(!relativeFilePath_.isEmpty(), relativeFilePath_,
                            !other.relativeFilePath_.isEmpty(), other.relativeFilePath_);
                    fileData_ = visitor.visitByteString(fileData_ != ByteString.EMPTY, fileData_,
                            other.fileData_ != ByteString.EMPTY, other.fileData_);
                    if (visitor == MergeFromVisitor.INSTANCE) {

                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops tag by tag; each tag's low three bits are the wire type and the rest
                    // the field number, so 34 is 4 << 3 | 2, field 4 length-delimited.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at end of input, which ends the loop.
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown fields are skipped and not kept; skipField returns
                                    // false on an end-group tag, which also ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 is field 1 (1 << 3 | 2) as a length-delimited message.
                                case 10: {
                                    PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                                    // If basecommand already appeared earlier in the input, the
                                    // new occurrence is merged onto it instead of replacing it.
                                    if (basecommand_ != null) {
                                        subBuilder = basecommand_.toBuilder();
                                    }
                                    basecommand_ = input.readMessage(PBBaseCommand.pbbasecommand.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(basecommand_);
                                        basecommand_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 18: {
                                    // 18 is field 2; readStringRequireUtf8 rejects invalid UTF-8
                                    // with InvalidProtocolBufferException, and a later occurrence
                                    // overwrites an earlier one.
                                    String s = input.readStringRequireUtf8();

                                    filePath_ = s;
                                    break;
                                }
                                case 26: {
                                    // 26 is field 3, read under the same UTF-8 and last-one-wins
                                    // rules as field 2.
                                    String s = input.readStringRequireUtf8();

                                    relativeFilePath_ = s;
                                    break;
                                }
                                case 34: {
                                    // 34 is field 4; a repeated occurrence replaces the earlier
                                    // payload.
                                    fileData_ = input.readBytes();
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Parse errors are tagged with the partly filled message and wrapped
                            // unchecked, because dynamicMethod declares no checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Other I/O failures are first turned into
                            // InvalidProtocolBufferException with the same message text, so both
                            // paths put the same exception type inside the wrapper.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return of its own and falls through to here once its
                // loop ends, returning the default instance; the parsed values stay in the
                // instance dynamicMethod ran on.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile field lets the unlocked read see a
                    // fully built parser, and the lock ensures only one is created.
                    if (PARSER == null) {
                        synchronized (pbcoveragesummarycommand.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke not handled above.
            throw new UnsupportedOperationException();
        }

        /**
         * The shared empty message, returned by getDefaultInstance and used as the starting point
         * for every builder, parse and parser.
         */
        private static final pbcoveragesummarycommand DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new pbcoveragesummarycommand();
            // Marked immutable before any other code can reach it, since every caller shares it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static pbcoveragesummarycommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily in the GET_PARSER case; volatile for the double-checked locking there.
         */
        private static volatile Parser<pbcoveragesummarycommand> PARSER;

        public static Parser<pbcoveragesummarycommand> parser() {
            // Goes through getParserForType, which reaches the GET_PARSER case, so the parser is
            // built on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
