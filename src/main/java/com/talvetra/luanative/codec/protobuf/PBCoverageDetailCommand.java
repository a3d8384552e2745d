/*
 * Models a protobuf-lite message that holds an embedded base command, two path strings and raw
 * file bytes, numbered as fields 1 to 4. A built message is read-only from outside; the nested
 * Builder wraps a private instance, calls copyOnWrite before each change and forwards to the
 * message's private setters. Output goes through writeTo and the cached getSerializedSize, and
 * both skip any field that still holds its default. Every parseFrom path hands the input to the
 * library, which calls back into dynamicMethod to create an instance and merge tags into it. A
 * shared immutable default instance stands in for the unset sub-message, supplies reset values and
 * seeds the lazily built parser.
 */
package com.talvetra.luanative.codec.protobuf;

/**
 * Outer holder class only; the private constructor stops instances of it, and all real behaviour
 * lives in the nested message, builder and interface.
 */
public final class PBCoverageDetailCommand {
  private PBCoverageDetailCommand() {}
  /**
   * The body is empty, so calling this leaves the given registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code pbcoveragedetailcommand}
   *
   *        * 文件覆盖率的明细
   *        *
   */
  public  static final class pbcoveragedetailcommand extends
      com.google.protobuf.GeneratedMessageLite<
          pbcoveragedetailcommand, pbcoveragedetailcommand.Builder>
          implements pbcoveragedetailcommandOrBuilder {
    /**
     * Starts the string and bytes fields non-null so that writeTo, getSerializedSize and VISIT can
     * call isEmpty on them directly. basecommand_ is left null, which is how the field reads as
     * absent.
     */
    private pbcoveragedetailcommand() {
      filePath_ = "";
      relativeFilePath_ = "";
      fileData_ = com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * Wire tags are derived from these numbers as (number << 3) | wireType; field 1 as a
     * length-delimited message gives (1 << 3) | 2 = 10, the tag matched in MERGE_FROM_STREAM.
     */
    public static final int BASECOMMAND_FIELD_NUMBER = 1;
    /**
     * Null means unset. hasBasecommand tests for null, and writeTo and getSerializedSize skip the
     * field on null.
     */
    private PBBaseCommand.pbbasecommand basecommand_;
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    public boolean hasBasecommand() {
      return basecommand_ != null;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    public PBBaseCommand.pbbasecommand getBasecommand() {
      // Falls back to the shared default instance instead of returning null, so callers can chain
      // getters on an unset field without a null check.
      return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(PBBaseCommand.pbbasecommand value) {
      // Null is rejected here. The only way to unset the field is clearBasecommand.
      if (value == null) {
        throw new NullPointerException();
      }
      basecommand_ = value;
      
      }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(
        PBBaseCommand.pbbasecommand.Builder builderForValue) {
      // The builder is built at the moment of the call, and the field stores that built message.
      basecommand_ = builderForValue.build();
      
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
      // Merges only when a real value is already present. Both null and the shared default
      // instance fall to the else branch, where value replaces the field outright. Otherwise the
      // existing message is copied into a new builder, value's set fields are laid over it, and
      // buildPartial returns the result without an initialization check.
      if (basecommand_ != null &&
          basecommand_ != PBBaseCommand.pbbasecommand.getDefaultInstance()) {
        basecommand_ =
          PBBaseCommand.pbbasecommand.newBuilder(basecommand_).mergeFrom(value).buildPartial();
      } else {
        basecommand_ = value;
        
      }
    }
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    private void clearBasecommand() {  basecommand_ = null;
      
    }

    public static final int FILEPATH_FIELD_NUMBER = 2;
    /**
     * Never null. The constructor, the setters and clearFilePath each store a non-null string.
     */
    private String filePath_;
    /**
     * <pre>
     * 文件路径
     * </pre>
     *
     * <code>optional string filePath = 2;</code>
     */
    public String getFilePath() {
      return filePath_;
    }
    /**
     * <pre>
     * 文件路径
     * </pre>
     *
     * <code>optional string filePath = 2;</code>
     */
    public com.google.protobuf.ByteString
        getFilePathBytes() {
      // Encodes the string to UTF-8 on every call with no caching; a one-character string "é"
      // yields two bytes.
      return com.google.protobuf.ByteString.copyFromUtf8(filePath_);
    }
    /**
     * <pre>
     * 文件路径
     * </pre>
     *
     * <code>optional string filePath = 2;</code>
     */
    private void setFilePath(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      filePath_ = value;
      
    }
    /**
     * <pre>
     * 文件路径
     * </pre>
     *
     * <code>optional string filePath = 2;</code>
     */
    private void clearFilePath() {
      
      // Resets to the default instance's value, which is the same value the private constructor
      // assigns. After the reset, writeTo skips field 2.
      filePath_ = getDefaultInstance().getFilePath();
      
    }
    /**
     * <pre>
     * 文件路径
     * </pre>
     *
     * <code>optional string filePath = 2;</code>
     */
    private void setFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Rejects bytes that are not valid UTF-8 by throwing before anything is stored, so filePath_
  // only ever holds decoded text.
  checkByteStringIsUtf8(value);
      filePath_ = value.toStringUtf8();
      
    }

    public static final int RELATIVEFILEPATH_FIELD_NUMBER = 3;
    /**
     * Kept non-null on the same terms as filePath_, through the constructor, setters and
     * clearRelativeFilePath.
     */
    private String relativeFilePath_;
    /**
     * <pre>
     * 相对路径
     * </pre>
     *
     * <code>optional string relativeFilePath = 3;</code>
     */
    public String getRelativeFilePath() {
      return relativeFilePath_;
    }
    /**
     * <pre>
     * 相对路径
     * </pre>
     *
     * <code>optional string relativeFilePath = 3;</code>
     */
    public com.google.protobuf.ByteString
        getRelativeFilePathBytes() {
      // Re-encodes on every call, as getFilePathBytes does.
      return com.google.protobuf.ByteString.copyFromUtf8(relativeFilePath_);
    }
    /**
     * <pre>
     * 相对路径
     * </pre>
     *
     * <code>optional string relativeFilePath = 3;</code>
     */
    private void setRelativeFilePath(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      relativeFilePath_ = value;
      
    }
    /**
     * <pre>
     * 相对路径
     * </pre>
     *
     * <code>optional string relativeFilePath = 3;</code>
     */
    private void clearRelativeFilePath() {
      
      // Restores the constructor's value, so field 3 is treated as unset again.
      relativeFilePath_ = getDefaultInstance().getRelativeFilePath();
      
    }
    /**
     * <pre>
     * 相对路径
     * </pre>
     *
     * <code>optional string relativeFilePath = 3;</code>
     */
    private void setRelativeFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Applies the same UTF-8 validity check as setFilePathBytes before decoding.
  checkByteStringIsUtf8(value);
      relativeFilePath_ = value.toStringUtf8();
      
    }

    public static final int FILEDATA_FIELD_NUMBER = 4;
    /**
     * Holds arbitrary bytes with no UTF-8 check, unlike the two string fields.
     */
    private com.google.protobuf.ByteString fileData_;
    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>optional bytes fileData = 4;</code>
     */
    public com.google.protobuf.ByteString getFileData() {
      return fileData_;
    }
    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>optional bytes fileData = 4;</code>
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
     * <code>optional bytes fileData = 4;</code>
     */
    private void clearFileData() {
      
      // Resets to the default instance's ByteString, the one the constructor assigns.
      fileData_ = getDefaultInstance().getFileData();
      
    }

    /**
     * Writes fields in ascending number order and omits every field that holds its default. A
     * message with nothing set therefore writes zero bytes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (basecommand_ != null) {
        // Emits tag 10, then the nested message's length, then its bytes; the library obtains the
        // length from the sub-message's own serialized size.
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

    public int getSerializedSize() {
      // memoizedSerializedSize caches the result, and -1 marks it as not yet computed. Any other
      // value is returned without recounting.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // The field checks here must mirror writeTo exactly, or the computed size will differ from
      // the bytes actually written.
      size = 0;
      if (basecommand_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBasecommand());
      }
      if (!filePath_.isEmpty()) {
        // Each string costs one tag byte, a varint length and the UTF-8 bytes; "ab" in field 2
        // counts 1 + 1 + 2 = 4.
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
      // Stores the total so that later calls return at once.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype. The library creates a
     * fresh instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
     */
    public static pbcoveragedetailcommand parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbcoveragedetailcommand parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbcoveragedetailcommand parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbcoveragedetailcommand parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbcoveragedetailcommand parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbcoveragedetailcommand parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then parses exactly that many bytes, which lets
     * several messages sit one after another in a single stream.
     */
    public static pbcoveragedetailcommand parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static pbcoveragedetailcommand parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static pbcoveragedetailcommand parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbcoveragedetailcommand parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the shared default, so every field begins unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(pbcoveragedetailcommand prototype) {
      // Copies each set field of the prototype into a new builder by merging it over an empty one.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code pbcoveragedetailcommand}
     *
     *        * 文件覆盖率的明细
     *        *
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          pbcoveragedetailcommand, Builder> implements
        pbcoveragedetailcommandOrBuilder {
      // Construct using PBCoverageDetailCommand.pbcoveragedetailcommand.newBuilder()
      private Builder() {
        // The builder begins by pointing at the shared default. Each setter calls copyOnWrite
        // first, so the shared default itself is never mutated.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       * 基础信息
       * </pre>
       *
       * <code>optional .pbbasecommand basecommand = 1;</code>
       */
      public boolean hasBasecommand() {
        // Reads go straight to the wrapped instance with no copying.
        return instance.hasBasecommand();
      }
      /**
       * <pre>
       * 基础信息
       * </pre>
       *
       * <code>optional .pbbasecommand basecommand = 1;</code>
       */
      public PBBaseCommand.pbbasecommand getBasecommand() {
        return instance.getBasecommand();
      }
      /**
       * <pre>
       * 基础信息
       * </pre>
       *
       * <code>optional .pbbasecommand basecommand = 1;</code>
       */
      public Builder setBasecommand(PBBaseCommand.pbbasecommand value) {
        // copyOnWrite must run before the mutation, so that a message already returned by build()
        // is not changed through this builder.
        copyOnWrite();
        instance.setBasecommand(value);
        return this;
        }
      /**
       * <pre>
       * 基础信息
       * </pre>
       *
       * <code>optional .pbbasecommand basecommand = 1;</code>
       */
      public Builder setBasecommand(
          PBBaseCommand.pbbasecommand.Builder builderForValue) {
        copyOnWrite();
        instance.setBasecommand(builderForValue);
        return this;
      }
      /**
       * <pre>
       * 基础信息
       * </pre>
       *
       * <code>optional .pbbasecommand basecommand = 1;</code>
       */
      public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value) {
        copyOnWrite();
        // Applies the message-level merge rule, so an unset or default field is replaced and a set
        // one is merged into.
        instance.mergeBasecommand(value);
        return this;
      }
      /**
       * <pre>
       * 基础信息
       * </pre>
       *
       * <code>optional .pbbasecommand basecommand = 1;</code>
       */
      public Builder clearBasecommand() {  copyOnWrite();
        instance.clearBasecommand();
        return this;
      }

      /**
       * <pre>
       * 文件路径
       * </pre>
       *
       * <code>optional string filePath = 2;</code>
       */
      public String getFilePath() {
        return instance.getFilePath();
      }
      /**
       * <pre>
       * 文件路径
       * </pre>
       *
       * <code>optional string filePath = 2;</code>
       */
      public com.google.protobuf.ByteString
          getFilePathBytes() {
        return instance.getFilePathBytes();
      }
      /**
       * <pre>
       * 文件路径
       * </pre>
       *
       * <code>optional string filePath = 2;</code>
       */
      public Builder setFilePath(
          String value) {
        copyOnWrite();
        instance.setFilePath(value);
        return this;
      }
      /**
       * <pre>
       * 文件路径
       * </pre>
       *
       * <code>optional string filePath = 2;</code>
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
       * <code>optional string filePath = 2;</code>
       */
      public Builder setFilePathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFilePathBytes(value);
        return this;
      }

      /**
       * <pre>
       * 相对路径
       * </pre>
       *
       * <code>optional string relativeFilePath = 3;</code>
       */
      public String getRelativeFilePath() {
        return instance.getRelativeFilePath();
      }
      /**
       * <pre>
       * 相对路径
       * </pre>
       *
       * <code>optional string relativeFilePath = 3;</code>
       */
      public com.google.protobuf.ByteString
          getRelativeFilePathBytes() {
        return instance.getRelativeFilePathBytes();
      }
      /**
       * <pre>
       * 相对路径
       * </pre>
       *
       * <code>optional string relativeFilePath = 3;</code>
       */
      public Builder setRelativeFilePath(
          String value) {
        copyOnWrite();
        instance.setRelativeFilePath(value);
        return this;
      }
      /**
       * <pre>
       * 相对路径
       * </pre>
       *
       * <code>optional string relativeFilePath = 3;</code>
       */
      public Builder clearRelativeFilePath() {
        copyOnWrite();
        instance.clearRelativeFilePath();
        return this;
      }
      /**
       * <pre>
       * 相对路径
       * </pre>
       *
       * <code>optional string relativeFilePath = 3;</code>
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
       * <code>optional bytes fileData = 4;</code>
       */
      public com.google.protobuf.ByteString getFileData() {
        return instance.getFileData();
      }
      /**
       * <pre>
       * 文件数据
       * </pre>
       *
       * <code>optional bytes fileData = 4;</code>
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
       * <code>optional bytes fileData = 4;</code>
       */
      public Builder clearFileData() {  copyOnWrite();
        instance.clearFileData();
        return this;
      }
    }
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single entry point through which the library asks this type for instances, builders,
      // visiting, parsing and its parser; any operation not listed here throws.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Returns a new mutable instance carrying the constructor's defaults. Parsing and
          // builders write into instances made here.
          return new pbcoveragedetailcommand();
        }
        case IS_INITIALIZED: {
          // Returns a non-null value unconditionally, and the library reads a non-null result as
          // initialized.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // No extra freezing step is needed, because every field holds an immutable type.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // The visitor decides each field from the two values and their presence flags. The
          // string fields count as present when non-empty, and basecommand_ counts as present when
          // non-null.
          Visitor visitor = (Visitor) arg0;
          pbcoveragedetailcommand other = (pbcoveragedetailcommand) arg1;
          basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
          filePath_ = visitor.visitString(!filePath_.isEmpty(), filePath_,
              !other.filePath_.isEmpty(), other.filePath_);
          relativeFilePath_ = visitor.visitString(!relativeFilePath_.isEmpty(), relativeFilePath_,
              !other.relativeFilePath_.isEmpty(), other.relativeFilePath_);
          // fileData counts as present by reference comparison with ByteString.EMPTY, not by its
          // length.
          fileData_ = visitor.visitByteString(fileData_ != com.google.protobuf.ByteString.EMPTY, fileData_,
              other.fileData_ != com.google.protobuf.ByteString.EMPTY, other.fileData_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          try {
            boolean done = false;
            while (!done) {
              // readTag returns 0 at the end of input, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are skipped and not kept. skipField returns false on an end-group
                  // tag, which also stops the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 as a length-delimited message. The cases for tags 18, 26 and
                // 34 follow the same rule for fields 2 to 4.
                case 10: {
                  PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                  // When the field appears more than once, the existing message is turned into a
                  // builder and the newly read one is merged over it. The two occurrences are
                  // combined rather than the later one replacing the earlier.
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
                  // readStringRequireUtf8 fails on invalid UTF-8. A repeated string field keeps
                  // only its last occurrence.
                  String s = input.readStringRequireUtf8();

                  filePath_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  relativeFilePath_ = s;
                  break;
                }
                case 34: {

                  // The bytes are stored as read; a later occurrence of tag 34 replaces them.
                  fileData_ = input.readBytes();
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // dynamicMethod declares no checked exceptions, so the parse error is wrapped in a
            // RuntimeException. setUnfinishedMessage attaches this partly filled instance to the
            // error.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Any other I/O failure is first turned into an InvalidProtocolBufferException
            // carrying the same message, then wrapped the same way.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no break or return after its loop, so a completed parse falls
        // through to here and returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class object, so concurrent first calls create only one
          // parser. The volatile field lets the unlocked first check see a fully built parser.
          if (PARSER == null) {    synchronized (pbcoveragedetailcommand.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached for any method value that has no case above.
      throw new UnsupportedOperationException();
    }


    private static final pbcoveragedetailcommand DEFAULT_INSTANCE;
    static {
      // Built once during class initialization and then made immutable. getBasecommand, the clear
      // methods and newBuilder all rely on this single shared object.
      DEFAULT_INSTANCE = new pbcoveragedetailcommand();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static pbcoveragedetailcommand getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<pbcoveragedetailcommand> PARSER;

    public static com.google.protobuf.Parser<pbcoveragedetailcommand> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER case and its lazily created
      // parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  /**
   * Implemented by both the message and its Builder, so read-only code can accept either one.
   */
  public interface pbcoveragedetailcommandOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    boolean hasBasecommand();
    /**
     * <pre>
     * 基础信息
     * </pre>
     *
     * <code>optional .pbbasecommand basecommand = 1;</code>
     */
    PBBaseCommand.pbbasecommand getBasecommand();

    /**
     * <pre>
     * 文件路径
     * </pre>
     *
     * <code>optional string filePath = 2;</code>
     */
    String getFilePath();
    /**
     * <pre>
     * 文件路径
     * </pre>
     *
     * <code>optional string filePath = 2;</code>
     */
    com.google.protobuf.ByteString
        getFilePathBytes();

    /**
     * <pre>
     * 相对路径
     * </pre>
     *
     * <code>optional string relativeFilePath = 3;</code>
     */
    String getRelativeFilePath();
    /**
     * <pre>
     * 相对路径
     * </pre>
     *
     * <code>optional string relativeFilePath = 3;</code>
     */
    com.google.protobuf.ByteString
        getRelativeFilePathBytes();

    /**
     * <pre>
     * 文件数据
     * </pre>
     *
     * <code>optional bytes fileData = 4;</code>
     */
    com.google.protobuf.ByteString getFileData();
  }
}
