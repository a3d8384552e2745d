/*
 * Defines a protocol-buffer lite message with four fields: a nested pbbasecommand, two UTF-8
 * strings filePath and relativeFilePath, and a bytes payload fileData. Callers cannot change a
 * built message; changes go through Builder, whose setters call copyOnWrite and then the message's
 * private mutators on the builder's internal instance. writeTo and getSerializedSize skip any
 * field still at its default, and every parse entry point goes through GeneratedMessageLite into
 * dynamicMethod, whose MERGE_FROM_STREAM case decodes wire tags into fields. One immutable
 * DEFAULT_INSTANCE seeds builders and parsers and is what getBasecommand returns when field 1 is
 * unset.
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

/**
 * Holder for the message types only; the private constructor keeps it from being instantiated.
 */
public final class PBUpdateCommand {
  private PBUpdateCommand() { }
  /**
   * Empty because the message declares no extensions, so there is nothing to register.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only accessors shared by the message and its Builder, so code that only reads can accept
   * either one.
   */
  public interface pbupdatecommandOrBuilder extends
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
     * <code>string filePath = 2;</code>
     */
    String getFilePath();
    /**
     * <code>string filePath = 2;</code>
     */
    ByteString
        getFilePathBytes();

    /**
     * <code>string relativeFilePath = 3;</code>
     */
    String getRelativeFilePath();
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    ByteString
        getRelativeFilePathBytes();

