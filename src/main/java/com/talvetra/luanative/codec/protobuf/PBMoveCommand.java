/*
 * Defines a protocol-buffer lite message, pbmovecommand. It carries an embedded
 * PBBaseCommand.pbbasecommand and four UTF-8 string fields: an old and a new file path, and an old
 * and a new relative file path. Callers change a message only through its Builder, whose mutators
 * call copyOnWrite and then the message's private setters. Encoding goes through writeTo and
 * getSerializedSize, which skip unset or empty fields. Decoding goes through the static parseFrom
 * methods: they hand DEFAULT_INSTANCE to the library, which calls dynamicMethod to create an
 * instance and run the MERGE_FROM_STREAM tag loop. A single frozen default instance, built in the
 * static initializer, is the prototype for all parsing and building.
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * Outer holder for the message type and its read interface; the private constructor below keeps
 * the holder itself from being instantiated.
 */
public final class PBMoveCommand
{

    private PBMoveCommand()
    {
    }

    /**
     * Leaves the registry unchanged, since the types shown here declare no extensions.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry)
    {
    }

    /**
     * Read-only view implemented by both pbmovecommand and its Builder, so code that only reads
     * the five fields can accept either one.
     */
    public interface pbmovecommandOrBuilder extends
            MessageLiteOrBuilder
    {

        /**
         * True only when a base command was set or parsed, even if that value equals the default.
         * The string fields have no such test and simply report empty when unset.
         */
        boolean hasBasecommand();

        PBBaseCommand.pbbasecommand getBasecommand();

        String getOldFilePath();

        /**
         * Each Bytes form returns the UTF-8 encoding of the matching string getter.
         */
        ByteString
        getOldFilePathBytes();

        String getOldRelativeFilePath();

        ByteString
        getOldRelativeFilePathBytes();

        String getNewFilePath();

        ByteString
        getNewFilePathBytes();

        String getNewRelativeFilePath();

        ByteString
        getNewRelativeFilePathBytes();
    }

