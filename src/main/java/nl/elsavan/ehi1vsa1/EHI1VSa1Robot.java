package nl.elsavan.ehi1vsa1;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.Serializable;

import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.TeamRobot;
import robocode.WinEvent;
import robocode.util.Utils;

/**
 * Shared team behaviour: radar search, targeting, gun lead and firing. Subclasses provide
 * moveRobot.
 */
public abstract class EHI1VSa1Robot extends TeamRobot {

    // Variables

    // Bullet power
    private static final double LIGHT_SHOT = 1,
            MEDIUM_SHOT = 2,
            HEAVY_SHOT = 3;

    // Constants
    private static final double RADAR_SPEED = Double.POSITIVE_INFINITY;

    // Private variables
    private boolean foundTarget;

    // Protected variables
    protected String targetName;

    // INITIALISATION
    public void init() {

        // With these flags the gun does not turn with the body, and the radar does not turn with
        // the gun.
        setAdjustGunForRobotTurn(true);     // Keep the gun still when we turn
        setAdjustRadarForGunTurn(true);     // Keep the radar still when we turn

        // Subclasses call super and then add their own radar and scan colours.
        setTeamColors();

        foundTarget = false;

        targetName = null;
    }

    // Set team colors

    public void setTeamColors() {
        setBodyColor(Color.black);
        setGunColor(Color.red);
    }

    // Main run loop

    /**
     * Run: Main loop that starts when we start the robot
     */
    public void run() {
        init();        // Initialise the robot
        
        // THE INFINITE LOOP
        while (true) {

            // Search for target
            if (!foundTarget) {
                // An infinite radar turn keeps sweeping until a target is locked.
                setTurnRadarRight(RADAR_SPEED);
            }

            moveRobot();
            // Each loop pass applies the queued set* commands for one turn.
            execute();          // Execute the pending commands
        }
    }

    // Move the robot

    public abstract void moveRobot();

