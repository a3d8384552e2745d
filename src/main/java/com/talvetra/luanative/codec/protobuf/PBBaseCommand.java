/*
 * Defines pbbasecommand, a protobuf-lite message with no fields, together with its builder and
 * parser. Serializing it always gives zero bytes, and parsing skips every field it meets, so any
 * well-formed input parses to an empty message. All behaviour runs through dynamicMethod, which
 * the GeneratedMessageLite base calls to create instances and builders, merge from a stream and
 * fetch the shared default instance or parser. DEFAULT_INSTANCE is built and made immutable in the
 * static initializer, and every builder and the parser start from it.
 */
package com.talvetra.luanative.codec.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;

public final class PBBaseCommand {
    /**
     * The outer class only holds the message types, so it is never instantiated.
     */
    private PBBaseCommand() {
    }
    /**
     * There are no extensions, so registering them does nothing.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public interface pbbasecommandOrBuilder extends
            MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code pbbasecommand}: the base info that every command embeds as field 1. No
     * field of it is read, so it declares none.
     */
    public  static final class pbbasecommand extends
            GeneratedMessageLite<
                    pbbasecommand, pbbasecommand.Builder> implements
            pbbasecommandOrBuilder {
        private pbbasecommand() {
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
        }

        @Override
        public int getSerializedSize() {
            // -1 in memoizedSerializedSize means the size has not been computed yet; any other
            // value is returned directly.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // With no fields the size is always 0, and it is stored so later calls return at once.
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            // toBuilder goes through dynamicMethod's NEW_BUILDER case; the cast narrows the base
            // type to this Builder.
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(PBBaseCommand.pbbasecommand prototype) {
            // The prototype is merged into a builder that starts from the empty default instance.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code pbbasecommand}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        PBBaseCommand.pbbasecommand, Builder> implements
                PBBaseCommand.pbbasecommandOrBuilder {
            private Builder() {
                // Every builder starts from the shared immutable default instance.
                super(DEFAULT_INSTANCE);
            }
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new PBBaseCommand.pbbasecommand();
                }
                case IS_INITIALIZED: {
                    // A non-null answer means initialized; with no required fields the message is
                    // always initialized.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // With no fields there is nothing to freeze.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // With no fields, a visit merges nothing and returns this message unchanged.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Every field is unknown here and skipped; tag 0 ends the input.
                            if (tag == 0 || !input.skipField(tag)) {
                                done = true;
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // A protobuf error is rethrown unchecked, carrying the partly read
                            // message.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is first wrapped as
                            // InvalidProtocolBufferException so callers always see a protobuf
                            // error.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // MERGE_FROM_STREAM has no return, so after its loop it falls into this case and
                // also returns the default instance.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<PBBaseCommand.pbbasecommand> parser = PARSER;
                    // PARSER is volatile, so this unlocked read sees either null or a fully built
                    // parser.
                    if (parser == null) {
                        synchronized (PBBaseCommand.pbbasecommand.class) {
                            // Re-reading under the class lock means two threads racing here create
                            // only one parser.
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<PBBaseCommand.pbbasecommand>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Any method not handled above is rejected.
            throw new UnsupportedOperationException();
        }


        private static final PBBaseCommand.pbbasecommand DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new pbbasecommand();
            // The instance is made immutable before anything can reach it through
            // getDefaultInstance, newBuilder or the parser.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static PBBaseCommand.pbbasecommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<PBBaseCommand.pbbasecommand> PARSER;

        public static com.google.protobuf.Parser<pbbasecommand> parser() {
            // getParserForType comes back through the GET_PARSER case, so it returns the same
            // lazily built parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
