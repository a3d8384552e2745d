/*
 * Holds a protobuf-lite message that carries a nested base command plus three UTF-8 strings: a Lua
 * entry file path, a relative entry file path and a params string. Callers build instances through
 * the nested Builder, which copies its working instance before each change and then calls that
 * instance's private setters, so a message already handed out is not changed. Serialization in
 * writeTo and getSerializedSize skips every field left at its default. Parsing runs through the
 * static parseFrom overloads into the library, which calls dynamicMethod to create instances and
 * to read fields tag by tag. The shared immutable DEFAULT_INSTANCE seeds both builders and
 * parsers.
 */
package com.talvetra.luanative.codec.protobuf;

public final class PBEntryFileCommand {
  private PBEntryFileCommand() {}
  /**
   * The method body is empty because this message declares no extensions, so the registry passed
   * in is left as it was.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf type {@code pbentryfilecommand}
   */
  public  static final class pbentryfilecommand extends
      com.google.protobuf.GeneratedMessageLite<
          pbentryfilecommand, pbentryfilecommand.Builder> implements
      // @@protoc_insertion_point(message_implements:pbentryfilecommand)
      pbentryfilecommandOrBuilder {
    /**
     * Every string field starts as "", so the isEmpty checks in writeTo, getSerializedSize and
     * VISIT never meet null. basecommand_ stays null, which hasBasecommand reports as absent.
     */
    private pbentryfilecommand() {
      entryFilePath_ = "";
      relativeEntryFilePath_ = "";
      params_ = "";
    }
    public static final int BASECOMMAND_FIELD_NUMBER = 1;
    /**
     * Null means the base command was never set or was cleared. A present value, even an empty
     * one, is still written as field 1.
     */
    private PBBaseCommand.pbbasecommand basecommand_;
    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    @Override
    public boolean hasBasecommand() {
      // Presence is known only for this message field. The string fields have no has-method, so ""
      // and "never set" look the same to callers.
      return basecommand_ != null;
    }
    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    @Override
    public PBBaseCommand.pbbasecommand getBasecommand() {
      // Falls back to the shared default instance, so callers can read nested fields without a
      // null check even when hasBasecommand is false.
      return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
    }
    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(PBBaseCommand.pbbasecommand value) {
      // Calling getClass on the argument throws NullPointerException for a null value before the
      // field is touched, so null cannot be stored this way.
      value.getClass();
    basecommand_ = value;
      
      }
    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(
        PBBaseCommand.pbbasecommand.Builder builderForValue) {
      // Builds the nested builder's current state right away, so later changes to builderForValue
      // do not reach this message.
      basecommand_ = builderForValue.build();
      
    }
    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
  // Merges only into a real existing value. Both null and the shared default instance are simply
  // replaced, which avoids a builder copy of an empty message. For example, if the existing value
  // has field A set and value sets field B, the result carries both, and fields set in value
  // override the existing ones.
  if (basecommand_ != null &&
        basecommand_ != PBBaseCommand.pbbasecommand.getDefaultInstance()) {
      basecommand_ =
        PBBaseCommand.pbbasecommand.newBuilder(basecommand_).mergeFrom(value).buildPartial();
    } else {
      // The incoming message is stored as it is. A later merge builds a new object instead of
      // changing this one.
      basecommand_ = value;
    }
    
  }
    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void clearBasecommand() {  basecommand_ = null;
      
    }