    /**
     * <code>bytes fileData = 4;</code>
     */
    ByteString getFileData();
  }
  /**
   * Protobuf type {@code pbupdatecommand}
   */
  public  static final class pbupdatecommand extends
      GeneratedMessageLite<
          pbupdatecommand, pbupdatecommand.Builder> implements
      pbupdatecommandOrBuilder {
    /**
     * Starts strings and bytes at empty values, never null, because writeTo, getSerializedSize and
     * VISIT call isEmpty on them with no null check; basecommand_ is left null to mean unset.
     */
    private pbupdatecommand() {
      filePath_ = "";
      relativeFilePath_ = "";
      fileData_ = ByteString.EMPTY;
    }
    public static final int BASECOMMAND_FIELD_NUMBER = 1;
    private PBBaseCommand.pbbasecommand basecommand_;
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    public boolean hasBasecommand() {
      // Presence is tracked only by null, so a basecommand set to an all-default pbbasecommand
      // still reports true and is still written.
      return basecommand_ != null;
    }
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    public PBBaseCommand.pbbasecommand getBasecommand() {
      // Returns the shared default instead of null when unset, so callers can chain getters
      // without a null check.
      return basecommand_ == null ? PBBaseCommand.pbbasecommand.getDefaultInstance() : basecommand_;
    }
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void setBasecommand(PBBaseCommand.pbbasecommand value) {
      // Null is rejected here; clearBasecommand is the way to unset the field.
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
      // Builds the nested value immediately, so later changes to builderForValue do not reach this
      // message.
      basecommand_ = builderForValue.build();
      
    }
    /**
     * <code>.pbbasecommand basecommand = 1;</code>
     */
    private void mergeBasecommand(PBBaseCommand.pbbasecommand value) {
      // When a real value is already stored, the fields of value are merged over it through a
      // builder; when nothing is stored, or the stored value is the shared default, value replaces
      // it outright. buildPartial skips the initialization check.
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
    public ByteString
        getFilePathBytes() {
      // Encodes a new UTF-8 ByteString on every call; the result is not cached.
      return ByteString.copyFromUtf8(filePath_);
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
      
      // Resets to the default instance's value, which the constructor set to the empty string, so
      // the field is no longer written.
      filePath_ = getDefaultInstance().getFilePath();
    }
    /**
     * <code>string filePath = 2;</code>
     */
    private void setFilePathBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // Throws when the bytes are not valid UTF-8, so filePath_ always holds text that encodes back to
  // the same bytes.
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
    public ByteString
        getRelativeFilePathBytes() {
      return ByteString.copyFromUtf8(relativeFilePath_);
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
      
      relativeFilePath_ = getDefaultInstance().getRelativeFilePath();
    }
    /**
     * <code>string relativeFilePath = 3;</code>
     */
    private void setRelativeFilePathBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
      // Same UTF-8 check as setFilePathBytes, applied to relativeFilePath_.
      relativeFilePath_ = value.toStringUtf8();
      
    }

    public static final int FILEDATA_FIELD_NUMBER = 4;
    private ByteString fileData_;
    /**
     * <code>bytes fileData = 4;</code>
     */
    public ByteString getFileData() {
      return fileData_;
    }
    /**
     * <code>bytes fileData = 4;</code>
     */
    private void setFileData(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      fileData_ = value;
      
    }
    /**
     * <code>bytes fileData = 4;</code>
     */
    private void clearFileData() {
      
      // Resets to ByteString.EMPTY, the value the constructor gave the default instance.
      fileData_ = getDefaultInstance().getFileData();
    }

    /**
     * Writes fields in field-number order and skips each one at its default, so a message with
     * every field at its default writes zero bytes. The skip conditions match getSerializedSize,
     * which keeps the computed size equal to the bytes written.
     */
    public void writeTo(CodedOutputStream output)
                        throws IOException {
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

    public int getSerializedSize() {
      // A value of -1 means the size has not been computed yet; after the first call the cached
      // size is returned, which holds only because a built message is never mutated in place.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (basecommand_ != null) {
        // The size helpers include the tag and length prefix; for example a 3-byte fileData adds 1
        // tag byte, 1 length byte and 3 data bytes, which is 5.
        size += CodedOutputStream
          .computeMessageSize(1, getBasecommand());
      }
      if (!filePath_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getFilePath());
      }
      if (!relativeFilePath_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getRelativeFilePath());
      }
      if (!fileData_.isEmpty()) {
        size += CodedOutputStream
          .computeBytesSize(4, fileData_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static pbupdatecommand parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      // Every parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype,
      // and decoding then runs through dynamicMethod's MERGE_FROM_STREAM case.
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbupdatecommand parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbupdatecommand parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static pbupdatecommand parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static pbupdatecommand parseFrom(InputStream input)
        throws IOException {
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbupdatecommand parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static pbupdatecommand parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix first and parses only that many bytes, so several messages
      // can be read one after another from one stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static pbupdatecommand parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static pbupdatecommand parseFrom(
        CodedInputStream input)
        throws IOException {
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static pbupdatecommand parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return (pbupdatecommand) GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // The builder starts from the shared default; copyOnWrite gives it a private copy before the
      // first change, so DEFAULT_INSTANCE itself is never altered.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(pbupdatecommand prototype) {
      // Starts from defaults and merges prototype in, so only the fields set in prototype are
      // carried over.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code pbupdatecommand}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          pbupdatecommand, Builder> implements
        pbupdatecommandOrBuilder {
      // Construct using pbupdatecommand.newBuilder()
      private Builder() {
        // Wraps DEFAULT_INSTANCE until the first setter triggers copyOnWrite.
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
        // copyOnWrite must come before the mutation so that a message already returned by build,
        // which may share this instance, is not changed afterwards.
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
       * <code>string filePath = 2;</code>
       */
      public String getFilePath() {
        return instance.getFilePath();
      }
      /**
       * <code>string filePath = 2;</code>
       */
      public ByteString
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
          ByteString value) {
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
      public ByteString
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
          ByteString value) {
        copyOnWrite();
        instance.setRelativeFilePathBytes(value);
        return this;
      }

      /**
       * <code>bytes fileData = 4;</code>
       */
      public ByteString getFileData() {
        return instance.getFileData();
      }
      /**
       * <code>bytes fileData = 4;</code>
       */
      public Builder setFileData(ByteString value) {
        copyOnWrite();
        instance.setFileData(value);
        return this;
      }
      /**
       * <code>bytes fileData = 4;</code>
       */
      public Builder clearFileData() {  copyOnWrite();
        instance.clearFileData();
        return this;
      }
    }
    /**
     * The single dispatch point GeneratedMessageLite calls to create instances and builders,
     * merge, parse and look up the parser; any method not handled falls out of the switch and
     * throws UnsupportedOperationException.
     */
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new pbupdatecommand();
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
          pbupdatecommand other = (pbupdatecommand) arg1;
          // Merges another message into this one field by field; for strings and bytes the boolean
          // arguments tell the visitor which side holds a non-default value.
          basecommand_ = visitor.visitMessage(basecommand_, other.basecommand_);
          filePath_ = visitor.visitString(!filePath_.isEmpty(), filePath_,
              !other.filePath_.isEmpty(), other.filePath_);
          relativeFilePath_ = visitor.visitString(!relativeFilePath_.isEmpty(), relativeFilePath_,
              !other.relativeFilePath_.isEmpty(), other.relativeFilePath_);
          // Presence of fileData is tested by identity with ByteString.EMPTY rather than isEmpty,
          // so an empty ByteString that is a different object counts as present here.
          fileData_ = visitor.visitByteString(fileData_ != ByteString.EMPTY, fileData_,
              other.fileData_ != ByteString.EMPTY, other.fileData_);
          if (visitor == MergeFromVisitor
              .INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads tags until readTag returns 0 at end of input, or until skipField returns false
          // on an end-group tag.
          while (!done) {
            try {
              // A tag is the field number shifted left by 3, OR the wire type; field 1 as
              // length-delimited (type 2) gives 8 + 2 = 10, and fields 2, 3 and 4 give 18, 26 and
              // 34.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Tags with other numbers are skipped and their contents dropped, so unknown
                  // fields are not kept on the message.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  PBBaseCommand.pbbasecommand.Builder subBuilder = null;
                  // When basecommand already appeared earlier in the same input, the new
                  // occurrence is merged into the old one rather than replacing it.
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
                  // Throws InvalidProtocolBufferException on invalid UTF-8; when the field repeats
                  // in the input, the last occurrence wins.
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

                  // As with the strings, a later occurrence of field 4 replaces an earlier one.
                  fileData_ = input.readBytes();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped in an unchecked exception because dynamicMethod declares no checked
              // exceptions; the partly filled message travels with it through
              // setUnfinishedMessage.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // A plain IOException is first turned into InvalidProtocolBufferException so callers
              // receive one exception type carrying the unfinished message.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own, so once its loop ends control falls into
        // this case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER lets only one parser be created, lazily,
          // while later reads take no lock.
          if (PARSER == null) {
            synchronized (pbupdatecommand.class) {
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


    private static final pbupdatecommand DEFAULT_INSTANCE;
    static {
      // Created once when the class loads and made immutable straight away, so every caller of
      // getDefaultInstance shares the same unchangeable object.
      DEFAULT_INSTANCE = new pbupdatecommand();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static pbupdatecommand getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<pbupdatecommand> PARSER;

    public static Parser<pbupdatecommand> parser() {
      // getParserForType goes through dynamicMethod's GET_PARSER case, which builds the shared
      // parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
