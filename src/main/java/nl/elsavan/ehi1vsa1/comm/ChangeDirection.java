package nl.elsavan.ehi1vsa1.comm;

import java.io.Serializable;

/**
 * Team message: the sender's moving direction before its change
 */
public class ChangeDirection implements Serializable {

    // Private variables
    private int direction;

    public ChangeDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
