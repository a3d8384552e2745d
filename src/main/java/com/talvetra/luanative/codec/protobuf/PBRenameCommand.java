/*
 * Defines a protobuf-lite message, pbrenamecommand, that holds a nested pbbasecommand and four
 * UTF-8 string fields for the old and new full and relative file paths. The message class owns the
 * field state and encodes it through writeTo and getSerializedSize. Its Builder changes a private
 * copy of that state, calling copyOnWrite before it delegates to the message's private setters.
 * Decoding starts at the static parseFrom overloads, which pass DEFAULT_INSTANCE to the library;
 * the library then calls dynamicMethod to create a mutable instance and fill it in the
 * MERGE_FROM_STREAM loop. An unset string is empty and an unset basecommand is null, and writeTo
 * skips both.
 */
package com.talvetra.luanative.codec.protobuf;

/**
 * Outer holder class; its only role is to scope the message type and the shared read interface.
 */
public final class PBRenameCommand {
  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private PBRenameCommand() {}
  /**
   * The body is empty because this schema declares no extensions, so callers may pass any
   * registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view that both the message and its Builder implement, so code can read fields from
   * either without knowing which it holds.
   */
  public interface pbrenamecommandOrBuilder extends
      // @@protoc_insertion_point(interface_extends:pbrenamecommand)
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     * @return Whether the basecommand field is set.
     */
    boolean hasBasecommand();
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     * @return The basecommand.
     */
    PBBaseCommand.pbbasecommand getBasecommand();

    /**
     * <code>string oldFilePath = 2;</code>
     * @return The oldFilePath.
     */
    String getOldFilePath();
    /**
     * <code>string oldFilePath = 2;</code>
     * @return The bytes for oldFilePath.
     */
    com.google.protobuf.ByteString
        getOldFilePathBytes();

    /**
     * <code>string oldRelativeFilePath = 3;</code>
     * @return The oldRelativeFilePath.
     */
    String getOldRelativeFilePath();
    /**
     * <code>string oldRelativeFilePath = 3;</code>
     * @return The bytes for oldRelativeFilePath.
     */
    com.google.protobuf.ByteString
        getOldRelativeFilePathBytes();

    /**
     * <code>string newFilePath = 4;</code>
     * @return The newFilePath.
     */
    String getNewFilePath();
    /**
     * <code>string newFilePath = 4;</code>
     * @return The bytes for newFilePath.
     */
    com.google.protobuf.ByteString
        getNewFilePathBytes();

