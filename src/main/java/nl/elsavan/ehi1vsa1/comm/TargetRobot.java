package nl.elsavan.ehi1vsa1.comm;

import java.io.Serializable;

/**
 * Team message: the name of the robot the sender targets
 */
public class TargetRobot implements Serializable {

    // Private variables
    private String targetName;

    public TargetRobot(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
}
