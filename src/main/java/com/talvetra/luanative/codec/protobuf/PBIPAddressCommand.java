/*
 * Defines a protobuf-lite message with two fields, an embedded pbbasecommand (field 1) and a
 * string macIPAddress (field 2), together with its Builder and its parse entry points. Callers
 * change values only through Builder, whose setters call copyOnWrite and then the message's
 * private setters. Built or parsed messages are read through the getters of the shared OrBuilder
 * interface. writeTo and getSerializedSize encode the fields and skip an unset message field and
 * an empty string. Parsing goes through the library's parser, built from the immutable
 * DEFAULT_INSTANCE, which fills a fresh instance through the MERGE_FROM_STREAM branch of
 * dynamicMethod.
 */
package com.talvetra.luanative.codec.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class PBIPAddressCommand {
    /**
     * The outer class only groups the nested types, so it is never instantiated.
     */
    private PBIPAddressCommand() {
    }
    /**
     * No extensions are declared for this message, so nothing is added to the registry.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view that both the message and its Builder implement, so code can read either one
     * through the same getters.
     */
    public interface pbipaddresscommandOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        boolean hasBasecommand();
        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        PBBaseCommand.pbbasecommand getBasecommand();

        /**
         * <code>string macIPAddress = 2;</code>
         */
        String getMacIPAddress();
        /**
         * <code>string macIPAddress = 2;</code>
         */
        com.google.protobuf.ByteString
        getMacIPAddressBytes();
    }
    /**
     * Protobuf type {@code pbipaddresscommand}
     */
    public  static final class pbipaddresscommand extends
            GeneratedMessageLite<
                    pbipaddresscommand, pbipaddresscommand.Builder> implements
            pbipaddresscommandOrBuilder {
        /**
         * The string field starts as "" rather than null, so the isEmpty checks in writeTo,
         * getSerializedSize and VISIT never meet null; basecommand_ starts as null, which means
         * absent.
         */
        private pbipaddresscommand() {
            macIPAddress_ = "";
        }
        public static final int BASECOMMAND_FIELD_NUMBER = 1;
        private PBBaseCommand.pbbasecommand basecommand_;
        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        public boolean hasBasecommand() {
            // Presence is tracked only by null, so a default-valued submessage that was set
            // explicitly still counts as present and is still serialized.
            return basecommand_ != null;
        }
        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        public PBBaseCommand.pbbasecommand getBasecommand() {
            // Returns the shared default instance when unset, so callers never get null but must
            // use hasBasecommand to tell unset from empty.
            return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
        }
        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void setBasecommand(PBBaseCommand.pbbasecommand value) {
            if (value == null) {
                throw new NullPointerException();
            }
            basecommand_ = value;
            
        }
        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void setBasecommand(
                PBBaseCommand.pbbasecommand.Builder builderForValue) {
            // Builds the given builder at this moment, so later changes to that builder do not
            // reach this message.
            basecommand_ = builderForValue.build();
            
        }
        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
            // An existing, non-default value is combined field by field with the incoming one. An
            // unset or default value is simply replaced, since merging into it would give the same
            // result.
            if (basecommand_ != null &&
                    basecommand_ != PBBaseCommand.pbbasecommand.getDefaultInstance()) {
                basecommand_ =
                        PBBaseCommand.pbbasecommand.newBuilder(basecommand_).mergeFrom(value).buildPartial();
            } else {
                basecommand_ = value;
            }
            
        }
        /**
         * <code>.pbbasecommand basecommand = 1;</code>
         */
        private void clearBasecommand() {  basecommand_ = null;
            
        }

        public static final int MACIPADDRESS_FIELD_NUMBER = 2;
        private String macIPAddress_;
        /**
         * <code>string macIPAddress = 2;</code>
         */
        public String getMacIPAddress() {
            // Never null, because the constructor and every setter keep a non-null value.
            return macIPAddress_;
        }
        /**
         * <code>string macIPAddress = 2;</code>
         */
        public com.google.protobuf.ByteString
        getMacIPAddressBytes() {
            // Encodes a new UTF-8 ByteString on each call. The result is not cached, so callers
            // that need it often should keep it.
            return com.google.protobuf.ByteString.copyFromUtf8(macIPAddress_);
        }
        /**
         * <code>string macIPAddress = 2;</code>
         */
        private void setMacIPAddress(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            macIPAddress_ = value;
            
        }
        /**
         * <code>string macIPAddress = 2;</code>
         */
        private void clearMacIPAddress() {
            
            // The default instance's value is "" from the constructor, so this empties the field,
            // and an empty string is then left out when serializing.
            macIPAddress_ = getDefaultInstance().getMacIPAddress();
            
        }
        /**
         * <code>string macIPAddress = 2;</code>
         */
        private void setMacIPAddressBytes(
                com.google.protobuf.ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8 before decoding, so the stored String always
            // matches what is written on the wire.
            checkByteStringIsUtf8(value);
            macIPAddress_ = value.toStringUtf8();
            
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fields are written in field-number order. In proto3 style, an unset submessage and
            // an empty string produce no bytes at all.
            if (basecommand_ != null) {
                output.writeMessage(1, getBasecommand());
            }
            if (!macIPAddress_.isEmpty()) {
                output.writeString(2, getMacIPAddress());
            }
        }

        /**
         * The size is computed once and kept in memoizedSerializedSize, where -1 means not yet
         * computed. This depends on the message not changing after it is built, because builder
         * edits go to a copy.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (basecommand_ != null) {
                size += CodedOutputStream.computeMessageSize(1, getBasecommand());
            }
            if (!macIPAddress_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getMacIPAddress());
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * All parseFrom overloads hand the work to the library, which starts from DEFAULT_INSTANCE
         * and fills a new instance through MERGE_FROM_STREAM.
         */
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix first, so this pairs with delimited writes when several
         * messages share one stream.
         */
        public static PBIPAddressCommand.pbipaddresscommand parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static PBIPAddressCommand.pbipaddresscommand parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // The builder starts as a copy of the empty default instance.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(PBIPAddressCommand.pbipaddresscommand prototype) {
            // Starts from the default and merges in the prototype. The prototype itself is never
            // changed, because copyOnWrite works on a separate instance.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code pbipaddresscommand}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PBIPAddressCommand.pbipaddresscommand, Builder> implements
                PBIPAddressCommand.pbipaddresscommandOrBuilder {
            /**
             * The builder holds a working instance that starts out as the default.
             */
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public boolean hasBasecommand() {
                return instance.hasBasecommand();
            }
            /**
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public PBBaseCommand.pbbasecommand getBasecommand() {
                return instance.getBasecommand();
            }
            /**
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder setBasecommand(PBBaseCommand.pbbasecommand value) {
                // copyOnWrite gives the builder its own instance before the change, so messages
                // already returned by build() keep their values.
                copyOnWrite();
                instance.setBasecommand(value);
                return this;
            }
            /**
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder setBasecommand(
                    PBBaseCommand.pbbasecommand.Builder builderForValue) {
                copyOnWrite();
                instance.setBasecommand(builderForValue);
                return this;
            }
            /**
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value) {
                copyOnWrite();
                instance.mergeBasecommand(value);
                return this;
            }
            /**
             * <code>.pbbasecommand basecommand = 1;</code>
             */
            public Builder clearBasecommand() {  copyOnWrite();
                instance.clearBasecommand();
                return this;
            }

            /**
             * <code>string macIPAddress = 2;</code>
             */
            public String getMacIPAddress() {
                // Reads go straight to the working instance and need no copy.
                return instance.getMacIPAddress();
            }
            /**
             * <code>string macIPAddress = 2;</code>
             */
            public com.google.protobuf.ByteString
            getMacIPAddressBytes() {
                return instance.getMacIPAddressBytes();
            }
            /**
             * <code>string macIPAddress = 2;</code>
             */
            public Builder setMacIPAddress(
                    String value) {
                copyOnWrite();
                instance.setMacIPAddress(value);
                return this;
            }
            /**
             * <code>string macIPAddress = 2;</code>
             */
            public Builder clearMacIPAddress() {
                copyOnWrite();
                instance.clearMacIPAddress();
                return this;
            }
            /**
             * <code>string macIPAddress = 2;</code>
             */
            public Builder setMacIPAddressBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                // A null or invalid UTF-8 value throws from the instance setter after the copy is
                // made, so the field keeps its old value.
                instance.setMacIPAddressBytes(value);
                return this;
            }
        }
        /**
         * A single dispatcher through which the lite runtime asks for instances, builders,
         * parsing, merging and the parser.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PBIPAddressCommand.pbipaddresscommand();
                }
                case IS_INITIALIZED: {
                    // A non-null result reports the message as initialized. No field here is
                    // required, so this is never null.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Used for copy and merge. The visitor decides each field from both sides, and a
                // string counts as present only when it is non-empty.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PBIPAddressCommand.pbipaddresscommand other = (PBIPAddressCommand.pbipaddresscommand) arg1;
                    basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
                    macIPAddress_ = visitor.visitString(!macIPAddress_.isEmpty(), macIPAddress_,
                            !other.macIPAddress_.isEmpty(), other.macIPAddress_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Each tag is the field number shifted left by three, plus the wire
                            // type. Field 1 with length-delimited type 2 gives 1*8+2=10, and field
                            // 2 gives 2*8+2=18. A tag of 0 means the input has ended.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown fields are skipped. skipField returns false on an
                                    // end-group tag, which stops the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                                    // If field 1 appears more than once in the input, the later
                                    // value is merged into the earlier one instead of replacing
                                    // it, as protobuf requires for embedded messages.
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
                                    // Invalid UTF-8 here raises InvalidProtocolBufferException,
                                    // which is handled by the catch below.
                                    String s = input.readStringRequireUtf8();

                                    macIPAddress_ = s;
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // The partly filled message is attached to the exception before it is
                            // wrapped, so the caller can see what was read before the failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are turned into InvalidProtocolBufferException so
                            // that every parse failure reaches callers in the same wrapped form.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // When the read loop ends, control falls through into this case and returns the
                // default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile PARSER is read without a lock, and only
                    // the first callers synchronize to create and publish a single parser.
                    com.google.protobuf.Parser<PBIPAddressCommand.pbipaddresscommand> parser = PARSER;
                    if (parser == null) {
                        synchronized (PBIPAddressCommand.pbipaddresscommand.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PBIPAddressCommand.pbipaddresscommand>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Any method value not handled above is not supported by this message.
            throw new UnsupportedOperationException();
        }


        private static final PBIPAddressCommand.pbipaddresscommand DEFAULT_INSTANCE;
        static {
            // Made immutable at class load, so this one shared empty instance can serve as the
            // template for builders and parsers.
            DEFAULT_INSTANCE = new pbipaddresscommand();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PBIPAddressCommand.pbipaddresscommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<PBIPAddressCommand.pbipaddresscommand> PARSER;

        public static com.google.protobuf.Parser<pbipaddresscommand> parser() {
            // Goes through GET_PARSER, so every caller gets the same lazily created parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