    /**
     * <code>string newRelativeFilePath = 5;</code>
     * @return The newRelativeFilePath.
     */
    String getNewRelativeFilePath();
    /**
     * <code>string newRelativeFilePath = 5;</code>
     * @return The bytes for newRelativeFilePath.
     */
    com.google.protobuf.ByteString
        getNewRelativeFilePathBytes();
  }
  /**
   * Protobuf type {@code pbrenamecommand}
   */
  public  static final class pbrenamecommand extends
      com.google.protobuf.GeneratedMessageLite<
          pbrenamecommand, pbrenamecommand.Builder> implements
      // @@protoc_insertion_point(message_implements:pbrenamecommand)
      pbrenamecommandOrBuilder {
    /**
     * Every string field starts as "" rather than null, so the getters never return null and
     * writeTo and getSerializedSize can call isEmpty without a null check.
     */
    private pbrenamecommand() {
      oldFilePath_ = "";
      oldRelativeFilePath_ = "";
      newFilePath_ = "";
      newRelativeFilePath_ = "";
    }
    /**
     * Field numbers also fix the wire tags in the parse loop: tag = number << 3 | 2 for these
     * length-delimited fields, so field 1 reads as tag 10.
     */
    public static final int BASECOMMAND_FIELD_NUMBER = 1;
    /**
     * Null means unset; this is how hasBasecommand tells "absent" apart from "set to an empty
     * pbbasecommand".
     */
    private PBBaseCommand.pbbasecommand basecommand_;
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    @Override
    public boolean hasBasecommand() {
      // Presence comes only from nullness; a set value that happens to equal the default still
      // counts as present.
      return basecommand_ != null;
    }
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    @Override
    public PBBaseCommand.pbbasecommand getBasecommand() {
      // Never returns null: an unset field reads as the default pbbasecommand, so callers must use
      // hasBasecommand to detect absence.
      return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
    }
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(PBBaseCommand.pbbasecommand value) {
      // Null is rejected so that only clearBasecommand can return the field to the unset state.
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
      // Builds the passed builder now and stores the result, so later edits to that builder do not
      // reach this message.
      basecommand_ = builderForValue.build();
      
    }
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
  // Merges field by field only when a real value is already held; when the field is unset or holds
  // the shared default instance, the incoming value replaces it. buildPartial skips the
  // initialization check.
  if (basecommand_ != null &&
          basecommand_ != PBBaseCommand.pbbasecommand.getDefaultInstance()) {
        // Fields set in value overwrite those in the current basecommand_; fields left unset in
        // value keep their current contents.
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

    public static final int OLDFILEPATH_FIELD_NUMBER = 2;
    private String oldFilePath_;
    /**
     * <code>string oldFilePath = 2;</code>
     * @return The oldFilePath.
     */
    @Override
    public String getOldFilePath() {
      // Returns the stored String as is; the default is "" and never null.
      return oldFilePath_;
    }
    /**
     * <code>string oldFilePath = 2;</code>
     * @return The bytes for oldFilePath.
     */
    @Override
    public com.google.protobuf.ByteString
        getOldFilePathBytes() {
      // Encodes to UTF-8 anew on each call, so repeated calls allocate a new ByteString each time.
      return com.google.protobuf.ByteString.copyFromUtf8(oldFilePath_);
    }
    /**
     * <code>string oldFilePath = 2;</code>
     * @param value The oldFilePath to set.
     */
    private void setOldFilePath(
        String value) {
      // Calling getClass on the argument throws NullPointerException for null before any
      // assignment takes place.
      value.getClass();
  
      oldFilePath_ = value;
      
    }
    /**
     * <code>string oldFilePath = 2;</code>
     */
    private void clearOldFilePath() {
      
      // The default instance's value is "", so after clearing, this field is left out of writeTo
      // and getSerializedSize.
      oldFilePath_ = getDefaultInstance().getOldFilePath();
      
    }
    /**
     * <code>string oldFilePath = 2;</code>
     * @param value The bytes for oldFilePath to set.
     */
    private void setOldFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Rejects bytes that are not valid UTF-8 before decoding, so the stored String round-trips
      // back to the same bytes.
      checkByteStringIsUtf8(value);
      oldFilePath_ = value.toStringUtf8();
      
    }

    /**
     * Field 3 uses wire tag 26 (3 << 3 | 2).
     */
    public static final int OLDRELATIVEFILEPATH_FIELD_NUMBER = 3;
    private String oldRelativeFilePath_;
    /**
     * <code>string oldRelativeFilePath = 3;</code>
     * @return The oldRelativeFilePath.
     */
    @Override
    public String getOldRelativeFilePath() {
      return oldRelativeFilePath_;
    }
    /**
     * <code>string oldRelativeFilePath = 3;</code>
     * @return The bytes for oldRelativeFilePath.
     */
    @Override
    public com.google.protobuf.ByteString
        getOldRelativeFilePathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(oldRelativeFilePath_);
    }
    /**
     * <code>string oldRelativeFilePath = 3;</code>
     * @param value The oldRelativeFilePath to set.
     */
    private void setOldRelativeFilePath(
        String value) {
      // Same null guard as setOldFilePath: getClass throws on null.
      value.getClass();
  
      oldRelativeFilePath_ = value;
      
    }
    /**
     * <code>string oldRelativeFilePath = 3;</code>
     */
    private void clearOldRelativeFilePath() {
      
      oldRelativeFilePath_ = getDefaultInstance().getOldRelativeFilePath();
      
    }
    /**
     * <code>string oldRelativeFilePath = 3;</code>
     * @param value The bytes for oldRelativeFilePath to set.
     */
    private void setOldRelativeFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      // Stores the decoded text; the raw ByteString is not kept.
      oldRelativeFilePath_ = value.toStringUtf8();
      
    }

    /**
     * Field 4 uses wire tag 34 (4 << 3 | 2).
     */
    public static final int NEWFILEPATH_FIELD_NUMBER = 4;
    private String newFilePath_;
    /**
     * <code>string newFilePath = 4;</code>
     * @return The newFilePath.
     */
    @Override
    public String getNewFilePath() {
      return newFilePath_;
    }
    /**
     * <code>string newFilePath = 4;</code>
     * @return The bytes for newFilePath.
     */
    @Override
    public com.google.protobuf.ByteString
        getNewFilePathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(newFilePath_);
    }
    /**
     * <code>string newFilePath = 4;</code>
     * @param value The newFilePath to set.
     */
    private void setNewFilePath(
        String value) {
      value.getClass();
  
      newFilePath_ = value;
      
    }
    /**
     * <code>string newFilePath = 4;</code>
     */
    private void clearNewFilePath() {
      
      // Resets to the default "" so the field is no longer written.
      newFilePath_ = getDefaultInstance().getNewFilePath();
      
    }
    /**
     * <code>string newFilePath = 4;</code>
     * @param value The bytes for newFilePath to set.
     */
    private void setNewFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      newFilePath_ = value.toStringUtf8();
      
    }

    /**
     * Field 5 uses wire tag 42 (5 << 3 | 2).
     */
    public static final int NEWRELATIVEFILEPATH_FIELD_NUMBER = 5;
    private String newRelativeFilePath_;
    /**
     * <code>string newRelativeFilePath = 5;</code>
     * @return The newRelativeFilePath.
     */
    @Override
    public String getNewRelativeFilePath() {
      return newRelativeFilePath_;
    }
    /**
     * <code>string newRelativeFilePath = 5;</code>
     * @return The bytes for newRelativeFilePath.
     */
    @Override
    public com.google.protobuf.ByteString
        getNewRelativeFilePathBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(newRelativeFilePath_);
    }
    /**
     * <code>string newRelativeFilePath = 5;</code>
     * @param value The newRelativeFilePath to set.
     */
    private void setNewRelativeFilePath(
        String value) {
      value.getClass();
  
      newRelativeFilePath_ = value;
      
    }
    /**
     * <code>string newRelativeFilePath = 5;</code>
     */
    private void clearNewRelativeFilePath() {
      
      newRelativeFilePath_ = getDefaultInstance().getNewRelativeFilePath();
      
    }
    /**
     * <code>string newRelativeFilePath = 5;</code>
     * @param value The bytes for newRelativeFilePath to set.
     */
    private void setNewRelativeFilePathBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      // Same UTF-8 check and decode as the other byte setters.
      newRelativeFilePath_ = value.toStringUtf8();
      
    }

    /**
     * Writes fields in ascending field-number order and skips unset ones. The skip conditions must
     * match getSerializedSize exactly, or the size computed ahead of time will disagree with the
     * bytes written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      if (basecommand_ != null) {
        output.writeMessage(1, getBasecommand());
      }
      // An empty string is treated as unset and not emitted, so the wire cannot tell "" apart from
      // an absent field.
      if (!oldFilePath_.isEmpty()) {
        output.writeString(2, getOldFilePath());
      }
      if (!oldRelativeFilePath_.isEmpty()) {
        output.writeString(3, getOldRelativeFilePath());
      }
      if (!newFilePath_.isEmpty()) {
        output.writeString(4, getNewFilePath());
      }
      if (!newRelativeFilePath_.isEmpty()) {
        output.writeString(5, getNewRelativeFilePath());
      }
    }

    @Override
    public int getSerializedSize() {
      // -1 marks a size not yet computed; after the first call the cached total is returned
      // without walking the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (basecommand_ != null) {
        // The size includes the tag, the length prefix and the nested message body.
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, getBasecommand());
      }
      if (!oldFilePath_.isEmpty()) {
        // Example: oldFilePath "a/b" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in total;
        // an empty value adds 0.
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(2, getOldFilePath());
      }
      if (!oldRelativeFilePath_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(3, getOldRelativeFilePath());
      }
      if (!newFilePath_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(4, getNewFilePath());
      }
      if (!newRelativeFilePath_.isEmpty()) {
        size += com.google.protobuf.CodedOutputStream
          .computeStringSize(5, getNewRelativeFilePath());
      }
      // Caching depends on the fields not changing afterward; the Builder changes a copy through
      // copyOnWrite, not this instance.
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload hands DEFAULT_INSTANCE to the library as the prototype. Malformed
     * input surfaces as InvalidProtocolBufferException, while stream overloads may also throw
     * IOException.
     */
    public static pbrenamecommand parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbrenamecommand parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbrenamecommand parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbrenamecommand parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbrenamecommand parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbrenamecommand parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The delimited form first reads a varint length prefix and then parses exactly that many
     * bytes, so several messages can be read one after another from one stream.
     */
    public static pbrenamecommand parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static pbrenamecommand parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static pbrenamecommand parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbrenamecommand parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A fresh builder starts from the default instance, with every string "" and basecommand
     * unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(pbrenamecommand prototype) {
      // The prototype is merged onto the defaults, so its set fields are copied and its empty
      // strings leave the defaults as they are.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code pbrenamecommand}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          pbrenamecommand, Builder> implements
        // @@protoc_insertion_point(builder_implements:pbrenamecommand)
        pbrenamecommandOrBuilder {
      /**
       * The superclass keeps a working instance derived from DEFAULT_INSTANCE; copyOnWrite
       * replaces it before the first change.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      @Override
      public boolean hasBasecommand() {
        // Reads delegate straight to the working instance, so they see every change made so far.
        return instance.hasBasecommand();
      }
      /**
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      @Override
      public PBBaseCommand.pbbasecommand getBasecommand() {
        return instance.getBasecommand();
      }
      /**
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      public Builder setBasecommand(PBBaseCommand.pbbasecommand value) {
        // copyOnWrite must come first so that a message already returned by build() is not changed
        // by later builder calls.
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
        // The nested builder is built at this point; further edits to it are not reflected here.
        instance.setBasecommand(builderForValue);
        return this;
      }
      /**
       * <code>.pbbasecommand basecommand = 1;</code>
       */
      public Builder mergeBasecommand(PBBaseCommand.pbbasecommand value) {
        copyOnWrite();
        // Merge rules are those of the message's mergeBasecommand: merge into a real value,
        // otherwise replace.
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
       * <code>string oldFilePath = 2;</code>
       * @return The oldFilePath.
       */
      @Override
      public String getOldFilePath() {
        return instance.getOldFilePath();
      }
      /**
       * <code>string oldFilePath = 2;</code>
       * @return The bytes for oldFilePath.
       */
      @Override
      public com.google.protobuf.ByteString
          getOldFilePathBytes() {
        return instance.getOldFilePathBytes();
      }
      /**
       * <code>string oldFilePath = 2;</code>
       * @param value The oldFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setOldFilePath(
          String value) {
        // A null value reaches the instance setter, which throws NullPointerException after the
        // copy has been made.
        copyOnWrite();
        instance.setOldFilePath(value);
        return this;
      }
      /**
       * <code>string oldFilePath = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearOldFilePath() {
        copyOnWrite();
        instance.clearOldFilePath();
        return this;
      }
      /**
       * <code>string oldFilePath = 2;</code>
       * @param value The bytes for oldFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setOldFilePathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        // Invalid UTF-8 is rejected inside the instance setter, so the builder's state stays as it
        // was.
        instance.setOldFilePathBytes(value);
        return this;
      }

      /**
       * <code>string oldRelativeFilePath = 3;</code>
       * @return The oldRelativeFilePath.
       */
      @Override
      public String getOldRelativeFilePath() {
        return instance.getOldRelativeFilePath();
      }
      /**
       * <code>string oldRelativeFilePath = 3;</code>
       * @return The bytes for oldRelativeFilePath.
       */
      @Override
      public com.google.protobuf.ByteString
          getOldRelativeFilePathBytes() {
        return instance.getOldRelativeFilePathBytes();
      }
      /**
       * <code>string oldRelativeFilePath = 3;</code>
       * @param value The oldRelativeFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setOldRelativeFilePath(
          String value) {
        copyOnWrite();
        instance.setOldRelativeFilePath(value);
        return this;
      }
      /**
       * <code>string oldRelativeFilePath = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearOldRelativeFilePath() {
        copyOnWrite();
        instance.clearOldRelativeFilePath();
        return this;
      }
      /**
       * <code>string oldRelativeFilePath = 3;</code>
       * @param value The bytes for oldRelativeFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setOldRelativeFilePathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setOldRelativeFilePathBytes(value);
        return this;
      }

      /**
       * <code>string newFilePath = 4;</code>
       * @return The newFilePath.
       */
      @Override
      public String getNewFilePath() {
        return instance.getNewFilePath();
      }
      /**
       * <code>string newFilePath = 4;</code>
       * @return The bytes for newFilePath.
       */
      @Override
      public com.google.protobuf.ByteString
          getNewFilePathBytes() {
        return instance.getNewFilePathBytes();
      }
      /**
       * <code>string newFilePath = 4;</code>
       * @param value The newFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setNewFilePath(
          String value) {
        copyOnWrite();
        instance.setNewFilePath(value);
        return this;
      }
      /**
       * <code>string newFilePath = 4;</code>
       * @return This builder for chaining.
       */
      public Builder clearNewFilePath() {
        copyOnWrite();
        instance.clearNewFilePath();
        return this;
      }
      /**
       * <code>string newFilePath = 4;</code>
       * @param value The bytes for newFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setNewFilePathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNewFilePathBytes(value);
        return this;
      }

      /**
       * <code>string newRelativeFilePath = 5;</code>
       * @return The newRelativeFilePath.
       */
      @Override
      public String getNewRelativeFilePath() {
        return instance.getNewRelativeFilePath();
      }
      /**
       * <code>string newRelativeFilePath = 5;</code>
       * @return The bytes for newRelativeFilePath.
       */
      @Override
      public com.google.protobuf.ByteString
          getNewRelativeFilePathBytes() {
        return instance.getNewRelativeFilePathBytes();
      }
      /**
       * <code>string newRelativeFilePath = 5;</code>
       * @param value The newRelativeFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setNewRelativeFilePath(
          String value) {
        copyOnWrite();
        instance.setNewRelativeFilePath(value);
        return this;
      }
      /**
       * <code>string newRelativeFilePath = 5;</code>
       * @return This builder for chaining.
       */
      public Builder clearNewRelativeFilePath() {
        copyOnWrite();
        instance.clearNewRelativeFilePath();
        return this;
      }
      /**
       * <code>string newRelativeFilePath = 5;</code>
       * @param value The bytes for newRelativeFilePath to set.
       * @return This builder for chaining.
       */
      public Builder setNewRelativeFilePathBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setNewRelativeFilePathBytes(value);
        return this;
      }

      // @@protoc_insertion_point(builder_scope:pbrenamecommand)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single entry point through which the library reaches this type: it creates instances and
      // builders, merges, parses and supplies the parser, selected by the method constant.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // The parser fills this new mutable instance; its strings start as "" and its
          // basecommand as null.
          return new pbrenamecommand();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or map fields to freeze, so there is nothing to return.
          return null;
        }
        case NEW_BUILDER: {
          // Called by toBuilder and newBuilder on DEFAULT_INSTANCE.
          return new Builder();
        }
        case VISIT: {
          // Merges other into this instance; the visitor decides per field which value wins.
          Visitor visitor = (Visitor) arg0;
          pbrenamecommand other = (pbrenamecommand) arg1;
          // visitMessage combines the two nested messages, so the other's basecommand is merged in
          // rather than copied over.
          basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
          // Each string passes a presence flag of "non-empty". For a merge, a present value in
          // other wins; example: this "x" and other "" keeps "x", while this "x" and other "y"
          // gives "y".
          oldFilePath_ = visitor.visitString(!oldFilePath_.isEmpty(), oldFilePath_,
              !other.oldFilePath_.isEmpty(), other.oldFilePath_);
          oldRelativeFilePath_ = visitor.visitString(!oldRelativeFilePath_.isEmpty(), oldRelativeFilePath_,
              !other.oldRelativeFilePath_.isEmpty(), other.oldRelativeFilePath_);
          newFilePath_ = visitor.visitString(!newFilePath_.isEmpty(), newFilePath_,
              !other.newFilePath_.isEmpty(), other.newFilePath_);
          newRelativeFilePath_ = visitor.visitString(!newRelativeFilePath_.isEmpty(), newRelativeFilePath_,
              !other.newRelativeFilePath_.isEmpty(), other.newRelativeFilePath_);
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
          try {
            boolean done = false;
            // Reads tag after tag until tag 0 (end of input) or until skipField returns false,
            // which ends the loop early.
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10).
                case 10: {
                  PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                  // When basecommand is already set, its builder is kept so a repeated field 1 in
                  // the input merges into the earlier value instead of replacing it.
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
                  // readStringRequireUtf8 throws on invalid UTF-8; if the same field appears
                  // twice, the later value overwrites the earlier.
                  String s = input.readStringRequireUtf8();

                  oldFilePath_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();

                  oldRelativeFilePath_ = s;
                  break;
                }
                case 34: {
                  String s = input.readStringRequireUtf8();

                  newFilePath_ = s;
                  break;
                }
                case 42: {
                  String s = input.readStringRequireUtf8();

                  newRelativeFilePath_ = s;
                  break;
                }
                default: {
                  // Unknown field numbers are skipped and not kept, so re-encoding this message
                  // drops them.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The library's interface allows no checked exception here, so the parse error travels
            // inside a RuntimeException with the partly filled message attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Any other I/O failure is recast as an InvalidProtocolBufferException first, so
            // callers unwrap a single exception type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          } finally {
          }
        }
        // MERGE_FROM_STREAM has no return of its own and falls into this case after its loop, so a
        // completed parse also returns DEFAULT_INSTANCE; the parsed data stays in the instance
        // being merged into.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation: the volatile PARSER is read once without the lock, then
          // checked again under the class lock so that only one parser is ever built.
          if (PARSER == null) {    synchronized (pbrenamecommand.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;}
      }
      // Any method constant not handled above is rejected.
      throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:pbrenamecommand)
    private static final pbrenamecommand DEFAULT_INSTANCE;

    static {
      // Built once when the class loads; every parse, builder and getDefaultInstance call starts
      // from this object.
      DEFAULT_INSTANCE = new pbrenamecommand();
      // Frozen so that sharing it as the default cannot expose changes made by other callers.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static pbrenamecommand getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * volatile makes the lazily built parser fully visible to threads that skip the lock in
     * GET_PARSER.
     */
    private static volatile com.google.protobuf.Parser<pbrenamecommand> PARSER;

    public static com.google.protobuf.Parser<pbrenamecommand> parser() {
      // getParserForType reaches dynamicMethod with GET_PARSER, so the first call creates the
      // shared parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  // @@protoc_insertion_point(outer_class_scope)
}
