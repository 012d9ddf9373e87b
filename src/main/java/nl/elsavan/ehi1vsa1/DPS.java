/*
 * Drives a team robot in straight legs along the compass axes, turning 90 degrees at the end of
 * each leg, and keeps teammates in step by broadcasting direction flips and its current target. A
 * close scan, a collision near the edge or repeated bullet hits trigger a flip. changeDirection
 * negates the direction multiplier and sets isTurning, so the next moveRobot skips its corner
 * turn. Aiming and firing come from the inherited scan handler, and each scan then re-broadcasts
 * the reused TargetRobot message.
 */
package nl.elsavan.ehi1vsa1;

import java.awt.Color;

import nl.elsavan.ehi1vsa1.comm.ChangeDirection;
import nl.elsavan.ehi1vsa1.comm.TargetRobot;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.MessageEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class DPS extends EHI1VSa1Robot {

    // private variables

    private int direction;
    /**
     * Counts bullet hits since the last flip; the fourth hit flips direction, and changeDirection
     * resets the count to 0.
     */
    private double countHits;
    private double fieldMargin;
    /**
     * Set by changeDirection; blocks scan-triggered flips and makes the next moveRobot skip its
     * corner turn once.
     */
    private boolean isTurning;
    private ChangeDirection cdMessage;
    private TargetRobot trMessage;

    @Override
    public void init() {
        super.init();

        direction = 1;
        countHits = 0;
        fieldMargin = 25;

        isTurning = false;

        // Messages
        cdMessage = new ChangeDirection(direction);
        trMessage = new TargetRobot(targetName);
    }

    @Override
    public void setTeamColors() {
        super.setTeamColors();

        setRadarColor(Color.blue);
        setScanColor(Color.blue);
    }

    @Override
    public void onMessageReceived(MessageEvent e) {
        super.onMessageReceived(e);

        // Target robot
        if (e.getMessage() instanceof TargetRobot) {
            targetName = ((TargetRobot) e.getMessage()).getTargetName();
        }
        
        // Change direction message
        if (e.getMessage() instanceof ChangeDirection) {
            changeDirection(((ChangeDirection) e.getMessage()).getDirection());
        }
    }

    @Override
    public void moveRobot() {
        // Move to a 90 degree angle
        if (getHeading() % 90 != 0) {
            // Snaps the heading down to a multiple of 90, e.g. 100 becomes 90.
            turnLeft(getHeading() % 90);
        }

        // Move along the longest x-distance when not facing north or south
        
        if (!Utils.isNear(getHeadingRadians(), 0)
                && !Utils.isNear(getHeadingRadians(), Math.PI)) {

            // Drives to within fieldMargin of the farther side wall, e.g. width 800 and x 300 give
            // 500 - 25 = 475; the distance is negated when direction is -1.
            ahead((Math.max(getBattleFieldWidth() - getX(), getX()) - fieldMargin) * direction);

            // Move along the longest y-distance otherwise
        } else {

            ahead((Math.max(getBattleFieldHeight() - getY(), getY()) - fieldMargin) * direction);

        }

        if (!isTurning) {
            // The heading is a multiple of 90 here, so this turns 90 degrees right, or left when
            // direction is -1.
            turnRight((getHeading() % 90 + 90) * direction);
        } else {
            isTurning = false;
        }
    }

    @Override
    public void onScannedRobot(ScannedRobotEvent e) {
        
        if (e.getDistance() < 150 && getHeading() == getRadarHeading() && !isTurning) {
            // changeDirection already negated direction, so the message carries the old value, and
            // teammates negate it to the same new direction.
            changeDirection(direction);
            sendChangeDirectionMessage(direction);
        }

        super.onScannedRobot(e);

        // Send TargetRobot message
        if (targetName != null) {
            if (!isTeammate(e.getName())) {
                if (e.getName().equals(targetName)) {
                    trMessage.setTargetName(targetName);
                }
            }
        } else {
            trMessage.setTargetName(null);
        }

        broadcastMessage(trMessage);
    }

    @Override
    public void onHitRobot(HitRobotEvent e) {

        // Outside this box the base class's back-and-turn is replaced by a direction flip shared
        // with the team.
        boolean isWithinField = getX() < getBattleFieldWidth() - fieldMargin * 2 && getX() > fieldMargin
                && getY() < getBattleFieldHeight() - fieldMargin * 2 && getY() > fieldMargin;

        if (isWithinField) {
            super.onHitRobot(e);
        } else {
            changeDirection(direction);
            sendChangeDirectionMessage(direction);
        }

        // Change target
        if (!isTeammate(e.getName()) && (getEnergy() < 50 || getVelocity() <= 0 || targetName != null)) {
            // Takes the rammed enemy as target when energy is low, the robot is stopped, or a
            // target is already held.
            targetName = e.getName();

            trMessage.setTargetName(targetName);
            broadcastMessage(trMessage);
        }
    }

    @Override
    public void onHitByBullet(HitByBulletEvent e) {
        super.onHitByBullet(e);

        if (countHits >= 3) {
            changeDirection(direction);
            sendChangeDirectionMessage(direction);
        } else {
            countHits++;
        }
    }

    /**
     * This method makes the robot change his moving direction
     * param: int dir (directional value for the multiplication)
     */
    public void changeDirection(int dir) {
        // Backs off 5 pixels against the current travel before the sign of direction is reversed.
        back(5 * dir);
        isTurning = true;
        countHits = 0;

        direction = -dir;
    }

    /**
     * This method sends the ChangeDirection message to other team members
     */
    public void sendChangeDirectionMessage(int dir) {

        cdMessage.setDirection(-dir);
        broadcastMessage(cdMessage);
    }

}
