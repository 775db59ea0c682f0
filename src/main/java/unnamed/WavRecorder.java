/*
 * Runs the recording on its own thread: the constructor sets up AudioRecord, and run writes a
 * placeholder header and streams samples after it until finish clears running. It then rewrites
 * the header with the real size. finish must follow start and returns only once run has ended.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16-bit mono PCM from AudioRecord into a WAV file; the RIFF header gets its sizes when
 * the recording finishes.
 */
class WavRecorder extends Thread {
    static final int SAMPLE_RATE = 8000;
    private final AudioRecord audioRecord;
    private final File file;
    private volatile boolean running = true;

    WavRecorder(int audioSource, File file) {
        this.file = file;
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // At least 4096 bytes, the size of each read below.
        audioRecord = new AudioRecord(audioSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
    }

    @Override
    public void run() {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            // The zero-size header reserves the first 44 bytes, so audio lands at its final
            // offset.
            out.write(header(0));
            byte[] buffer = new byte[4096];
            int dataSize = 0;
            audioRecord.startRecording();
            // running is volatile so this loop sees finish's write; it is checked between reads,
            // so stopping waits for at most one read.
            while (running) {
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    dataSize += read;
                }
            }
            audioRecord.stop();
            out.seek(0);
            out.write(header(dataSize));
        } catch (IOException | RuntimeException e) {
            RecorderUtils.logError(e);
        } finally {
            audioRecord.release();
        }
    }

    /** Stops the recording and waits until the file is complete. */
    void finish() throws InterruptedException {
        running = false;
        join();
    }

    static byte[] header(int dataSize) {
        int byteRate = SAMPLE_RATE * 2;
        // 44 little-endian bytes: RIFF size dataSize + 36, PCM format 1, one channel, 8000 Hz,
        // byte rate 16000, block align 2, 16 bits. For 10 s, dataSize is 160000 and the RIFF size
        // 160036. The rate fields' upper bytes are fixed at 0, so both rates must stay below
        // 65536.
        return new byte[]{'R', 'I', 'F', 'F', (byte) (dataSize + 36), (byte) ((dataSize + 36) >> 8), (byte) ((dataSize + 36) >> 16), (byte) ((dataSize + 36) >> 24),
                'W', 'A', 'V', 'E', 'f', 'm', 't', ' ', 16, 0, 0, 0, 1, 0, 1, 0,
                (byte) SAMPLE_RATE, (byte) (SAMPLE_RATE >> 8), 0, 0, (byte) byteRate, (byte) (byteRate >> 8), 0, 0, 2, 0, 16, 0,
                'd', 'a', 't', 'a', (byte) dataSize, (byte) (dataSize >> 8), (byte) (dataSize >> 16), (byte) (dataSize >> 24)};
    }
}
