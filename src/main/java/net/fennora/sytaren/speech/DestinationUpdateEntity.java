package net.fennora.sytaren.speech;

/**
 * Payload of the home (type 0, event 1100) and company (type 1, event 1101) change events: the new
 * address and where the change came from (-1 when not given; 1 closes the speech pages).
 */
public class DestinationUpdateEntity {
    private final int type;
    private final int from;
    private final String address;

    public DestinationUpdateEntity(int type, int from, String address) {
        this.type = type;
        this.from = from;
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public String getAddress() {
        return address;
    }
}
