/*
 * Holds a protobuf-lite message type, pbcreatecommand, with four fields: a nested pbbasecommand
 * (1), two UTF-8 strings filePath (2) and relativeFilePath (3), and raw bytes fileData (4).
 * Callers change values only through Builder, whose setters call copyOnWrite and then the
 * message's private setters, so a message already returned by build is not altered by later
 * builder calls. Encoding goes through writeTo and the cached getSerializedSize, which write only
 * fields that differ from their defaults. Decoding goes through the static parseFrom overloads,
 * which hand DEFAULT_INSTANCE to the library; the library then calls dynamicMethod to create a
 * mutable instance and fill it tag by tag. pbcreatecommandOrBuilder gives the message and its
 * Builder the same read-only getters.
 */
package com.talvetra.luanative.codec.protobuf;

public final class PBCreateCommand {
    /**
     * Private so the outer class only acts as a namespace for the nested types and cannot be
     * instantiated.
     */
    private PBCreateCommand() {
    }

    /**
     * Empty because the message declares no extensions; a registry passed in is left unchanged.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }


    public static final class pbcreatecommand extends
            com.google.protobuf.GeneratedMessageLite<
                    pbcreatecommand, pbcreatecommand.Builder> implements
          pbcreatecommandOrBuilder {
        /**
         * Strings start as "" and bytes as ByteString.EMPTY rather than null, so writeTo,
         * getSerializedSize and VISIT can call isEmpty without null checks; basecommand_ alone
         * stays null to mean unset.
         */
        private pbcreatecommand() {
            filePath_ = "";
          	relativeFilePath_ = "";
          	fileData_ = com.google.protobuf.ByteString.EMPTY;
        }
    public static final int BASECOMMAND_FIELD_NUMBER = 1;
    /**
     * Null means field 1 is absent: hasBasecommand tests exactly this, and getBasecommand
     * substitutes the shared default instance so callers never receive null.
     */
    private PBBaseCommand.pbbasecommand basecommand_;
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    public boolean hasBasecommand() {
      return basecommand_ != null;
    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    public PBBaseCommand.pbbasecommand getBasecommand() {
      return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(PBBaseCommand.pbbasecommand value) {
      // Null is rejected because a null field already means "unset"; removing the value goes
      // through clearBasecommand instead.
      if (value == null) {
        throw new NullPointerException();
      }


      basecommand_ = value;

    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(
        PBBaseCommand.pbbasecommand.Builder builderForValue) {
      // The given builder is built right away, so later changes to that builder do not reach this
      // message.
      basecommand_ = builderForValue.build();

    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
      // A field-wise merge happens only when a real value is already present: if the current value
      // sets some fields and value sets others, the result keeps both, with value winning where
      // both set a field. If the field is null or is the default instance, value simply replaces
      // it.
      if (basecommand_ != null &&
          basecommand_ != PBBaseCommand.pbbasecommand.getDefaultInstance()) {
        basecommand_ =
          PBBaseCommand.pbbasecommand.newBuilder(basecommand_).mergeFrom(value).buildPartial();
      } else {
        basecommand_ = value;
      }

    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    private void clearBasecommand() {  basecommand_ = null;

    }

    public static final int FILEPATH_FIELD_NUMBER = 2;
    private String filePath_;
    /**
     * <code>string filePath = 2;</code>
     */
    public String getFilePath() {
      return filePath_;
    }
    /**
     * <code>string filePath = 2;</code>
     */
    public com.google.protobuf.ByteString getFilePathBytes() {
      // Encodes the string to UTF-8 on every call; nothing is cached, so each call allocates a new
      // ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(filePath_);
    }
    /**
     * <code>string filePath = 2;</code>
     */
    private void setFilePath(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      filePath_ = value;
    }
    /**
     * <code>string filePath = 2;</code>
     */
    private void clearFilePath() {

      // Resets to the default instance's value, which is "" from the private constructor, so the
      // field is omitted from the output afterwards.
      filePath_ = getDefaultInstance().getFilePath();
    }
    /**
     * <code>string filePath = 2;</code>
     */
    private void setFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Throws if the bytes are not valid UTF-8, so filePath_ only holds text that
  // readStringRequireUtf8 would also accept when decoding.
  checkByteStringIsUtf8(value);

      filePath_ = value.toStringUtf8();
    }

    public static final int RELATIVEFILEPATH_FIELD_NUMBER = 3;
    private String relativeFilePath_;
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    public String getRelativeFilePath() {
      return relativeFilePath_;
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    public com.google.protobuf.ByteString getRelativeFilePathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(relativeFilePath_);
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    private void setRelativeFilePath(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }

      relativeFilePath_ = value;
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    private void clearRelativeFilePath() {

      // Same reset as clearFilePath: the default is "", so field 3 stops being written.
      relativeFilePath_ = getDefaultInstance().getRelativeFilePath();
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    private void setRelativeFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as setFilePathBytes, keeping relativeFilePath_ decodable as text.
  checkByteStringIsUtf8(value);

      relativeFilePath_ = value.toStringUtf8();
    }

    public static final int FILEDATA_FIELD_NUMBER = 4;
    /**
     * Starts as ByteString.EMPTY; a zero-length payload counts as absent in writeTo and
     * getSerializedSize, so it never reaches the output.
     */
    private com.google.protobuf.ByteString fileData_;
    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>bytes fileData = 4;</code>
     */
    public com.google.protobuf.ByteString getFileData() {
      return fileData_;
    }
    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>bytes fileData = 4;</code>
     */
    private void setFileData(com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }

      fileData_ = value;
    }
    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>bytes fileData = 4;</code>
     */
    private void clearFileData() {

      // Resets to ByteString.EMPTY, taken from the default instance.
      fileData_ = getDefaultInstance().getFileData();
    }

    /**
     * Writes fields in ascending field-number order and skips each one that holds its default
     * (null message, empty string, empty bytes), so a freshly created instance serializes to zero
     * bytes.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (basecommand_ != null) {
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
      // memoizedSerializedSize holds -1 until the first computation and the cached total
      // afterwards; this relies on the instance not changing after it is built, which copyOnWrite
      // in Builder maintains.
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (basecommand_ != null) {
        // Counts a one-byte tag, a varint length prefix and the nested message's own size; an
        // empty nested message therefore costs 1 + 1 + 0 = 2 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBasecommand());
      }
      if (!filePath_.isEmpty()) {
        // Example: filePath "a/b" costs 1 tag byte + 1 length byte + 3 data bytes = 5 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getFilePath());
      }
      if (!relativeFilePath_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getRelativeFilePath());
      }
      if (!fileData_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, fileData_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static pbcreatecommand parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      // Each parse overload passes DEFAULT_INSTANCE as the prototype; the library gets a new
      // mutable instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM,
      // throwing InvalidProtocolBufferException on malformed input.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbcreatecommand parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbcreatecommand parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbcreatecommand parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbcreatecommand parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbcreatecommand parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static pbcreatecommand parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      // Reads a varint length prefix and then exactly that many bytes, so several messages can
      // share one stream; returns null when the stream is already at its end.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static pbcreatecommand parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static pbcreatecommand parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbcreatecommand parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the default instance's builder, so every field begins unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(pbcreatecommand prototype) {
      // Merges the prototype onto empty defaults, so the new builder holds the same field values
      // as the prototype.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter or clear call mutates the wrapped instance, and getters read from that same
     * instance, so reads reflect every change made so far.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          pbcreatecommand, Builder> implements
        pbcreatecommandOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public boolean hasBasecommand() {
      return instance.hasBasecommand();
    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    public PBBaseCommand.pbbasecommand getBasecommand() {
      return instance.getBasecommand();
    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    public Builder setBasecommand(PBBaseCommand.pbbasecommand value) {
      // copyOnWrite must come before each mutation: if instance was already handed out by build,
      // it is replaced by a fresh copy first, so the earlier built message keeps its values.
      copyOnWrite();
      instance.setBasecommand(value);
      return this;
    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    public Builder setBasecommand(
        PBBaseCommand.pbbasecommand.Builder builderForValue) {
      copyOnWrite();
      instance.setBasecommand(builderForValue);
      return this;
    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value) {
      copyOnWrite();
      // Follows the message's mergeBasecommand rules: field-wise merge onto an existing
      // non-default value, plain replacement otherwise.
      instance.mergeBasecommand(value);
      return this;
    }
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    public Builder clearBasecommand() {  copyOnWrite();
      // Sets field 1 back to null, so hasBasecommand then returns false.
      instance.clearBasecommand();
      return this;
    }

    /**
     * <code>string filePath = 2;</code>
     */
    public String getFilePath() {
      return instance.getFilePath();
    }
    /**
     * <code>string filePath = 2;</code>
     */
    public com.google.protobuf.ByteString
        getFilePathBytes() {
      return instance.getFilePathBytes();
    }
    /**
     * <code>string filePath = 2;</code>
     */
    public Builder setFilePath(
        String value) {
      copyOnWrite();
      instance.setFilePath(value);
      return this;
    }
    /**
     * <code>string filePath = 2;</code>
     */
    public Builder clearFilePath() {
      copyOnWrite();
      instance.clearFilePath();
      return this;
    }
    /**
     * <code>string filePath = 2;</code>
     */
    public Builder setFilePathBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFilePathBytes(value);
      return this;
    }

    /**
     * <code>string relativeFilePath = 3;</code>
     */
    public String getRelativeFilePath() {
      return instance.getRelativeFilePath();
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    public com.google.protobuf.ByteString
        getRelativeFilePathBytes() {
      return instance.getRelativeFilePathBytes();
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    public Builder setRelativeFilePath(
        String value) {
      copyOnWrite();
      instance.setRelativeFilePath(value);
      return this;
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    public Builder clearRelativeFilePath() {
      copyOnWrite();
      instance.clearRelativeFilePath();
      return this;
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    public Builder setRelativeFilePathBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRelativeFilePathBytes(value);
      return this;
    }

    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>bytes fileData = 4;</code>
     */
    public com.google.protobuf.ByteString getFileData() {
      return instance.getFileData();
    }
    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>bytes fileData = 4;</code>
     */
    public Builder setFileData(com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFileData(value);
      return this;
    }
    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>bytes fileData = 4;</code>
     */
    public Builder clearFileData() {  copyOnWrite();
      instance.clearFileData();
      return this;
    }

      }
      /**
       * The library routes every lifecycle operation (create, build, merge, parse, parser lookup)
       * through this single switch, keyed by method.
       */
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      protected final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new pbcreatecommand();
          }
          case IS_INITIALIZED: {
            // Returns a non-null value regardless of field contents.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Does no work; every field holds a string, a ByteString or a message reference.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          // Combines other into this field by field; the booleans passed with each value say
          // whether that side holds a non-default value, so the visitor can decide which value to
          // keep.
          case VISIT: {
            Visitor visitor = (Visitor) arg0;
            pbcreatecommand other = (pbcreatecommand) arg1;
            basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
            filePath_ = visitor.visitString(!filePath_.isEmpty(), filePath_,
                !other.filePath_.isEmpty(), other.filePath_);
            relativeFilePath_ = visitor.visitString(!relativeFilePath_.isEmpty(), relativeFilePath_,
                !other.relativeFilePath_.isEmpty(), other.relativeFilePath_);
            // Presence of bytes is judged here by reference against ByteString.EMPTY, not by
            // isEmpty as in writeTo.
            fileData_ = visitor.visitByteString(
                fileData_ != com.google.protobuf.ByteString.EMPTY,
                fileData_,
                other.fileData_ != com.google.protobuf.ByteString.EMPTY,
                other.fileData_);
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              // Reads tags until tag 0 marks the end of input, or until skipField returns false
              // for an end-group tag.
              while (!done) {
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  // Field numbers other than 1 to 4, or known numbers with a different wire type,
                  // land here and are skipped without being kept.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  // Tag 10 is field 1 shifted left by 3 with wire type 2 (length-delimited): 1 <<
                  // 3 | 2 = 10.
                  case 10: {
                    PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                    // If field 1 was already read earlier in the stream, the old value is kept in
                    // a builder so the new occurrence merges onto it instead of replacing it.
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
                  // Tag 18 is 2 << 3 | 2; readStringRequireUtf8 throws on invalid UTF-8, and a
                  // later occurrence of the field replaces an earlier one.
                  case 18: {
                    String s = input.readStringRequireUtf8();

                    filePath_ = s;
                    break;
                  }
                  // Tag 26 is 3 << 3 | 2, decoded the same way as filePath.
                  case 26: {
                    String s = input.readStringRequireUtf8();

                    relativeFilePath_ = s;
                    break;
                  }
                  // Tag 34 is 4 << 3 | 2; bytes are read without any validation, and the last
                  // occurrence wins.
                  case 34: {

                    fileData_ = input.readBytes();
                    break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // dynamicMethod cannot throw checked exceptions, so the error is wrapped in a
              // RuntimeException; setUnfinishedMessage attaches the partly filled message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other I/O failures become InvalidProtocolBufferException with the same message
              // text, so callers see one exception type.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // MERGE_FROM_STREAM has no return of its own and falls through to here, returning
          // DEFAULT_INSTANCE once parsing finishes; the parsed data lives in this instance, not in
          // the returned value.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked locking: PARSER is volatile, so once it is set, threads read it
            // without taking the lock, and the lock ensures only one parser is created.
            if (PARSER == null) {    synchronized (pbcreatecommand.class) {
                  if (PARSER == null) {
                    PARSER = new DefaultInstanceBasedParser<pbcreatecommand>(
                        DEFAULT_INSTANCE);
                  }
                }
              }
              return PARSER;
            }
          }
          // Reached for any MethodToInvoke value not handled above.
          throw new UnsupportedOperationException();
        }


        private static final pbcreatecommand DEFAULT_INSTANCE;
        static {
          // Created and frozen when the class loads; the same object serves getDefaultInstance,
          // the getBasecommand fallback, the clear methods, newBuilder and every parse call.
          DEFAULT_INSTANCE = new pbcreatecommand();
          DEFAULT_INSTANCE.makeImmutable();
        }

        public static pbcreatecommand getDefaultInstance() {
          return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<pbcreatecommand> PARSER;

        public static com.google.protobuf.Parser<pbcreatecommand> parser() {
          // getParserForType goes back through dynamicMethod with GET_PARSER, so PARSER is created
          // lazily on the first call.
          return DEFAULT_INSTANCE.getParserForType();
        }
      }

      /**
       * Read-only view shared by the message and its Builder, so code that only reads can accept
       * either one.
       */
      public interface pbcreatecommandOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    boolean hasBasecommand();
    /**
     * <code>pbbasecommand basecommand = 1;</code>
     */
    PBBaseCommand.pbbasecommand getBasecommand();

    /**
     * <code>string filePath = 2;</code>
     */
    String getFilePath();
    /**
     * <code>string filePath = 2;</code>
     */
    com.google.protobuf.ByteString
        getFilePathBytes();

    /**
     * <code>string relativeFilePath = 3;</code>
     */
    String getRelativeFilePath();
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    com.google.protobuf.ByteString
        getRelativeFilePathBytes();

    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>bytes fileData = 4;</code>
     */
    com.google.protobuf.ByteString getFileData();
  }

}