    public static final class pbmovecommand extends
            GeneratedMessageLite<pbmovecommand, pbmovecommand.Builder> implements pbmovecommandOrBuilder
    {
        /**
         * Starts every field in its unset state: null for the base command and empty strings for
         * the paths. writeTo and getSerializedSize treat exactly these values as absent.
         */
        private pbmovecommand()
        {
            basecommand_ = null;
            oldFilePath_ = "";
            oldRelativeFilePath_ = "";
            newFilePath_ = "";
            newRelativeFilePath_ = "";
        }

        /**
         * Field number 1; on the wire its tag is (1 << 3) | 2 = 10, with wire type 2 meaning
         * length-delimited.
         */
        public static final int BASECOMMAND_FIELD_NUMBER = 1;
        /**
         * Null means unset. getBasecommand hides this by returning the default instance, so only
         * hasBasecommand tells the two cases apart.
         */
        private PBBaseCommand.pbbasecommand basecommand_;

        @Override
        public boolean hasBasecommand()
        {
            return basecommand_ != null;
        }

        @Override
        public PBBaseCommand.pbbasecommand getBasecommand()
        {
            return basecommand_ == null ? PBBaseCommand.pbbasecommand
                    .getDefaultInstance() : basecommand_;
        }

        private void setBasecommand(PBBaseCommand.pbbasecommand value)
        {
            // Rejects null with NullPointerException; clearBasecommand is the way to unset the
            // field.
            Objects.requireNonNull(value);
            basecommand_ = value;

        }

        private void setBasecommand(
                PBBaseCommand.pbbasecommand.Builder builderForValue)
        {
            // Stores a snapshot built from the builder at this moment, so later changes to
            // builderForValue do not reach this message. A null builder fails with
            // NullPointerException on this call.
            basecommand_ = builderForValue.build();

        }

        private void mergeBasecommand(PBBaseCommand.pbbasecommand value)
        {
            // Merges field by field only when a non-default value is already present. Otherwise
            // value simply replaces the field, which also covers the first merge into an unset
            // field.
            if (basecommand_ != null &&
                    basecommand_ != PBBaseCommand.pbbasecommand
                            .getDefaultInstance())
            {
                // buildPartial skips the initialization check, so the merged result is kept as is.
                basecommand_ =
                        PBBaseCommand.pbbasecommand
                                .newBuilder(basecommand_).mergeFrom(value)
                                .buildPartial();
            } else
            {
                basecommand_ = value;
            }

        }

        private void clearBasecommand()
        {
            // Back to null, so hasBasecommand turns false and writeTo omits field 1.
            basecommand_ = null;

        }

        /**
         * Field number 2; tag (2 << 3) | 2 = 18.
         */
        public static final int OLDFILEPATH_FIELD_NUMBER = 2;
        /**
         * The constructor sets this to empty and the setters reject null, so writeTo and
         * getSerializedSize can call isEmpty on it directly.
         */
        private String oldFilePath_;

        @Override
        public String getOldFilePath()
        {
            return oldFilePath_;
        }

        @Override
        public ByteString
        getOldFilePathBytes()
        {
            // Encodes a new ByteString on each call; the byte form is not cached.
            return ByteString.copyFromUtf8(oldFilePath_);
        }

        private void setOldFilePath(
                String value)
        {
            Objects.requireNonNull(value);

            oldFilePath_ = value;
        }

        private void clearOldFilePath()
        {

            // Resets to the default instance's value, which its constructor set to the empty
            // string, so the field drops out of the encoding.
            oldFilePath_ = getDefaultInstance().getOldFilePath();
        }

        private void setOldFilePathBytes(
                ByteString value)
        {
            Objects.requireNonNull(value);
            // Throws IllegalArgumentException when the bytes are not valid UTF-8, so malformed
            // bytes are refused before being decoded into the field.
            checkByteStringIsUtf8(value);

            oldFilePath_ = value.toStringUtf8();
        }

        /**
         * Field number 3; tag (3 << 3) | 2 = 26.
         */
        public static final int OLDRELATIVEFILEPATH_FIELD_NUMBER = 3;
        private String oldRelativeFilePath_;

        @Override
        public String getOldRelativeFilePath()
        {
            return oldRelativeFilePath_;
        }

        @Override
        public ByteString
        getOldRelativeFilePathBytes()
        {
            // Like the other Bytes getters, this re-encodes on every call, costing one pass over
            // the string.
            return ByteString.copyFromUtf8(oldRelativeFilePath_);
        }

        private void setOldRelativeFilePath(
                String value)
        {
            Objects.requireNonNull(value);

            oldRelativeFilePath_ = value;
        }

        private void clearOldRelativeFilePath()
        {

            // Same reset as the other paths: the default's empty string makes the field absent
            // when encoded.
            oldRelativeFilePath_ = getDefaultInstance()
                    .getOldRelativeFilePath();
        }

        private void setOldRelativeFilePathBytes(
                ByteString value)
        {
            Objects.requireNonNull(value);
            // A string set through this path holds exactly the decoded text of the given bytes,
            // after the UTF-8 check passes.
            checkByteStringIsUtf8(value);

            oldRelativeFilePath_ = value.toStringUtf8();
        }

        /**
         * Field number 4; tag (4 << 3) | 2 = 34.
         */
        public static final int NEWFILEPATH_FIELD_NUMBER = 4;
        private String newFilePath_;

        @Override
        public String getNewFilePath()
        {
            return newFilePath_;
        }

        @Override
        public ByteString
        getNewFilePathBytes()
        {
            return ByteString.copyFromUtf8(newFilePath_);
        }

        private void setNewFilePath(
                String value)
        {
            Objects.requireNonNull(value);

            newFilePath_ = value;
        }

        private void clearNewFilePath()
        {

            newFilePath_ = getDefaultInstance().getNewFilePath();
        }

        private void setNewFilePathBytes(
                ByteString value)
        {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);

            newFilePath_ = value.toStringUtf8();
        }

        /**
         * Field number 5; tag (5 << 3) | 2 = 42.
         */
        public static final int NEWRELATIVEFILEPATH_FIELD_NUMBER = 5;
        private String newRelativeFilePath_;

        @Override
        public String getNewRelativeFilePath()
        {
            return newRelativeFilePath_;
        }

        @Override
        public ByteString
        getNewRelativeFilePathBytes()
        {
            return ByteString.copyFromUtf8(newRelativeFilePath_);
        }

        private void setNewRelativeFilePath(
                String value)
        {
            Objects.requireNonNull(value);

            newRelativeFilePath_ = value;
        }

        private void clearNewRelativeFilePath()
        {

            newRelativeFilePath_ = getDefaultInstance()
                    .getNewRelativeFilePath();
        }