    /**
     * Field number 2 with wire type 2 (length-delimited) gives the tag 18, which MERGE_FROM_STREAM
     * matches.
     */
    public static final int ENTRYFILEPATH_FIELD_NUMBER = 2;
    private String entryFilePath_;
    /**
     * <pre>
     *lua入口文件路径
     * </pre>
     *
     * <code>string entryFilePath = 2;</code>
     */
    @Override
    public String getEntryFilePath() {
      return entryFilePath_;
    }
    /**
     * <pre>
     *lua入口文件路径
     * </pre>
     *
     * <code>string entryFilePath = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getEntryFilePathBytes() {
      // Encodes the string again on every call and returns a new ByteString, so callers who need
      // the bytes often should keep the result.
      return com.google.protobuf.ByteString.copyFromUtf8(entryFilePath_);
    }
    /**
     * <pre>
     *lua入口文件路径
     * </pre>
     *
     * <code>string entryFilePath = 2;</code>
     */
    private void setEntryFilePath(
        String value) {
      // Calling getClass on the argument is the null check: a null argument throws
      // NullPointerException, and an empty string is accepted and means "not set" when written.
      value.getClass();
    entryFilePath_ = value;
      
      }
    /**
     * <pre>
     *lua入口文件路径
     * </pre>
     *
     * <code>string entryFilePath = 2;</code>
     */
    private void clearEntryFilePath() {
      
      // Resets the field to the default instance's value, which the constructor set to "", so the
      // field is left out of the next serialization.
      entryFilePath_ = getDefaultInstance().getEntryFilePath();
    }
    /**
     * <pre>
     *lua入口文件路径
     * </pre>
     *
     * <code>string entryFilePath = 2;</code>
     */
    private void setEntryFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bytes that are not valid UTF-8 are rejected before decoding, so the stored String always
      // encodes back to the same bytes.
      checkByteStringIsUtf8(value);
      entryFilePath_ = value.toStringUtf8();
      
    }

    /**
     * Field 3, length-delimited, gives the tag 26 (3 shifted left by 3, plus 2).
     */
    public static final int RELATIVEENTRYFILEPATH_FIELD_NUMBER = 3;
    private String relativeEntryFilePath_;
    /**
     * <pre>
     *lua入口文件相对路径
     * </pre>
     *
     * <code>string relativeEntryFilePath = 3;</code>
     */
    @Override
    public String getRelativeEntryFilePath() {
      return relativeEntryFilePath_;
    }
    /**
     * <pre>
     *lua入口文件相对路径
     * </pre>
     *
     * <code>string relativeEntryFilePath = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getRelativeEntryFilePathBytes() {
      // Each call builds a new ByteString from the UTF-8 encoding of the stored string.
      return com.google.protobuf.ByteString.copyFromUtf8(relativeEntryFilePath_);
    }
    /**
     * <pre>
     *lua入口文件相对路径
     * </pre>
     *
     * <code>string relativeEntryFilePath = 3;</code>
     */
    private void setRelativeEntryFilePath(
        String value) {
      // A null argument throws NullPointerException before assignment, so the field can never hold
      // null.
      value.getClass();
    relativeEntryFilePath_ = value;
      
      }
    /**
     * <pre>
     *lua入口文件相对路径
     * </pre>
     *
     * <code>string relativeEntryFilePath = 3;</code>
     */
    private void clearRelativeEntryFilePath() {
      
      // Restores "", the constructor's default, so writeTo skips field 3 afterwards.
      relativeEntryFilePath_ = getDefaultInstance().getRelativeEntryFilePath();
    }
    /**
     * <pre>
     *lua入口文件相对路径
     * </pre>
     *
     * <code>string relativeEntryFilePath = 3;</code>
     */
    private void setRelativeEntryFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The UTF-8 check comes before toStringUtf8, so malformed bytes never reach the field.
      checkByteStringIsUtf8(value);
      relativeEntryFilePath_ = value.toStringUtf8();
      
    }

    /**
     * Field 4, length-delimited, gives the tag 34. The params string is passed through as it is,
     * with no parsing here.
     */
    public static final int PARAMS_FIELD_NUMBER = 4;
    private String params_;
    /**
     * <pre>
     *参数
     * </pre>
     *
     * <code>string params = 4;</code>
     */
    @Override
    public String getParams() {
      return params_;
    }
    /**
     * <pre>
     *参数
     * </pre>
     *
     * <code>string params = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getParamsBytes() {
      // Builds a new ByteString by UTF-8 encoding params_ on every call.
      return com.google.protobuf.ByteString.copyFromUtf8(params_);
    }
    /**
     * <pre>
     *参数
     * </pre>
     *
     * <code>string params = 4;</code>
     */
    private void setParams(
        String value) {
      // Calling getClass on a null argument throws NullPointerException, so params_ keeps its
      // non-null invariant.
      value.getClass();
    params_ = value;
      
      }
    /**
     * <pre>
     *参数
     * </pre>
     *
     * <code>string params = 4;</code>
     */
    private void clearParams() {
      
      // Resets params_ to "", which drops field 4 from the encoded form.
      params_ = getDefaultInstance().getParams();
    }
    /**
     * <pre>
     *参数
     * </pre>
     *
     * <code>string params = 4;</code>
     */
    private void setParamsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bytes must be valid UTF-8. Otherwise the call throws and params_ keeps its previous value.
      checkByteStringIsUtf8(value);
      params_ = value.toStringUtf8();
      
    }

    /**
     * Writes fields in ascending field-number order and leaves out each one at its default. For
     * example, a message whose only set field is entryFilePath "main.lua" produces tag 18, length
     * 8 and then the 8 bytes, 10 bytes in total.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (basecommand_ != null) {
        output.writeMessage(1, getBasecommand());
      }
      // A field holding "" is not written, so a reader sees the same "" default it would have had
      // anyway.
      if (!entryFilePath_.isEmpty()) {
        output.writeString(2, getEntryFilePath());
      }
      if (!relativeEntryFilePath_.isEmpty()) {
        output.writeString(3, getRelativeEntryFilePath());
      }
      if (!params_.isEmpty()) {
        output.writeString(4, getParams());
      }
    }

    @Override
    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet. Otherwise the cached size is
      // reused, which is valid because a built message is not changed afterwards.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Each check here must match the one in writeTo. If they differ, length prefixes computed
      // from this size will not match the bytes actually written.
      size = 0;
      if (basecommand_ != null) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBasecommand());
      }
      if (!entryFilePath_.isEmpty()) {
        // Counts tag, length varint and UTF-8 bytes. "main.lua" gives 1 + 1 + 8 = 10.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getEntryFilePath());
      }
      if (!relativeEntryFilePath_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getRelativeEntryFilePath());
      }
      if (!params_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getParams());
      }
      // Caches the result so that repeated writeTo calls, such as length-prefixed writes of nested
      // messages, do not walk the fields again.
      memoizedSerializedSize = size;
      return size;
    }

    public static pbentryfilecommand parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // The parseFrom overloads differ only in input type and in whether an extension registry is
      // passed. Each one hands DEFAULT_INSTANCE to the library, which uses dynamicMethod to create
      // and fill a new instance.
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbentryfilecommand parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbentryfilecommand parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbentryfilecommand parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbentryfilecommand parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbentryfilecommand parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from one stream.
     */
    public static pbentryfilecommand parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static pbentryfilecommand parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static pbentryfilecommand parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbentryfilecommand parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the immutable default, so a new builder begins with every string as "" and
      // basecommand unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(pbentryfilecommand prototype) {
      // Copies the fields of prototype that are not at their default onto a fresh builder. For
      // basecommand, it merges the prototype's message rather than taking it by reference.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code pbentryfilecommand}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          pbentryfilecommand, Builder> implements
        // @@protoc_insertion_point(builder_implements:pbentryfilecommand)
        pbentryfilecommandOrBuilder {
      /**
       * The default instance is passed to the superclass as the starting template, and the first
       * change copies it before writing.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       *命令基础信息
       * </pre>
       *
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      @Override
      public boolean hasBasecommand() {
        // Builder getters read the current working instance, so they show changes made since the
        // builder was created.
        return ((pbentryfilecommand) instance).hasBasecommand();
      }
      /**
       * <pre>
       *命令基础信息
       * </pre>
       *
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      @Override
      public PBBaseCommand.pbbasecommand getBasecommand() {
        return ((pbentryfilecommand) instance).getBasecommand();
      }
      /**
       * <pre>
       *命令基础信息
       * </pre>
       *
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      public Builder setBasecommand(PBBaseCommand.pbbasecommand value) {
        // copyOnWrite has to run before the private setter. Without it, a message already returned
        // by build could be changed through this builder.
        copyOnWrite();
        ((pbentryfilecommand) instance).setBasecommand(value);
        return this;
        }
      /**
       * <pre>
       *命令基础信息
       * </pre>
       *
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      public Builder setBasecommand(
          PBBaseCommand.pbbasecommand.Builder builderForValue) {
        // The nested builder is built at once, so later changes to builderForValue do not appear
        // in this builder.
        copyOnWrite();
        ((pbentryfilecommand) instance).setBasecommand(builderForValue);
        return this;
      }
      /**
       * <pre>
       *命令基础信息
       * </pre>
       *
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value) {
        // Follows the rules of the instance's mergeBasecommand: merge into an existing non-default
        // value, otherwise replace it.
        copyOnWrite();
        ((pbentryfilecommand) instance).mergeBasecommand(value);
        return this;
      }
      /**
       * <pre>
       *命令基础信息
       * </pre>
       *
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      public Builder clearBasecommand() {  copyOnWrite();
        ((pbentryfilecommand) instance).clearBasecommand();
        return this;
      }

      /**
       * <pre>
       *lua入口文件路径
       * </pre>
       *
       * <code>string entryFilePath = 2;</code>
       */
      @Override
      public String getEntryFilePath() {
        return ((pbentryfilecommand) instance).getEntryFilePath();
      }
      /**
       * <pre>
       *lua入口文件路径
       * </pre>
       *
       * <code>string entryFilePath = 2;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getEntryFilePathBytes() {
        return ((pbentryfilecommand) instance).getEntryFilePathBytes();
      }
      /**
       * <pre>
       *lua入口文件路径
       * </pre>
       *
       * <code>string entryFilePath = 2;</code>
       */
      public Builder setEntryFilePath(
          String value) {
        // Copies the instance first, then delegates the null check and assignment to the
        // instance's private setter.
        copyOnWrite();
        ((pbentryfilecommand) instance).setEntryFilePath(value);
        return this;
      }
      /**
       * <pre>
       *lua入口文件路径
       * </pre>
       *
       * <code>string entryFilePath = 2;</code>
       */
      public Builder clearEntryFilePath() {
        copyOnWrite();
        ((pbentryfilecommand) instance).clearEntryFilePath();
        return this;
      }
      /**
       * <pre>
       *lua入口文件路径
       * </pre>
       *
       * <code>string entryFilePath = 2;</code>
       */
      public Builder setEntryFilePathBytes(
          com.google.protobuf.ByteString value) {
        // A null argument or bytes that are not valid UTF-8 throw from the instance's setter after
        // the copy, and the field keeps its previous value.
        copyOnWrite();
        ((pbentryfilecommand) instance).setEntryFilePathBytes(value);
        return this;
      }

      /**
       * <pre>
       *lua入口文件相对路径
       * </pre>
       *
       * <code>string relativeEntryFilePath = 3;</code>
       */
      @Override
      public String getRelativeEntryFilePath() {
        return ((pbentryfilecommand) instance).getRelativeEntryFilePath();
      }
      /**
       * <pre>
       *lua入口文件相对路径
       * </pre>
       *
       * <code>string relativeEntryFilePath = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getRelativeEntryFilePathBytes() {
        return ((pbentryfilecommand) instance).getRelativeEntryFilePathBytes();
      }
      /**
       * <pre>
       *lua入口文件相对路径
       * </pre>
       *
       * <code>string relativeEntryFilePath = 3;</code>
       */
      public Builder setRelativeEntryFilePath(
          String value) {
        copyOnWrite();
        ((pbentryfilecommand) instance).setRelativeEntryFilePath(value);
        return this;
      }
      /**
       * <pre>
       *lua入口文件相对路径
       * </pre>
       *
       * <code>string relativeEntryFilePath = 3;</code>
       */
      public Builder clearRelativeEntryFilePath() {
        copyOnWrite();
        ((pbentryfilecommand) instance).clearRelativeEntryFilePath();
        return this;
      }
      /**
       * <pre>
       *lua入口文件相对路径
       * </pre>
       *
       * <code>string relativeEntryFilePath = 3;</code>
       */
      public Builder setRelativeEntryFilePathBytes(
          com.google.protobuf.ByteString value) {
        // Applies the same copy and UTF-8 check as the other byte setters, for field 3.
        copyOnWrite();
        ((pbentryfilecommand) instance).setRelativeEntryFilePathBytes(value);
        return this;
      }

      /**
       * <pre>
       *参数
       * </pre>
       *
       * <code>string params = 4;</code>
       */
      @Override
      public String getParams() {
        return ((pbentryfilecommand) instance).getParams();
      }
      /**
       * <pre>
       *参数
       * </pre>
       *
       * <code>string params = 4;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getParamsBytes() {
        return ((pbentryfilecommand) instance).getParamsBytes();
      }
      /**
       * <pre>
       *参数
       * </pre>
       *
       * <code>string params = 4;</code>
       */
      public Builder setParams(
          String value) {
        copyOnWrite();
        ((pbentryfilecommand) instance).setParams(value);
        return this;
      }
      /**
       * <pre>
       *参数
       * </pre>
       *
       * <code>string params = 4;</code>
       */
      public Builder clearParams() {
        copyOnWrite();
        ((pbentryfilecommand) instance).clearParams();
        return this;
      }
      /**
       * <pre>
       *参数
       * </pre>
       *
       * <code>string params = 4;</code>
       */
      public Builder setParamsBytes(
          com.google.protobuf.ByteString value) {
        // Copies the instance, then stores the decoded params string only if the bytes are valid
        // UTF-8.
        copyOnWrite();
        ((pbentryfilecommand) instance).setParamsBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:pbentryfilecommand)
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // The library dispatches through this switch, and every case not listed falls through to the
      // UnsupportedOperationException at the end.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Gives the library a fresh mutable instance with the constructor defaults, which
          // parsing and builder copies then fill.
          return new pbentryfilecommand();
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
        // Combines this instance with other field by field through the given visitor. For strings,
        // each side's non-empty flag tells the visitor whether that side holds a value.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          pbentryfilecommand other = (pbentryfilecommand) arg1;
          basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
          entryFilePath_ = visitor.visitString(
              !entryFilePath_.isEmpty(), entryFilePath_,
              !other.entryFilePath_.isEmpty(), other.entryFilePath_);
          relativeEntryFilePath_ = visitor.visitString(
              !relativeEntryFilePath_.isEmpty(), relativeEntryFilePath_,
              !other.relativeEntryFilePath_.isEmpty(), other.relativeEntryFilePath_);
          params_ = visitor.visitString(
              !params_.isEmpty(), params_,
              !other.params_.isEmpty(), other.params_);
          if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
              .INSTANCE) {

          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads one tag per pass until tag 0 (end of input) or an end-group tag that skipField
          // reports, filling this instance in place.
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1, length-delimited. If basecommand was already read earlier in
                // the same input, the new occurrence is merged into the old one instead of
                // replacing it.
                case 10: {
                  PBBaseCommand.pbbasecommand.Builder subBuilder = null;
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
                  // For each string field, the bytes must be valid UTF-8, and when the field
                  // appears more than once the last value read wins.
                  String s = input.readStringRequireUtf8();

                  entryFilePath_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  relativeEntryFilePath_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  params_ = s;
                  break;
                }
                default: {
                  // Unknown tags are skipped so that data holding fields this class does not know
                  // still parses. skipField returning false ends the loop.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // The partly filled instance is attached to the exception, so callers can still look
              // at what was read before the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Plain I/O failures are wrapped the same way as protocol errors, so callers see one
              // exception type holding the partial message.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }

        }
        // The parse loop above has no return, so when it finishes, control falls into this case
        // and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER field creates a single parser even when
          // several threads ask at the same time.
          if (PARSER == null) {    synchronized (pbentryfilecommand.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:pbentryfilecommand)
    private static final pbentryfilecommand DEFAULT_INSTANCE;
    static {
      // The shared default is frozen right after it is created, since builders and parsers all
      // start from it and getters hand it out.
      DEFAULT_INSTANCE = new pbentryfilecommand();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static pbentryfilecommand getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The field is volatile so that the parser created under the lock in GET_PARSER is fully
     * visible to threads that read it without locking.
     */
    private static volatile com.google.protobuf.Parser<pbentryfilecommand> PARSER;

    public static com.google.protobuf.Parser<pbentryfilecommand> parser() {
      // Goes through GET_PARSER in dynamicMethod, so it returns the same lazily created parser
      // each time.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


  /**
   * Lists the read-only accessors that both the message and its Builder implement, so code can
   * read fields from either one.
   */
  public interface pbentryfilecommandOrBuilder extends
      // @@protoc_insertion_point(interface_extends:pbentryfilecommand)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    boolean hasBasecommand();
    /**
     * <pre>
     *命令基础信息
     * </pre>
     *
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    PBBaseCommand.pbbasecommand getBasecommand();

    /**
     * <pre>
     *lua入口文件路径
     * </pre>
     *
     * <code>string entryFilePath = 2;</code>
     */
    String getEntryFilePath();
    /**
     * <pre>
     *lua入口文件路径
     * </pre>
     *
     * <code>string entryFilePath = 2;</code>
     */
    com.google.protobuf.ByteString
        getEntryFilePathBytes();

    /**
     * <pre>
     *lua入口文件相对路径
     * </pre>
     *
     * <code>string relativeEntryFilePath = 3;</code>
     */
    String getRelativeEntryFilePath();
    /**
     * <pre>
     *lua入口文件相对路径
     * </pre>
     *
     * <code>string relativeEntryFilePath = 3;</code>
     */
    com.google.protobuf.ByteString
        getRelativeEntryFilePathBytes();

    /**
     * <pre>
     *参数
     * </pre>
     *
     * <code>string params = 4;</code>
     */
    String getParams();
    /**
     * <pre>
     *参数
     * </pre>
     *
     * <code>string params = 4;</code>
     */
    com.google.protobuf.ByteString
        getParamsBytes();
  }
}
