package app.ble.model;

/**
 * The six control-status bytes of a car-control reply (bytes 6..11 of the TGW payload), read by
 * CarControlHandler as a result status (0 success, 1 partial, 2 rejected, 3 busy, 5 timeout,
 * 6 resend) and a reason byte. Which of the six bytes carries the status and which the reason is
 * not held in the repository, so the status answers -1 (unknown; the handler reports its unknown
 * error 1001050) and the reason 0, until the layout is known. The raw bytes are kept.
 */
public class CarControlResult {

    private final byte[] statusBytes;
    private final Result result;

    public CarControlResult(byte[] statusBytes) {
        this.statusBytes = statusBytes == null ? new byte[0] : statusBytes.clone();
        this.result = new Result((byte) -1);
    }

    public Result getResult() {
        return result;
    }

    public byte getReason() {
        return 0;
    }

    public static class Result {
        private final byte resultByte;

        Result(byte resultByte) {
            this.resultByte = resultByte;
        }

        public byte getResultByte() {
            return resultByte;
        }
    }
}
