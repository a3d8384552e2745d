/*
 * Defines a protobuf-lite message carrying an error report: an optional nested base command and
 * three UTF-8 strings for the error text, an entry file path and a relative entry file path. The
 * message class and its Builder both implement one read-only interface. Builder setters copy the
 * wrapped instance on write and then call the message's private mutators on that copy. writeTo and
 * getSerializedSize skip a null base command and empty strings. Every parseFrom variant passes
 * DEFAULT_INSTANCE to the library, which calls dynamicMethod's MERGE_FROM_STREAM case to fill a
 * fresh instance tag by tag.
 */
package com.talvetra.luanative.codec.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Outer holder class with a private constructor, so it is never instantiated; it only hosts the
 * message types below.
 */
public final class PBErrorCommand {
    private PBErrorCommand() {
    }

    /**
     * The body is empty because no extensions are declared here, so callers can pass any registry
     * and nothing is added to it.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by the immutable message and its Builder, so code that only reads
     * fields can accept either one.
     */
    public interface pberrorcommandOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.talvetra.luanative.codec.protobuf.pberrorcommand)
            com.google.protobuf.MessageLiteOrBuilder {

        boolean hasBasecommand();

        PBBaseCommand.pbbasecommand getBasecommand();

        String getError();

        ByteString
        getErrorBytes();

        String getEntryFilePath();

        ByteString
        getEntryFilePathBytes();

        String getRelativeEntryFilePath();

        ByteString
        getRelativeEntryFilePathBytes();
    }

    public static final class pberrorcommand extends
            com.google.protobuf.GeneratedMessageLite<
                    pberrorcommand, pberrorcommand.Builder> implements
            // @@protoc_insertion_point(message_implements:com.talvetra.luanative.codec.protobuf.pberrorcommand)
            pberrorcommandOrBuilder {
        /**
         * Strings start empty rather than null. writeTo, getSerializedSize and the VISIT case call
         * isEmpty on them directly and rely on this.
         */
        private pberrorcommand() {
            error_ = "";
            entryFilePath_ = "";
            relativeEntryFilePath_ = "";
        }

        public static final int BASECOMMAND_FIELD_NUMBER = 1;
        /**
         * Null means the base command is absent. hasBasecommand tests this, and the getter returns
         * the shared default instance instead of null.
         */
        private PBBaseCommand.pbbasecommand basecommand_;

        @Override
        public boolean hasBasecommand() {
            return basecommand_ != null;
        }

        @Override
        public PBBaseCommand.pbbasecommand getBasecommand() {
            // Callers never receive null: an unset field yields PBBaseCommand's default instance,
            // so hasBasecommand is the only way to tell an unset field from an empty one.
            return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
        }

        private void setBasecommand(PBBaseCommand.pbbasecommand value) {
            // Calling getClass throws NullPointerException on a null argument before the field is
            // touched, so a null value is rejected and the old value is kept.
            value.getClass();
            basecommand_ = value;

        }

        private void setBasecommand(
                PBBaseCommand.pbbasecommand.Builder builderForValue) {
            // The nested builder is built at this call, so later changes to builderForValue do not
            // reach this message.
            basecommand_ = builderForValue.build();

        }

        private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
            // Merging happens only when a real, non-default value is already stored. Otherwise the
            // incoming value is stored as is, because merging into an empty or default message
            // would give the same fields.
            if (basecommand_ != null &&
                    basecommand_ != PBBaseCommand.pbbasecommand.getDefaultInstance()) {
                // The existing value is copied into a new builder, value's fields are merged over
                // it, and buildPartial skips the initialization check, so the stored message is
                // never mutated in place.
                basecommand_ =
                        PBBaseCommand.pbbasecommand.newBuilder(basecommand_).mergeFrom(value).buildPartial();
            } else {
                basecommand_ = value;
            }

        }

        private void clearBasecommand() {
            basecommand_ = null;

        }

        public static final int ERROR_FIELD_NUMBER = 2;
        private String error_;

        @Override
        public String getError() {
            return error_;
        }

        @Override
        public ByteString
        getErrorBytes() {
            // A new ByteString is encoded from the String on each call. Repeated calls cost a
            // UTF-8 encode each time and return distinct objects.
            return ByteString.copyFromUtf8(error_);
        }

        private void setError(
                String value) {
            value.getClass();
            error_ = value;
        }

        private void clearError() {

            // Resets to the default instance's value, which the constructor set to the empty
            // string, so a cleared error is left out of serialization.
            error_ = getDefaultInstance().getError();
        }

        private void setErrorBytes(
                ByteString value) {
            value.getClass();
            // Bytes that are not valid UTF-8 are rejected with an exception before the field
            // changes, which keeps every stored string encodable by writeTo.
            checkByteStringIsUtf8(value);

            error_ = value.toStringUtf8();
        }

        public static final int ENTRYFILEPATH_FIELD_NUMBER = 3;
        private String entryFilePath_;

        @Override
        public String getEntryFilePath() {
            return entryFilePath_;
        }

        @Override
        public ByteString
        getEntryFilePathBytes() {
            return ByteString.copyFromUtf8(entryFilePath_);
        }

        private void setEntryFilePath(
                String value) {
            value.getClass();
            entryFilePath_ = value;
        }

        private void clearEntryFilePath() {

            // Restores the empty string from the default instance, which makes the field count as
            // unset for writeTo and getSerializedSize.
            entryFilePath_ = getDefaultInstance().getEntryFilePath();
        }

        private void setEntryFilePathBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            entryFilePath_ = value.toStringUtf8();
        }

        public static final int RELATIVEENTRYFILEPATH_FIELD_NUMBER = 4;
        private String relativeEntryFilePath_;

        @Override
        public String getRelativeEntryFilePath() {
            return relativeEntryFilePath_;
        }

        @Override
        public ByteString
        getRelativeEntryFilePathBytes() {
            return ByteString.copyFromUtf8(relativeEntryFilePath_);
        }

        private void setRelativeEntryFilePath(
                String value) {
            value.getClass();
            relativeEntryFilePath_ = value;
        }

        private void clearRelativeEntryFilePath() {

            // Same reset as the other string fields: the empty string means unset.
            relativeEntryFilePath_ = getDefaultInstance().getRelativeEntryFilePath();
        }

        private void setRelativeEntryFilePathBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            relativeEntryFilePath_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Fields are written in ascending field number. An absent base command and empty
            // strings are skipped, so a message with all defaults serializes to zero bytes.
            if (basecommand_ != null) {
                output.writeMessage(1, getBasecommand());
            }
            if (!error_.isEmpty()) {
                output.writeString(2, getError());
            }
            if (!entryFilePath_.isEmpty()) {
                output.writeString(3, getEntryFilePath());
            }
            if (!relativeEntryFilePath_.isEmpty()) {
                output.writeString(4, getRelativeEntryFilePath());
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first computation. Later calls return the
            // cached total. The setters are private and are reached only through the Builder,
            // which works on a copy.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Each present field adds its tag, a length prefix and its payload. For example, error
            // "oops" adds 1 tag byte, 1 length byte and 4 data bytes, so 6.
            size = 0;
            if (basecommand_ != null) {
                // computeMessageSize includes the nested message's own size plus the tag and
                // length prefix for field 1.
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(1, getBasecommand());
            }
            if (!error_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(2, getError());
            }
            if (!entryFilePath_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(3, getEntryFilePath());
            }
            if (!relativeEntryFilePath_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(4, getRelativeEntryFilePath());
            }
            // Caching the size lets writeTo and length-delimited output ask for it repeatedly
            // without walking the fields again.
            memoizedSerializedSize = size;
            return size;
        }

        public static pberrorcommand parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // All parseFrom overloads delegate to the library with DEFAULT_INSTANCE as the type
            // template. The library creates a new mutable instance and fills it through
            // dynamicMethod.
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static pberrorcommand parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static pberrorcommand parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static pberrorcommand parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static pberrorcommand parseFrom(java.io.InputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static pberrorcommand parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static pberrorcommand parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            // Reads a varint length prefix first and then exactly that many bytes, so several
            // messages can be read one after another from one stream.
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static pberrorcommand parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static pberrorcommand parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static pberrorcommand parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            // Starts from the default instance, so a new builder has no base command and empty
            // strings.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(pberrorcommand prototype) {
            // The prototype's fields are merged onto a fresh default builder. Fields of the
            // prototype that are absent or empty leave the defaults in place.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        pberrorcommand, Builder> implements
                // @@protoc_insertion_point(builder_implements:com.talvetra.luanative.codec.protobuf.pberrorcommand)
                pberrorcommandOrBuilder {
            // Construct using com.talvetra.luanative.codec.protobuf.PBErrorCommand.pberrorcommand.newBuilder()
            private Builder() {
                // The builder wraps a mutable copy held in the inherited field instance, and every
                // getter below reads from it.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasBasecommand() {
                return instance.hasBasecommand();
            }

            @Override
            public PBBaseCommand.pbbasecommand getBasecommand() {
                return instance.getBasecommand();
            }

            public Builder setBasecommand(PBBaseCommand.pbbasecommand value) {
                // copyOnWrite runs before each mutation, so a message already returned by build()
                // is not changed by later builder calls.
                copyOnWrite();
                instance.setBasecommand(value);
                return this;
            }

            public Builder setBasecommand(
                    PBBaseCommand.pbbasecommand.Builder builderForValue) {
                copyOnWrite();
                instance.setBasecommand(builderForValue);
                return this;
            }

            public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value) {
                // Copy first, then merge. The merge rules are those of the message's private
                // mergeBasecommand: replace when the field is empty or default, otherwise merge
                // field by field.
                copyOnWrite();
                instance.mergeBasecommand(value);
                return this;
            }

            public Builder clearBasecommand() {
                copyOnWrite();
                instance.clearBasecommand();
                return this;
            }

            @Override
            public String getError() {
                return instance.getError();
            }

            @Override
            public ByteString
            getErrorBytes() {
                return instance.getErrorBytes();
            }

            public Builder setError(
                    String value) {
                copyOnWrite();
                // A null argument throws from the private setter after copyOnWrite has run. The
                // copy keeps its previous value.
                instance.setError(value);
                return this;
            }

            public Builder clearError() {
                copyOnWrite();
                instance.clearError();
                return this;
            }

            public Builder setErrorBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 throws from the private setter. The builder is left with its
                // previous error text.
                instance.setErrorBytes(value);
                return this;
            }

            @Override
            public String getEntryFilePath() {
                return instance.getEntryFilePath();
            }

            @Override
            public ByteString
            getEntryFilePathBytes() {
                return instance.getEntryFilePathBytes();
            }

            public Builder setEntryFilePath(
                    String value) {
                copyOnWrite();
                instance.setEntryFilePath(value);
                return this;
            }

            public Builder clearEntryFilePath() {
                copyOnWrite();
                instance.clearEntryFilePath();
                return this;
            }

            public Builder setEntryFilePathBytes(
                    ByteString value) {
                copyOnWrite();
                // Same checks as setErrorBytes, applied to the entry file path.
                instance.setEntryFilePathBytes(value);
                return this;
            }

            @Override
            public String getRelativeEntryFilePath() {
                return instance.getRelativeEntryFilePath();
            }

            @Override
            public ByteString
            getRelativeEntryFilePathBytes() {
                return instance.getRelativeEntryFilePathBytes();
            }

            public Builder setRelativeEntryFilePath(
                    String value) {
                copyOnWrite();
                instance.setRelativeEntryFilePath(value);
                return this;
            }

            public Builder clearRelativeEntryFilePath() {
                copyOnWrite();
                instance.clearRelativeEntryFilePath();
                return this;
            }

            public Builder setRelativeEntryFilePathBytes(
                    ByteString value) {
                copyOnWrite();
                // Same checks as setErrorBytes, applied to the relative entry file path.
                instance.setRelativeEntryFilePathBytes(value);
                return this;
            }
            // @@protoc_insertion_point(builder_scope:com.talvetra.luanative.codec.protobuf.pberrorcommand)
        }

        @SuppressWarnings({"unchecked", "fallthrough"})
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            // The library calls this single method for construction, builders, merging, parsing,
            // the default instance and the parser. Each case below answers one of those requests.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new pberrorcommand();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    pberrorcommand other = (pberrorcommand) arg1;
                    // Each field is reconciled with the matching field of other through the
                    // visitor. A string counts as present only when it is non-empty, so an empty
                    // string in other is treated as unset.
                    basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
                    error_ = visitor.visitString(!error_.isEmpty(), error_,
                            !other.error_.isEmpty(), other.error_);
                    entryFilePath_ = visitor.visitString(!entryFilePath_.isEmpty(), entryFilePath_,
                            !other.entryFilePath_.isEmpty(), other.entryFilePath_);
                    relativeEntryFilePath_ = visitor.visitString(!relativeEntryFilePath_.isEmpty(), relativeEntryFilePath_,
                            !other.relativeEntryFilePath_.isEmpty(), other.relativeEntryFilePath_);
                    // This branch is empty: the message has no oneof fields, so there is no oneof
                    // case to merge after the visitor runs.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        // no oneof fields to merge
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag packs the field number and wire type as (number << 3) | type.
                            // Field 1 with length-delimited type 2 gives 10, field 2 gives 18,
                            // field 3 gives 26, and field 4 gives 34. Tag 0 marks the end of
                            // input.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                                    // If field 1 was already read, the earlier value is kept in
                                    // subBuilder. A second occurrence is then merged into it
                                    // instead of replacing it, as the wire format requires for
                                    // repeated embedded messages.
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
                                case 18:
                                    // For strings the last occurrence wins, and invalid UTF-8
                                    // throws InvalidProtocolBufferException, which is caught
                                    // below.
                                    error_ = input.readStringRequireUtf8();
                                    break;
                                case 26:
                                    entryFilePath_ = input.readStringRequireUtf8();
                                    break;
                                case 34:
                                    relativeEntryFilePath_ = input.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown fields are skipped so that input with extra fields
                                    // still parses. skipField returns false on an end-group tag,
                                    // which also ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped because dynamicMethod cannot throw it.
                        // The partially filled message is attached so callers can inspect what was
                        // read.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException first,
                        // so callers see the same exception type as for malformed data.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // Reached directly, or by falling through after a successful stream merge. The
                    // parsed values live in this instance, and the returned default instance is
                    // not the parse result.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile PARSER is read once without a lock and
                    // read again under the class lock, so only one parser is ever stored even
                    // under concurrent first calls.
                    com.google.protobuf.Parser<pberrorcommand> parser = PARSER;
                    if (parser == null) {
                        synchronized (pberrorcommand.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser = new DefaultInstanceBasedParser<pberrorcommand>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:com.talvetra.luanative.codec.protobuf.pberrorcommand)
        private static final pberrorcommand DEFAULT_INSTANCE;

        static {
            // The shared default has a null base command and three empty strings. It is made
            // immutable before publication, because every getter, clear method and parse call uses
            // it as a template.
            pberrorcommand defaultInstance = new pberrorcommand();
            defaultInstance.makeImmutable();
            DEFAULT_INSTANCE = defaultInstance;
        }

        public static pberrorcommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<pberrorcommand> PARSER;

        public static com.google.protobuf.Parser<pberrorcommand> parser() {
            // Goes through getParserForType, which reaches the GET_PARSER case, so the lazily
            // created parser is shared with the parseFrom methods.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
