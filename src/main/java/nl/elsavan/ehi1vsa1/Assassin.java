package nl.elsavan.ehi1vsa1;

import java.awt.Color;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.ScannedRobotEvent;

/**
 * Robot that avoids walls and hides
 */
public class Assassin extends EHI1VSa1Robot {

    // Constants
    private static final double TURN_ROBOT = 90.0;

    // Private variables
    private boolean dodgeSide;
    /**
     * A quarter of the larger battlefield side, e.g. 800 x 600 gives 200; it is the width of the
     * band along each wall where the robot steers.
     */
    private double field;
    private double targetDistance;
    private double moveAhead;

    @Override
    public void init() {
        super.init();

        moveAhead = 25.0;

        // Field defines the walls -> variable field is 1/4 of the field
        field = 0.25 * Math.max(getBattleFieldWidth(), getBattleFieldHeight());

        // Define a side for dodging the bullets
        dodgeSide = true;
    }

    @Override
    public void setTeamColors() {
        super.setTeamColors();

        setRadarColor(Color.yellow);
        setScanColor(Color.yellow);
    }

    @Override
    public void moveRobot() {

        // Get x,y-coordinates of the robot
        double x = getX();
        double y = getY();

        // Set default value of moveAhead
        moveAhead = 25.0;

        // The robot moves between the walls and the middle of the field at the closest side (of four sides)
        if (x < field) {    // Hides at the left side

            // Each 90-degree turn points the robot away from the near wall, e.g. heading 200 near
            // the left wall becomes 110. Walls are tested left, right, bottom, top, so in a corner
            // the x test wins.
            if ((getHeading() > 180) && (getHeading() <= 270)) {        // Heading south-west
                setTurnLeft(TURN_ROBOT);
            } else if ((getHeading() > 270) && (getHeading() < 360)) {  // Heading north-west
                setTurnRight(TURN_ROBOT);
            }

        } else if (x > getBattleFieldWidth() - field) { // Hides at the right side

            if ((getHeading() > 0) && (getHeading() <= 90)) {           // Heading north-east
                setTurnLeft(TURN_ROBOT);
            } else if ((getHeading() > 90) && (getHeading() <= 180)) {  // Heading south-east
                setTurnRight(TURN_ROBOT);
            }

        } else if (y < field) {     // Hides at the bottom side

            if ((getHeading() > 90) && (getHeading() <= 180)) {         // Heading south-east
                setTurnLeft(TURN_ROBOT);
            } else if ((getHeading() > 180) && (getHeading() <= 270)) { // Heading south-west
                setTurnRight(TURN_ROBOT);
            }

        } else if (y > getBattleFieldHeight() - field) { // Hides at the top side

            if ((getHeading() > 0) && (getHeading() <= 90)) {           // Heading north-east
                setTurnRight(TURN_ROBOT);
            } else if ((getHeading() > 270) && (getHeading() < 360)) {  // Heading north-west
                setTurnLeft(TURN_ROBOT);
            }
        } else { // At the middle of the field
            // Away from all four bands it moves twice as far, and both zero turns cancel any
            // pending turn.
            moveAhead = 50.0;
            setTurnRight(0);
            setTurnLeft(0);
        }

        setAhead(moveAhead);
    }

    @Override
    public void onMessageReceived(MessageEvent e) {
        super.onMessageReceived(e);
    }

    /*
    Turns away from an enemy within 150 pixels and keeps track of the nearest enemy
    */
    @Override
    public void onScannedRobot(ScannedRobotEvent e) {
        // Closer than 150, it turns 90 degrees away from the side the enemy is on (a positive
        // bearing means the enemy is to the right), and execute() applies this in the current
        // turn.
        if (e.getDistance() < 150) {
            if (e.getBearing() > 0) {
                setTurnLeft(TURN_ROBOT);
            } else {
                setTurnRight(TURN_ROBOT);
            }

            setAhead(moveAhead);
            execute();
        }

        // This must come before super.onScannedRobot, which picks this robot as target, so the
        // first target's distance is recorded; rescans of the target keep it up to date.
        if (targetName == null || targetName.isEmpty() || e.getName().equals(targetName)) {
            targetDistance = e.getDistance();
        }

        // Change target to the nearest enemy
        if (targetName != null) {
            if (!isTeammate(e.getName())) {
                if (!e.getName().equals(targetName)) {
                    // It only switches to a different, closer non-teammate, e.g. target at 300 and
                    // scan at 200.
                    if (e.getDistance() < targetDistance) {
                        targetName = e.getName();
                        targetDistance = e.getDistance();
                    }
                }
            }
        }

        super.onScannedRobot(e);
    }

    // Default hit handling, then target the robot that was hit

    @Override
    public void onHitRobot(HitRobotEvent e) {
        super.onHitRobot(e);
        if (!isTeammate(e.getName())) {
            targetName = e.getName();
            // Touching, it is about a body width away until the next scan.
            targetDistance = getWidth();
        }
    }

    // Dodge bullets

    @Override
    public void onHitByBullet(HitByBulletEvent e) {
        // The turn is the bearing plus 0 to 90 random degrees. The side alternates on each hit.
        if (dodgeSide) {
            setTurnRight(e.getBearing() + Math.random() * 90);
        } else {
            setTurnLeft(e.getBearing() + Math.random() * 90);
        }
        dodgeSide = !dodgeSide;
        setAhead(100);
    }

    public void onHitWall(HitWallEvent e) {
        // This blocks until the turn is finished.
        turnRight(TURN_ROBOT);
    }
}
