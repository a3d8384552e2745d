/*
 * Checks generated protobuf messages against their byte form. A rename command with an embedded
 * base command keeps every field through encode and parse. An empty buffer parses to a message
 * without the base command. A buffer cut short is refused with InvalidProtocolBufferException.
 */
package com.talvetra.luanative.codec.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class PBCommandTest {

    @Test
    public void commandWithItsBaseCommandSurvivesEncodeAndParse() throws Exception {
        PBRenameCommand.pbrenamecommand sent = PBRenameCommand.pbrenamecommand.newBuilder()
                .setBasecommand(PBBaseCommand.pbbasecommand.newBuilder().build())
                .setOldFilePath("/a/old.lua")
                .setOldRelativeFilePath("old.lua")
                .setNewFilePath("/a/new.lua")
                .setNewRelativeFilePath("new.lua")
                .build();

        PBRenameCommand.pbrenamecommand got = PBRenameCommand.pbrenamecommand.parseFrom(sent.toByteArray());

        assertTrue(got.hasBasecommand());
        assertEquals("/a/old.lua", got.getOldFilePath());
        assertEquals("old.lua", got.getOldRelativeFilePath());
        assertEquals("/a/new.lua", got.getNewFilePath());
        assertEquals("new.lua", got.getNewRelativeFilePath());
        // Zero bytes are a valid encoding of a message with every field unset. Parsing them
        // succeeds, and the nested message is reported as absent.
        assertFalse(PBRenameCommand.pbrenamecommand.parseFrom(new byte[0]).hasBasecommand());
    }

    @Test(expected = InvalidProtocolBufferException.class)
    public void truncatedBytesAreRefused() throws Exception {
        byte[] bytes = PBIPAddressCommand.pbipaddresscommand.newBuilder()
                .setBasecommand(PBBaseCommand.pbbasecommand.getDefaultInstance())
                .setMacIPAddress("192.0.2.1")
                .build().toByteArray();
        // Both fields are length-delimited, so dropping the last three bytes leaves the final
        // field shorter than its stated length. The parser runs out of input and throws.
        byte[] cut = new byte[bytes.length - 3];
        System.arraycopy(bytes, 0, cut, 0, cut.length);
        PBIPAddressCommand.pbipaddresscommand.parseFrom(cut);
    }
}