    // Target locking
    /**
    turnGun: Lock on the enemy, and point the gun towards him.
    param: distance (distance from targeted robot)
    param: velocityEnemy (velocityEnemy from the targeted robot)
    param: headingInRadians (heading of enemy in radians)
    param: bearingInRadians (bearing to the enemy in radians)
     */
    public void turnGun(double distance, double velocityEnemy, double headingInRadians, double bearingInRadians) {
        // vel is the enemy's speed across the line of sight. It is divided by a distance-dependent
        // number and added as lead, e.g. vel 8 at distance 100 gives 8/12, about 0.67 rad.
        double absoluteBearing = getHeadingRadians() + bearingInRadians;
        double vel = velocityEnemy * Math.sin(headingInRadians - absoluteBearing);
        double turnAmount;

        /*
      Lead the shot by the enemy's lateral velocity,
      scaled by a divisor that depends on the distance.
         */

        if (distance < 250) {
            if (distance < 150) {
                // normalRelativeAngle keeps the turn within -pi..pi, so the gun takes the shorter
                // way.
                turnAmount = Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians() + (vel / 12));
            } else {
                turnAmount = Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians() + (vel / 10.5));
            }
        }
        else if (distance >= 250 && distance < 475) {
            if (distance < 350) {
                turnAmount = Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians() + (vel / 9));
            } else {
                turnAmount = Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians() + (vel / 11));
            }
        }
        else {
            if (distance < 575) {
                turnAmount = Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians() + (vel / 15));
            } else {
                turnAmount = Utils.normalRelativeAngle(absoluteBearing - getGunHeadingRadians() + (vel / 18));
            }
        }

        setTurnGunRightRadians(turnAmount);
    }

    // Small methods that improve the bot

    /**
     * This method shoots with the use of the distance.
     * It uses different levels of energy.
     */
    
    /**
     @param distance distance from targeted enemy
    */
    public void shoot(double distance) {

        // It fires only with more than 3 energy. Power is 3 under 250, 2 under 500 and 1 beyond,
        // and these bands differ from the 475 band in turnGun. The colours only mark sub-bands.
        if (getEnergy() > HEAVY_SHOT) {
            if (distance < 250) {   // Shoot full energy
                if (distance < 150) {
                    setBulletColor(Color.black);
                } else {
                    setBulletColor(Color.red);
                }

                setFire(HEAVY_SHOT);
            } else if (distance >= 250 && distance < 500) { // Shoot medium energy
                if (distance < 350) {
                    setBulletColor(Color.orange);
                } else {
                    setBulletColor(Color.yellow);
                }

                setFire(MEDIUM_SHOT);
            } else {    // Shoot small energy
                if (distance < 575) {
                    setBulletColor(Color.green);
                } else {
                    setBulletColor(Color.cyan);
                }

                setFire(LIGHT_SHOT);
            }

            // After firing, the run loop resumes the radar sweep.
            foundTarget = false;
        }
    }

    // Communication between the robots

    /**
     * This method broadcasts a message to every teammate
     */
    
    /**
     @param message serialized objects message
    */
    @Override
    public void broadcastMessage(Serializable message) {

        try {
            super.broadcastMessage(message);    // Broadcast the message
        } catch (IOException ioe) {
            // The IOException is printed and swallowed, so callers carry on.
            ioe.printStackTrace();      // Print the stack trace
        }
    }

    /**
     * Broadcast x and y coordinates to team members
     */
    public void broadCastPosition() {
        broadcastMessage(new Point2D.Double(getX(), getY()));
    }

    /**
     * This method is called when a message is received.
     */
    
    /**
     @param e object referred to MessageEvent
    */
    public void onMessageReceived(MessageEvent e) {

    }

    /**
     * This method makes the robot shoot, and lock on to a target
     */
    
    /**
     @param e ScannedRobotEvent
    */
    public void onScannedRobot(ScannedRobotEvent e) {

        // Ignore team members that are not our target
        if (isTeammate(e.getName())) {
            // A teammate passes only if it is the named target.
            if (!e.getName().equals(targetName)) {
                foundTarget = false;
                return;
            }
        }

        // Use the scanned robot as target if we have none
        if (targetName == null || targetName.isEmpty()) {
            // Only non-teammates reach here without a target.
            targetName = e.getName();
        }

        // Lock on to and shoot the defined enemy
        if (targetName != null) {
            if (e.getName().equals(targetName)) {
                foundTarget = true;
                // Turns the radar back by the amount still pending, reversing the sweep over the
                // target.
                setTurnRadarLeftRadians(getRadarTurnRemainingRadians());
                turnGun(e.getDistance(), e.getVelocity(), e.getHeadingRadians(), e.getBearingRadians());
                shoot(e.getDistance());
            }
        }
    }

    /**
     * Do something when a robot is hit
     */
    
    /**
     @param e HitRobotEvent
    */
    public void onHitRobot(HitRobotEvent e) {

        // If he's not our teammate, make him our target
        if (targetName != null) {
            // It switches only when a target already exists.
            if (!isTeammate(e.getName())) {
                targetName = e.getName();
            }
        }

        // Back away a bit from the robot we hit
        back(10);

        if (e.getBearing() > 0) {
            turnLeft(90);
        } else {
            turnRight(90);
        }

        ahead(10);
    }

    /**
     * Do something when a bullet has hit our robot
     */
    
    /**
     @param e HitByBulletEvent
    */
    public void onHitByBullet(HitByBulletEvent e) {

        // Set as the new target if it is not a teammate
        if (targetName != null) {
            // It switches only when a target already exists, and never to a teammate.
            if (!isTeammate(e.getName())) {
                targetName = e.getName();
            }
        }
    }

    /**
     * This method is called on robot death!
     */
    
    /**
     @param e RobotDeathEvent
    */
    public void onRobotDeath(RobotDeathEvent e) {
        // Only the target's death clears the target.
        if (e.getName().equals(targetName)) {
            targetName = null;
            foundTarget = false;
        }
    }

    /**
     * This method gets called when you've destroyed every enemy
     * Its main function is having a good dance
     */
    
    /**
     @param e WinEvent
    */
    
    public void onWin(WinEvent e) {
        // Do a little Dance
        do {
            // This never exits. execute() advances one turn per pass.
            setAhead(0);
            setTurnRight(10);
            setTurnGunLeft(45);
            setTurnRadarRight(360);

            execute();      // Execute the commands each turn
        } while (true);     // until the end of times.
    }
}