        private void setNewRelativeFilePathBytes(
                ByteString value)
        {
            Objects.requireNonNull(value);
            checkByteStringIsUtf8(value);

            newRelativeFilePath_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException
        {
            // Fields go out in field-number order. getSerializedSize must test the same conditions
            // so that the size it reports matches the bytes written here.
            if (basecommand_ != null)
            {
                // Written even when the value equals the default instance, because the test is for
                // null and not for content. An empty base command still costs 2 bytes: one tag
                // byte and a zero length byte.
                output.writeMessage(1, getBasecommand());
            }
            // Empty strings are skipped, so an empty path and an unset path both decode as empty.
            if (!oldFilePath_.isEmpty())
            {
                output.writeString(2, getOldFilePath());
            }
            if (!oldRelativeFilePath_.isEmpty())
            {
                output.writeString(3, getOldRelativeFilePath());
            }
            if (!newFilePath_.isEmpty())
            {
                output.writeString(4, getNewFilePath());
            }
            if (!newRelativeFilePath_.isEmpty())
            {
                output.writeString(5, getNewRelativeFilePath());
            }
        }

        @Override
        public int getSerializedSize()
        {
            // -1 marks the size as not yet computed; any other value is returned without walking
            // the fields again.
            int size = memoizedSerializedSize;
            if (size != -1)
            {
                return size;
            }

            size = 0;
            if (basecommand_ != null)
            {
                size += CodedOutputStream.
                        computeMessageSize(1, getBasecommand());
            }
            if (!oldFilePath_.isEmpty())
            {
                // Tag byte, varint length, then the UTF-8 bytes. For example, "a/b.lua" costs 1 +
                // 1 + 7 = 9 bytes.
                size += CodedOutputStream.
                        computeStringSize(2, getOldFilePath());
            }
            if (!oldRelativeFilePath_.isEmpty())
            {
                size += CodedOutputStream.
                        computeStringSize(3, getOldRelativeFilePath());
            }
            if (!newFilePath_.isEmpty())
            {
                size += CodedOutputStream.
                        computeStringSize(4, getNewFilePath());
            }
            if (!newRelativeFilePath_.isEmpty())
            {
                size += CodedOutputStream.
                        computeStringSize(5, getNewRelativeFilePath());
            }
            // Cached for later calls; the cached value stays correct only while the fields do not
            // change afterwards.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype. The library asks
         * dynamicMethod for a new mutable instance, fills it through MERGE_FROM_STREAM, and
         * reports malformed input as InvalidProtocolBufferException.
         */
        public static pbmovecommand parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static pbmovecommand parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static pbmovecommand parseFrom(byte[] data)
                throws InvalidProtocolBufferException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static pbmovecommand parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Consumes the stream to its end, so all of the remaining input is read as one message.
         */
        public static pbmovecommand parseFrom(InputStream input)
                throws IOException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static pbmovecommand parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another in one stream. The library returns null when the stream is already at
         * its end.
         */
        public static pbmovecommand parseDelimitedFrom(InputStream input)
                throws IOException
        {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static pbmovecommand parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads from the coded stream's current position until tag 0 or an end-group tag stops the
         * MERGE_FROM_STREAM loop.
         */
        public static pbmovecommand parseFrom(
                CodedInputStream input)
                throws IOException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static pbmovecommand parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException
        {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the frozen default, so the first mutator's copyOnWrite makes the builder's
         * own copy.
         */
        public static Builder newBuilder()
        {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(pbmovecommand prototype)
        {
            // Copies the prototype's set fields onto a builder started from the default; the
            // prototype itself is not modified.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Holds a working message in instance; every getter reads it and every mutator returns
         * this for chaining.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        pbmovecommand, Builder> implements
                pbmovecommandOrBuilder
        {
            // Construct using com.talvetra.luanative.codec.protobuf.PBMoveCommand.pbmovecommand.newBuilder()
            private Builder()
            {
                // The shared default is only the starting point; copyOnWrite replaces it before
                // any write, so the default is never changed.
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasBasecommand()
            {
                return instance.hasBasecommand();
            }

            @Override
            public PBBaseCommand.pbbasecommand getBasecommand()
            {
                return instance.getBasecommand();
            }

            public Builder setBasecommand(PBBaseCommand.pbbasecommand value)
            {
                // Must come before the write. Without it, the setter could alter the frozen
                // default or a message that build has already returned.
                copyOnWrite();
                instance.setBasecommand(value);
                return this;
            }

            public Builder setBasecommand(
                    PBBaseCommand.pbbasecommand.Builder builderForValue)
            {
                copyOnWrite();
                instance.setBasecommand(builderForValue);
                return this;
            }

            public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value)
            {
                copyOnWrite();
                instance.mergeBasecommand(value);
                return this;
            }

            public Builder clearBasecommand()
            {
                copyOnWrite();
                instance.clearBasecommand();
                return this;
            }

            @Override
            public String getOldFilePath()
            {
                return instance.getOldFilePath();
            }

            @Override
            public ByteString
            getOldFilePathBytes()
            {
                return instance.getOldFilePathBytes();
            }

            public Builder setOldFilePath(
                    String value)
            {
                copyOnWrite();
                instance.setOldFilePath(value);
                return this;
            }

            public Builder clearOldFilePath()
            {
                copyOnWrite();
                instance.clearOldFilePath();
                return this;
            }

            public Builder setOldFilePathBytes(
                    ByteString value)
            {
                copyOnWrite();
                instance.setOldFilePathBytes(value);
                return this;
            }

            @Override
            public String getOldRelativeFilePath()
            {
                return instance.getOldRelativeFilePath();
            }

            @Override
            public ByteString
            getOldRelativeFilePathBytes()
            {
                return instance.getOldRelativeFilePathBytes();
            }

            public Builder setOldRelativeFilePath(
                    String value)
            {
                copyOnWrite();
                instance.setOldRelativeFilePath(value);
                return this;
            }

            public Builder clearOldRelativeFilePath()
            {
                copyOnWrite();
                instance.clearOldRelativeFilePath();
                return this;
            }

            public Builder setOldRelativeFilePathBytes(
                    ByteString value)
            {
                copyOnWrite();
                instance.setOldRelativeFilePathBytes(value);
                return this;
            }

            @Override
            public String getNewFilePath()
            {
                return instance.getNewFilePath();
            }

            @Override
            public ByteString
            getNewFilePathBytes()
            {
                return instance.getNewFilePathBytes();
            }

            public Builder setNewFilePath(
                    String value)
            {
                copyOnWrite();
                instance.setNewFilePath(value);
                return this;
            }

            public Builder clearNewFilePath()
            {
                copyOnWrite();
                instance.clearNewFilePath();
                return this;
            }

            public Builder setNewFilePathBytes(
                    ByteString value)
            {
                copyOnWrite();
                instance.setNewFilePathBytes(value);
                return this;
            }

            @Override
            public String getNewRelativeFilePath()
            {
                return instance.getNewRelativeFilePath();
            }

            @Override
            public ByteString
            getNewRelativeFilePathBytes()
            {
                return instance.getNewRelativeFilePathBytes();
            }

            public Builder setNewRelativeFilePath(
                    String value)
            {
                copyOnWrite();
                instance.setNewRelativeFilePath(value);
                return this;
            }

            public Builder clearNewRelativeFilePath()
            {
                copyOnWrite();
                instance.clearNewRelativeFilePath();
                return this;
            }

            public Builder setNewRelativeFilePathBytes(
                    ByteString value)
            {
                copyOnWrite();
                instance.setNewRelativeFilePathBytes(value);
                return this;
            }
        }

        /**
         * Single entry point the library uses to create instances, merge, parse and freeze; the
         * MethodToInvoke constant selects the case.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1)
        {
            switch (method)
            {
                case NEW_MUTABLE_INSTANCE:
                {
                    // Fresh instance with all fields unset, used as the target for parsing and for
                    // builders.
                    return new pbmovecommand();
                }
                case IS_INITIALIZED:
                {
                    return DEFAULT_INSTANCE;
                }
                case NEW_BUILDER:
                {
                    return new Builder();
                }
                case VISIT:
                {
                    Visitor visitor = (Visitor) arg0;
                    pbmovecommand other = (pbmovecommand) arg1;
                    // Presence flags passed to visitString use the same emptiness rule as writeTo,
                    // so an empty string counts as not set during a visit.
                    basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
                    oldFilePath_ = visitor.visitString(!oldFilePath_.isEmpty(), oldFilePath_, !other.oldFilePath_.isEmpty(), other.oldFilePath_);
                    oldRelativeFilePath_ = visitor.visitString(!oldRelativeFilePath_.isEmpty(), oldRelativeFilePath_, !other.oldRelativeFilePath_.isEmpty(), other.oldRelativeFilePath_);
                    newFilePath_ = visitor.visitString(!newFilePath_.isEmpty(), newFilePath_, !other.newFilePath_.isEmpty(), other.newFilePath_);
                    newRelativeFilePath_ = visitor.visitString(!newRelativeFilePath_.isEmpty(), newRelativeFilePath_, !other.newRelativeFilePath_.isEmpty(), other.newRelativeFilePath_);
                    if (visitor == MergeFromVisitor.INSTANCE)
                    {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM:
                {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Loops one tag at a time until the input ends or an end-group tag is met.
                    boolean done = false;
                    while (!done)
                    {
                        try
                        {
                            // A tag is (field number << 3) | wire type; readTag returns 0 once the
                            // input is exhausted.
                            int tag = input.readTag();
                            switch (tag)
                            {
                                case 0:
                                {
                                    done = true;
                                    break;
                                }
                                case 10:
                                {
                                    // When field 1 occurs more than once, the earlier value is
                                    // merged with the new one instead of being replaced, following
                                    // the protobuf rule for repeated occurrences of a message
                                    // field.
                                    PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                                    if (basecommand_ != null)
                                    {
                                        subBuilder = basecommand_.toBuilder();
                                    }
                                    // The parsed sub-message is kept on its own first, then folded
                                    // into the earlier value below if one existed.
                                    basecommand_ = input.readMessage(PBBaseCommand.pbbasecommand.parser(),
                                            extensionRegistry);
                                    if (subBuilder != null)
                                    {
                                        subBuilder.mergeFrom(basecommand_);
                                        basecommand_ = subBuilder.buildPartial();
                                    }

                                    break;
                                }
                                case 18:
                                {
                                    // Invalid UTF-8 raises an exception here. A later occurrence
                                    // of the same tag overwrites this value, so the last one wins.
                                    String s = input.readStringRequireUtf8();

                                    oldFilePath_ = s;
                                    break;
                                }
                                case 26:
                                {
                                    String s = input.readStringRequireUtf8();

                                    oldRelativeFilePath_ = s;
                                    break;
                                }
                                case 34:
                                {
                                    String s = input.readStringRequireUtf8();

                                    newFilePath_ = s;
                                    break;
                                }
                                case 42:
                                {
                                    String s = input.readStringRequireUtf8();

                                    newRelativeFilePath_ = s;
                                    break;
                                }
                                // Unknown fields are skipped and their data is not kept. skipField
                                // returns false on an end-group tag, which also ends the loop.
                                default:
                                {
                                    if (!input.skipField(tag))
                                    {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e)
                        {
                            // Attaches the partly filled message to the exception. The
                            // RuntimeException carries it out of dynamicMethod, whose signature
                            // cannot throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e)
                        {
                            // Plain I/O failures become InvalidProtocolBufferException with the
                            // same message text, so both failure kinds leave in one form.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through: merging ends by returning the default instance

                case GET_DEFAULT_INSTANCE:
                {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER:
                {
                    // Double-checked locking: the volatile PARSER lets the unlocked first check
                    // see a fully built parser, and the lock keeps two threads from each creating
                    // one.
                    if (PARSER == null)
                    {
                        synchronized (pbmovecommand.class)
                        {
                            if (PARSER == null)
                            {
                                PARSER = new DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case MAKE_IMMUTABLE:
                {
                    // No field holds a list or map, so there is nothing here to wrap as read-only.
                    return null;
                }
            }
            // Reached for any MethodToInvoke value that has no case above.
            throw new UnsupportedOperationException();
        }

        private static final pbmovecommand DEFAULT_INSTANCE;

        static
        {
            // Built at class load, before any parse or builder call, because every such path reads
            // DEFAULT_INSTANCE.
            DEFAULT_INSTANCE = new pbmovecommand();
            // Freezing it lets one default be shared as a prototype; builders copy it before
            // writing.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static pbmovecommand getDefaultInstance()
        {
            return DEFAULT_INSTANCE;
        }

        /**
         * Left null until the first GET_PARSER request instead of being created at class load.
         */
        private static volatile Parser<pbmovecommand> PARSER;

        public static Parser<pbmovecommand> parser()
        {
            // Goes through getParserForType, which reaches the GET_PARSER case of dynamicMethod
            // and so the lazily created PARSER.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }


}
