/*
 * Collects raw audio frames in memory and saves them as a WAV file. addFrame appends bytes to one
 * growing buffer. saveToFile writes a 44-byte PCM header built from the sample rate, channel count
 * and buffered length, then the bytes. The header states 16-bit samples, and the buffer is never
 * cleared, so each save holds every frame added so far. I/O errors are printed, not thrown.
 */
package com.valrerio.im.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TRTCAudioRecorder {
    private ByteArrayOutputStream out;
    private int sampleRate;
    private int channels;

    public TRTCAudioRecorder(int sampleRate, int channels) {
        out = new ByteArrayOutputStream();
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public void addFrame(byte[] data) {
        try {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveToFile(String filename) {
        // The header's lengths come from this snapshot, so they match the bytes written after it.
        byte[] audioData = out.toByteArray();
        try (FileOutputStream fos = new FileOutputStream(new File(filename))) {
            writeWavHeader(fos, channels, sampleRate, audioData.length);
            fos.write(audioData);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writeWavHeader(FileOutputStream fos, int channels, int sampleRate, int audioDataLen) throws IOException {
        // Bytes per second at 16 bits per sample: 44100 Hz stereo gives 44100 * 2 * 2 = 176400.
        int byteRate = sampleRate * channels * 2;
        byte[] header = new byte[44];
        // RIFF/WAVE header
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // The RIFF size counts everything after its own 8 bytes: the 36 remaining header bytes
        // plus the data.
        int fpsize = audioDataLen + 36;
        // Multi-byte fields are little-endian, lowest byte first.
        header[4] = (byte) (fpsize & 0xFF);
        header[5] = (byte) ((fpsize >> 8) & 0xFF);
        header[6] = (byte) ((fpsize >> 16) & 0xFF);
        header[7] = (byte) ((fpsize >> 24) & 0xFF);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        // Format code 1 means uncompressed PCM.
        header[20] = 1;
        header[21] = 0;
        header[22] = (byte) channels;
        header[23] = 0;
        header[24] = (byte) (sampleRate & 0xFF);
        header[25] = (byte) ((sampleRate >> 8) & 0xFF);
        header[26] = (byte) ((sampleRate >> 16) & 0xFF);
        header[27] = (byte) ((sampleRate >> 24) & 0xFF);
        header[28] = (byte) (byteRate & 0xFF);
        header[29] = (byte) ((byteRate >> 8) & 0xFF);
        header[30] = (byte) ((byteRate >> 16) & 0xFF);
        header[31] = (byte) ((byteRate >> 24) & 0xFF);
        header[32] = (byte) (2 * channels);
        header[33] = 0;
        // 16 bits per sample, matching the factor 2 in the byte rate and block size.
        header[34] = 16;
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (audioDataLen & 0xFF);
        header[41] = (byte) ((audioDataLen >> 8) & 0xFF);
        header[42] = (byte) ((audioDataLen >> 16) & 0xFF);
        header[43] = (byte) ((audioDataLen >> 24) & 0xFF);
        fos.write(header, 0, 44);
    }
}
